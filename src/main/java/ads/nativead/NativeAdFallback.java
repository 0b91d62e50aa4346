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
        String newSequence = AdManager.lookupNativeMapping(nativeName);
        AdManager.logAdDebug("NativeAdFailMethod", "Native Ad Fail Ad Type: " + nativeName + "  New Load --> " + newSequence);

        // gs is tested before g because contains("g") also matches "gs".
        if (newSequence.contains(AdNetwork.gs.name())) {
            NativeAdHelper.loadGoogleNativeAd(layout, activity, AdManager.getAdmobNativeAdId(activity, newSequence), size, "", shimmerLayout);
        } else if (newSequence.contains(AdNetwork.g.name())) {
            NativeAdHelper.loadGoogleNativeAd(layout, activity, AdManager.getAdmobNativeAdId(activity, newSequence), size, "", shimmerLayout);
        } else if (newSequence.equals(AdNetwork.f.name()) || newSequence.equals(AdNetwork.fs.name())) {
            NativeAdHelper.loadFacebookNativeAd(layout, activity, AdManager.getFacebookNativeAdId(activity, newSequence), size, "", shimmerLayout);
        } else if (newSequence.equals(AdNetwork.a.name()) || newSequence.equals(AdNetwork.as.name())) {
            NativeAdHelper.loadApplovinNativeAd(layout, activity, AdManager.getApplovinNativeAdId(activity, newSequence), size, "", shimmerLayout);
        } else {
            AdManager.logAdDebug("NativeAdFailMethod", "loadNextNativeAd: No Match Sequnce");
            layout.setVisibility(View.GONE);
            AdManager.hideShimmer(shimmerLayout);
        }
    }
}
