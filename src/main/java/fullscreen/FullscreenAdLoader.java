package fullscreen;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.AdNetwork;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import app.ads.interstitial.FallbackAdLoader;
import app.ads.interstitial.BackPressAdLoader;
import app.ads.preload.PreloadAdHelper;

/**
 * Back-press counterpart of PreloadAdHelper (modes "1" and "2"): one interstitial is preloaded from
 * the back-press sequence (BackButtonAdHelper.getNextPreLoadFullscreenAdSeq) and shown on the next
 * back press that asks for an ad (getShowPreLoadFullscreenAdSeq). Closing it finishes the activity
 * and starts the next preload. Without a preloaded ad the preload starts, and mode "2" hands the
 * back press to BackPressAdLoader.loadNextAd while other modes go through
 * FallbackAdLoader.showFallbackAd; both end in finishing the activity.
 */
public class FullscreenAdLoader {
    private static final String TAG = "PreloadBackButtonAd";

    /**
     * One preloaded ad per network is kept in these fields. showFullscreen checks readiness
     * through them, and through PreloadAdHelper.unityAdReady for Unity.
     */
    public static InterstitialAd googleInterstitial;
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    public static MaxInterstitialAd applovinInterstitial;
    /**
     * Set by showFullscreen; closing the ad finishes this activity.
     */
    public static Activity currentActivity;

    /**
     * Failure and completion both end in finishAndPreload, so the back press always leaves the
     * screen.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            AdManager.logAdDebug(TAG, "onUnityAdsShowFailure: " + placementId);
            finishAndPreload();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdManager.logAdDebug(TAG, "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            AdManager.logAdDebug(TAG, "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            AdManager.logAdDebug(TAG, "onUnityAdsFinish: BackPress " + placementId);
            finishAndPreload();
        }
    };

    /**
     * Finishes first, then preloads the next ad with the same activity as context. Every close or
     * show-failure callback comes through here.
     */
    public static void finishAndPreload() {
        BackButtonAdHelper.finishActivity(currentActivity);
        loadPreloadAd(currentActivity);
    }

    // Preloads an interstitial from the network next in the back-press sequence
    public static void loadPreloadAd(Activity activity) {
        String network = BackButtonAdHelper.getNextPreLoadFullscreenAdSeq(activity);

        // "gs" and "g" match by contains, as in PreloadAdHelper.loadPreferredAd; Unity reuses its
        // preload, which marks PreloadAdHelper.unityAdReady.
        if (network.contains(AdNetwork.gs.name()) || network.contains(AdNetwork.g.name())) {
            // A failed load only logs. googleInterstitial then stays null after a show, and the
            // next back press takes the fallback path.
            InterstitialAd.load(activity, AdManager.getAdmobInterstitialAdId(activity, network), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    AdManager.logAdDebug(TAG, "onAdLoaded: Google InterstitialAd");
                    googleInterstitial = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    AdManager.logAdDebug(TAG, "onAdFailedToLoad: Google InterstitialAd");
                }
            });
        } else if (network.equals(AdNetwork.f.name()) || network.equals(AdNetwork.fs.name())) {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(activity, AdManager.getFacebookFullscreenAdId(activity, network));
            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    AdManager.logAdDebug(TAG, "onInterstitialDisplayed: Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    AdManager.logAdDebug(TAG, "onInterstitialDismissed: Facebook InterstitialAd");
                    // Destroyed before the next preload creates a new instance.
                    facebookInterstitial.destroy();
                    finishAndPreload();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.logAdDebug(TAG, "onError: Facebook InterstitialAd");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.logAdDebug(TAG, "onAdLoaded: Facebook InterstitialAd");
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        } else if (network.equals(AdNetwork.a.name()) || network.equals(AdNetwork.as.name())) {
            // Matched with equals, so only exactly "a" or "as" selects AppLovin.
            applovinInterstitial = new MaxInterstitialAd(AdManager.getApplovinFullscreenAdId(activity, network), activity);
            applovinInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    AdManager.logAdDebug(TAG, "onAdLoaded Apploin: ");
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    AdManager.logAdDebug(TAG, "onAdHidden Apploin: ");
                    // Destroyed before the next preload creates a new instance.
                    applovinInterstitial.destroy();
                    finishAndPreload();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    AdManager.logAdDebug(TAG, "onAdLoadFailed Apploin: " + error.getMessage());
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    // A failed display still finishes the screen, so the back press is not
                    // swallowed.
                    AdManager.logAdDebug(TAG, "onAdDisplayFailed Apploin: " + error.getMessage());
                    finishAndPreload();
                }
            });
            applovinInterstitial.loadAd();
        } else if (network.equals(AdNetwork.u.name())) {
            // Unity keeps no handle here. Readiness is PreloadAdHelper.unityAdReady, which the
            // show branch checks.
            PreloadAdHelper.loadUnityAd(activity);
        }
    }

    // Shows the preloaded back-press ad; without one, falls back as described above
    public static void showFullscreen(Activity activity) {
        // Must be set before any show, because every close callback finishes this activity.
        currentActivity = activity;
        String network = BackButtonAdHelper.getShowPreLoadFullscreenAdSeq(activity);

        // A matching network alone is not enough. If its ad is not ready, the last branch runs
        // instead.
        if ((network.contains(AdNetwork.gs.name()) || network.contains(AdNetwork.g.name())) && googleInterstitial != null) {
            InterstitialAd interstitialAd = googleInterstitial;
            // Cleared before show because an interstitial is shown only once. The next back press
            // then either finds a new preload or falls back.
            googleInterstitial = null;
            // Set before show so that dismissing and failing to show both finish the screen.
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    AdManager.logAdDebug(TAG, "onAdDismissedFullScreenContent: Google InterstitialAd");
                    finishAndPreload();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                    AdManager.logAdDebug(TAG, "onAdFailedToShowFullScreenContent: Google InterstitialAd");
                    finishAndPreload();
                }
            });
            interstitialAd.show(activity);
        } else if ((network.equals(AdNetwork.f.name()) || network.equals(AdNetwork.fs.name())) && facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            // Closing is handled by the listener attached when the ad was loaded.
            facebookInterstitial.show();
        } else if ((network.equals(AdNetwork.a.name()) || network.equals(AdNetwork.as.name())) && applovinInterstitial != null && applovinInterstitial.isReady()) {
            applovinInterstitial.showAd();
        } else if (network.equals(AdNetwork.u.name()) && PreloadAdHelper.unityAdReady) {
            // Cleared before show so a second back press cannot show the same Unity ad again.
            PreloadAdHelper.unityAdReady = false;
            UnityAds.show(activity, activity.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);
        } else {
            // The next preload starts first, so a later back press may find an ad. Only config
            // version "2" uses BackPressAdLoader. Any other value shows the loading dialog and
            // uses the fallback.
            loadPreloadAd(activity);
            if (BackButtonAdHelper.getConfig().getVersion().equals("2")) {
                AdManager.logAdDebug(TAG, "Show Trial Class Ad");
                BackPressAdLoader.loadNextAd(activity);
            } else {
                AdManager.showAdLoadingDialog(activity);
                FallbackAdLoader.showFallbackAd(activity, network);
            }
        }
    }
}
