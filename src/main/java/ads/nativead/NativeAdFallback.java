package ads.nativead;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.AdNetwork;

/**
 * Fallback for a failed NativeAdHelper load: the failed sequence name is mapped to the next network
 * through the native mapping, which is loaded with NativeAdHelper's loaders into the same container
 * at the same size. The fallback tries one network: its loader gets no sequence name, so a second
 * failure maps to nothing here and hides the container.
 */
public class NativeAdFallback {

    public static void loadNextNativeAd(LinearLayout layout, Activity activity, String size, String nativeName, ShimmerFrameLayout shimmerLayout) {
        // The mapping result is dereferenced at once, so it must not be null.
        String nextNetwork = AdManager.lookupNativeMapping(nativeName);
        AdManager.logAdDebug("NativeAdFailMethod", "Native Ad Fail Ad Type: " + nativeName + "  New Load --> " + nextNetwork);

        // gs is tested before g because contains("g") also matches "gs".
        if (nextNetwork.contains(AdNetwork.gs.name())) {
            // Google is matched by substring, so any name containing "g" lands here, while
            // Facebook and AppLovin need an exact name.
            NativeAdHelper.loadGoogleNativeAd(layout, activity, AdManager.getAdmobNativeAdId(activity, nextNetwork), size, "", shimmerLayout);
        } else if (nextNetwork.contains(AdNetwork.g.name())) {
            NativeAdHelper.loadGoogleNativeAd(layout, activity, AdManager.getAdmobNativeAdId(activity, nextNetwork), size, "", shimmerLayout);
        } else if (nextNetwork.equals(AdNetwork.f.name()) || nextNetwork.equals(AdNetwork.fs.name())) {
            NativeAdHelper.loadFacebookNativeAd(layout, activity, AdManager.getFacebookNativeAdId(activity, nextNetwork), size, "", shimmerLayout);
        } else if (nextNetwork.equals(AdNetwork.a.name()) || nextNetwork.equals(AdNetwork.as.name())) {
            NativeAdHelper.loadApplovinNativeAd(layout, activity, AdManager.getApplovinNativeAdId(activity, nextNetwork), size, "", shimmerLayout);
        } else {
            AdManager.logAdDebug("NativeAdFailMethod", "loadNextNativeAd: No Match Sequnce");
            // With no network left, both the container and its shimmer are hidden, so no empty
            // slot keeps loading.
            layout.setVisibility(View.GONE);
            AdManager.hideShimmer(shimmerLayout);
        }
    }
}
