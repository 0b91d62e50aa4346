package bannerads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.AdNetwork;

import app.ads.preload.PreloadAdHelper;
import app.bannerads.BannerAdLoader;

/**
 * Banner entry of AdManager. The next banner type of the rotation is loaded into the container: an
 * AdMob inline adaptive banner, or a Facebook native banner drawn by BannerAdLoader. A failed load,
 * or a type with no banner of its own, goes on to BannerAdLoader.showBannerSequence with that type.
 * In interstitial mode there is no container, and the call only starts the full-screen preload.
 */
public class BannerAdHelper {
    private static final String TAG = "BannerAdMethod";

    /**
     * In interstitial mode, the container and shimmer are not touched. When offline or without a
     * config, the container is hidden, and nothing loads or retries.
     */
    public static void load(Activity activity, LinearLayout adContainer, ShimmerFrameLayout shimmerFrameLayout, boolean isCollapseBanner, boolean isInterstitialMode) {
        if (isInterstitialMode) {
            PreloadAdHelper.loadPreferredAd(activity);
            return;
        }
        if (!AdManager.isNetworkConnected(activity) || AdManager.getAdConfig() == null) {
            adContainer.setVisibility(View.GONE);
            AdManager.hideShimmer(shimmerFrameLayout);
            return;
        }
        // The shimmer runs during the asynchronous load, and each success callback hides it.
        AdManager.updateShimmerState(shimmerFrameLayout);
        String bannerSequence = AdManager.getNextBannerAdType(activity);

        // Any name containing the AdMob name matches. Facebook needs an exact f or fs.
        if (bannerSequence.contains(AdNetwork.gs.name()) || bannerSequence.contains(AdNetwork.g.name())) {
            loadGoogleBanner(adContainer, activity, AdManager.getAdmobBannerAdId(activity, bannerSequence), bannerSequence, shimmerFrameLayout);
        } else if (bannerSequence.equals(AdNetwork.f.name()) || bannerSequence.equals(AdNetwork.fs.name())) {
            loadFacebookNativeBanner(adContainer, activity, AdManager.getFacebookNativeBannerAdId(activity, bannerSequence), bannerSequence, shimmerFrameLayout);
        } else {
            BannerAdLoader.showBannerSequence(adContainer, activity, bannerSequence, shimmerFrameLayout);
        }
    }

    public static void loadGoogleBanner(LinearLayout adContainer, Activity activity, String adId, String bannerSequence, ShimmerFrameLayout shimmerFrameLayout) {
        AdView adView = new AdView(activity);
        // The width is the screen's in dp, as BannerAdLoader uses before the container is laid out.
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        // For example, a screen 1080 px wide at density 2.75 gives 392 dp, because the cast
        // truncates 392.7. The maximum height is 100 dp.
        adView.setAdSize(AdSize.getInlineAdaptiveBannerAdSize((int) (outMetrics.widthPixels / outMetrics.density), 100));
        adView.setAdUnitId(adId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                AdManager.logAdDebug(TAG, "onAdLoaded: Google Banner");
                AdManager.hideShimmer(shimmerFrameLayout);
                // Cleared first so the container holds only this banner.
                adContainer.removeAllViews();
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                AdManager.logAdDebug(TAG, "onAdFailedToLoad: Google Banner");
                // The shimmer is left running here. BannerAdLoader gets the same type and
                // container.
                BannerAdLoader.showBannerSequence(adContainer, activity, bannerSequence, shimmerFrameLayout);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadFacebookNativeBanner(LinearLayout adContainer, Activity activity, String adId, String bannerSequence, ShimmerFrameLayout shimmerFrameLayout) {
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, adId);
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                AdManager.logAdDebug(TAG, "onError: Facebook Native Banner");
                BannerAdLoader.showBannerSequence(adContainer, activity, bannerSequence, shimmerFrameLayout);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                AdManager.logAdDebug(TAG, "onAdLoaded: Facebook Native Banner");
                AdManager.hideShimmer(shimmerFrameLayout);
                adContainer.removeAllViews();
                // The nativeBannerAd captured by this listener is the one drawn.
                BannerAdLoader.populateNativeBanner(nativeBannerAd, activity, adContainer);
            }

            // Required by NativeAdListener, with nothing to do.
            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        }).build());
    }
}
