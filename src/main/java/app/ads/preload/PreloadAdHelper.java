/*
 * Preloads one full-screen interstitial from whichever network the ad configuration picks next,
 * keeps it in static fields, and shows it when a screen change is requested. showAd stores the
 * calling activity and intent, then picks a network with getShowPreLoadFullscreenAdType and shows
 * that network's cached ad. When the ad is dismissed or completed, its callback preloads the next
 * ad through loadPreferredAd and then starts the stored intent through
 * startActivityAndMaybeFinish. If no ad is ready, version "2" configs hand the transition to
 * InterstitialAdManager; other versions start a new preload, show a loading dialog and defer to
 * InterstitialAdLoader.showOnFailAd. All state is static, so only one pending transition exists at
 * a time, and showAd must run before any show callback reads currentActivity and pendingIntent.
 */
package app.ads.preload;

import static com.jn.screenmirroring.ads.manage.AdManager.getAdConfig;
import static com.jn.screenmirroring.ads.manage.AdManager.getShowPreLoadFullscreenAdType;
import static com.jn.screenmirroring.ads.manage.AdManager.logAdDebug;
import static com.jn.screenmirroring.ads.manage.AdManager.showAdLoadingDialog;
import static com.jn.screenmirroring.ads.manage.AdManager.showToastIfEnabled;
import static com.jn.screenmirroring.ads.manage.AdManager.startActivityAndMaybeFinish;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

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
import com.jn.screenmirroring.MyApplication;
import com.jn.screenmirroring.ads.manage.AdNetwork;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ads.interstitial.InterstitialAdLoader;
import ads.interstitial.InterstitialAdManager;

public class PreloadAdHelper {
    private static final String TAG = "PreloadAdMethod";

    /**
     * Assigned only in onAdLoaded and reset to null on dismiss, so a non-null value means a loaded
     * ad that has not been shown yet.
     */
    public static InterstitialAd googleInterstitial;
    /**
     * Assigned as soon as a load starts, before the ad is ready, so showAd also checks isAdLoaded
     * before showing it.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Assigned as soon as a load starts, so showAd also checks isReady before showing it.
     */
    public static MaxInterstitialAd applovinInterstitial;
    /**
     * Set to true when the full-screen placement finishes loading, and back to false after a show
     * completes or fails; the Unity SDK keeps the ad itself, so this flag is the only readiness
     * record here.
     */
    public static boolean unityAdReady;
    /**
     * Set by showAd and read by the dismiss and complete callbacks to know which screen to
     * continue from.
     */
    public static Activity currentActivity;
    /**
     * The intent showAd was asked to start; the show callbacks launch it once the ad closes.
     */
    public static Intent pendingIntent;

    /**
     * Passed to every UnityAds.show call from showAd, so it handles all Unity show results in one
     * place.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            logAdDebug(TAG, "onUnityAdsShowFailure: " + placementId);
            // A failed show only clears the flag; this listener neither preloads nor starts
            // pendingIntent here.
            unityAdReady = false;
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            logAdDebug(TAG, "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            logAdDebug(TAG, "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            logAdDebug(TAG, "onUnityAdsFinish:0001 Next " + placementId);

            // All three branches do the same three steps. A full-screen placement reaches them in
            // any completion state, while any other placement reaches them only when the state
            // name is SKIPPED or COMPLETED.
            if (placementId.equals(MyApplication.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                unityAdReady = false;
                loadPreferredAd(currentActivity);
                startActivityAndMaybeFinish(currentActivity, pendingIntent);
            } else if (state.name().equals("SKIPPED")) {
                unityAdReady = false;
                loadPreferredAd(currentActivity);
                startActivityAndMaybeFinish(currentActivity, pendingIntent);
            } else if (state.name().equals("COMPLETED")) {
                unityAdReady = false;
                loadPreferredAd(currentActivity);
                startActivityAndMaybeFinish(currentActivity, pendingIntent);
            }
        }
    };

    /**
     * Does nothing but log when the id is null or only whitespace. Otherwise it creates a new
     * MaxInterstitialAd, which replaces the static field, attaches the listener and starts
     * loading; showAd shows the ad later.
     */
    public static void loadApplovinAd(Activity currentActivity, String applovinFullScreenID) {

        if (applovinFullScreenID != null && applovinFullScreenID.trim().length() > 0) {
            logAdDebug(TAG, "loadPreloadApplovin:-------> ");
            applovinInterstitial = new MaxInterstitialAd(applovinFullScreenID, currentActivity);
            applovinInterstitial.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    logAdDebug(TAG, "onAdLoaded Apploin:" + "loadPreloadApplovin ");
                    showToastIfEnabled(currentActivity, "onAdLoaded:Preload Apploin InterstitialAd");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    logAdDebug(TAG, "onAdLoadFailed Apploin: " + error.getMessage());
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    logAdDebug(TAG, "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    logAdDebug(TAG, "onAdHidden Apploin: ");
                    // The shown instance is destroyed before the preload, because loadPreferredAd
                    // may put a new instance in the same static field.
                    applovinInterstitial.destroy();
                    loadPreferredAd(currentActivity);
                    // Uses the static activity set by showAd, which can differ from the activity
                    // that was captured when this ad was loaded.
                    startActivityAndMaybeFinish(PreloadAdHelper.currentActivity, pendingIntent);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    logAdDebug(TAG, "onAdClicked Apploin: ");
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    logAdDebug(TAG, "onAdDisplayFailed Apploin: " + error.getMessage());
                }
            });

            applovinInterstitial.loadAd();
        } else {
            logAdDebug(TAG, "loadPreloadApplovin: no ad id found");
        }
    }

    /**
     * Does nothing but log when the id is blank. Otherwise it replaces the static Facebook ad with
     * a new one and starts loading it, with the listener attached through the load config.
     */
    public static void loadFacebookAd(Activity currentActivity, String facebookFullScreenID) {

        if (facebookFullScreenID != null && facebookFullScreenID.trim().length() > 0) {
            logAdDebug(TAG, "loadPreloadFacebook:-------> ");
            facebookInterstitial = new com.facebook.ads.InterstitialAd(currentActivity, facebookFullScreenID);

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d(TAG, "onInterstitialDisplayed: " + "Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(TAG, "onInterstitialDismissed: " + "Facebook InterstitialAd");
                    // Destroys the dismissed ad before loadPreferredAd may replace the static
                    // field with a fresh instance.
                    facebookInterstitial.destroy();
                    loadPreferredAd(currentActivity);
                    startActivityAndMaybeFinish(PreloadAdHelper.currentActivity, pendingIntent);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    logAdDebug(TAG, "onError: " + "Facebook InterstitialAd");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    logAdDebug(TAG, "onAdLoaded: " + "Facebook InterstitialAd");
                    showToastIfEnabled(currentActivity, "onAdLoaded:Preload Facebook InterstitialAd");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "onAdClicked: " + "Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, "onLoggingImpression: " + "Facebook InterstitialAd");
                }
            };

            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else {
            logAdDebug(TAG, "loadPreloadFacebook: no ad id found");
        }
    }

    /**
     * Unlike the AppLovin and Facebook loaders, this one stores the ad only once loading succeeds,
     * so a failed load leaves googleInterstitial as it was.
     */
    public static void loadGoogleAd(Activity currentActivity, String admobAdID) {
        if (admobAdID != null && admobAdID.trim().length() > 0) {
            logAdDebug(TAG, "loadPreloadGoogle:-------> ");
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(currentActivity, admobAdID, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    logAdDebug(TAG, "onAdLoaded:" + "loadPreloadGoogle Google InterstitialAd");
                    showToastIfEnabled(currentActivity, "onAdLoaded:Preload Google InterstitialAd");
                    // Storing the ad is what lets showAd find it; the show callbacks are attached
                    // to this instance right away.
                    googleInterstitial = interstitialAd;

                    googleInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(TAG, "onAdDismissedFullScreenContent: " + "Google InterstitialAd");
                            // Cleared so that showAd cannot reuse an ad that has already been
                            // shown; the replacement arrives through the loadPreferredAd call that
                            // follows.
                            googleInterstitial = null;
                            loadPreferredAd(currentActivity);
                            startActivityAndMaybeFinish(PreloadAdHelper.currentActivity, pendingIntent);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            logAdDebug(TAG, "onAdFailedToShowFullScreenContent: " + "Google InterstitialAd");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d(TAG, "onAdShowedFullScreenContent: " + "Google InterstitialAd");
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    logAdDebug(TAG, "onAdFailedToLoad: " + "Google InterstitialAd");
                }
            });

        } else {
            logAdDebug(TAG, "loadPreloadGoogle: no ad id found");
        }
    }

    // Preloads an interstitial from the network chosen for the next full-screen slot
    public static void loadPreferredAd(Activity currentActivity) {

        // Loads nothing unless the config exists, its ad status is not blank and its version is
        // "1" or "2"; only a wrong version is logged. Google is matched with contains, so a string
        // holding the name of g or gs both reach loadGoogleAd with the full network string. The
        // other networks need an exact match, and a value that matches nothing loads no ad.
        if (AdManager.getAdConfig() != null) {
            if (AdManager.getAdConfig().getAdStatus() != null && AdManager.getAdConfig().getAdStatus().trim().length() > 0) {

                if (AdManager.getAdConfig().getVersion() != null && (AdManager.getAdConfig().getVersion().equals("1") || AdManager.getAdConfig().getVersion().equals("2"))) {
                    String loadFullScreenAdNetwork = AdManager.getNextPreLoadFullscreenAdType(currentActivity);

                    if (loadFullScreenAdNetwork.contains(AdNetwork.gs.name())) {
                        loadGoogleAd(currentActivity, AdManager.getAdmobInterstitialAdId(currentActivity, loadFullScreenAdNetwork));
                    } else if (loadFullScreenAdNetwork.contains(AdNetwork.g.name())) {
                        loadGoogleAd(currentActivity, AdManager.getAdmobInterstitialAdId(currentActivity, loadFullScreenAdNetwork));
                    } else if (loadFullScreenAdNetwork.equals(AdNetwork.f.name())) {
                        loadFacebookAd(currentActivity, AdManager.getFacebookFullscreenAdId(currentActivity, AdNetwork.f.name()));
                    } else if (loadFullScreenAdNetwork.equals(AdNetwork.fs.name())) {
                        loadFacebookAd(currentActivity, AdManager.getFacebookFullscreenAdId(currentActivity, AdNetwork.fs.name()));
                    } else if (loadFullScreenAdNetwork.equals(AdNetwork.a.name())) {
                        loadApplovinAd(currentActivity, AdManager.getApplovinFullscreenAdId(currentActivity, AdNetwork.a.name()));
                    } else if (loadFullScreenAdNetwork.equals(AdNetwork.as.name())) {
                        loadApplovinAd(currentActivity, AdManager.getApplovinFullscreenAdId(currentActivity, AdNetwork.as.name()));
                    } else if (loadFullScreenAdNetwork.equals(AdNetwork.u.name())) {
                        loadUnityAd(currentActivity);
                    }
                } else {
                    Log.e(TAG, "Normal Preload Ad : Off ");
                }
            }
        }
    }

    /**
     * Expects a non-null ad config, which loadPreferredAd has already checked. Initializes the
     * Unity SDK on first use and loads after initialization completes; a failed initialization is
     * only logged, so no load follows.
     */
    public static void loadUnityAd(Activity currentActivity) {

        if (AdManager.getAdConfig().getUnityGameId() != null && AdManager.getAdConfig().getUnityGameId().trim().length() > 0) {
            logAdDebug(TAG, "loadPreloadUnityAd:-------> ");
            if (UnityAds.isInitialized()) {
                loadUnityAdInternal(currentActivity);
            } else {
                UnityAds.initialize(currentActivity.getApplicationContext(), AdManager.getAdConfig().getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        logAdDebug(TAG, "onInitializationComplete: ");
                        loadUnityAdInternal(currentActivity);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                        logAdDebug(TAG, "onInitializationFailed: ");
                    }
                });
            }
        } else {
            logAdDebug(TAG, "loadPreloadUnityAd: no ad id found");
        }
    }

    /**
     * Loads the full-screen placement whose id comes from resources. The ready flag is set only
     * when the loaded placement matches that id.
     */
    public static void loadUnityAdInternal(Activity currentActivity) {
        UnityAds.load(currentActivity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                logAdDebug(TAG, "onUnityAdsReady: " + placementId);
                if (placementId.equals(currentActivity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                    unityAdReady = true;
                    showToastIfEnabled(currentActivity, "onAdLoaded:Preload Unity InterstitialAd");
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                logAdDebug(TAG, "onUnityAdsError: " + message);
            }
        });
    }

    // Shows the preloaded ad; without one, falls back to the trial ad or an ad loaded on demand
    public static void showAd(Activity activity, Intent intent) {
        // Stored before any show call so that every network's dismiss or complete callback can
        // continue the same transition later.
        currentActivity = activity;
        pendingIntent = intent;

        // The network to show comes from a separate getter, not the one loadPreferredAd uses.
        // Google again matches with contains and the others with equals. A value that matches no
        // branch falls through to the last else, which navigates without showing an ad.
        String networkName = getShowPreLoadFullscreenAdType(activity);

        if (networkName.contains(AdNetwork.gs.name()) || networkName.contains(AdNetwork.g.name())) {
            if (googleInterstitial != null) {
                googleInterstitial.show(activity);
            } else {
                // Assumes the config and its version are non-null. Version "2" hands the whole
                // transition to InterstitialAdManager. Any other version starts a new preload,
                // shows a loading dialog and lets InterstitialAdLoader.showOnFailAd finish the
                // transition. The three branches below use the same fallback.
                if (getAdConfig().getVersion().equals("2")) {
                    logAdDebug(TAG, "Show Trial Class Ad");
                    showToastIfEnabled(currentActivity, "Show Trial Class Ad");
                    InterstitialAdManager.showInterstitial(activity, intent);
                } else {
                    loadPreferredAd(currentActivity);
                    showAdLoadingDialog(currentActivity);
                    InterstitialAdLoader.showOnFailAd(activity, intent, networkName);
                }
            }
        } else if (networkName.equals(AdNetwork.f.name()) || networkName.equals(AdNetwork.fs.name())) {
            // The field is set when a load starts, so a non-null ad may still be loading;
            // isAdLoaded keeps an unready ad from being shown.
            if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
            } else {
                if (getAdConfig().getVersion().equals("2")) {
                    logAdDebug(TAG, "Show Trial Class Ad");
                    showToastIfEnabled(currentActivity, "Show Trial Class Ad");
                    InterstitialAdManager.showInterstitial(activity, intent);
                } else {
                    loadPreferredAd(currentActivity);
                    showAdLoadingDialog(currentActivity);
                    InterstitialAdLoader.showOnFailAd(activity, intent, networkName);
                }
            }
        } else if (networkName.equals(AdNetwork.a.name()) || networkName.equals(AdNetwork.as.name())) {
            if (applovinInterstitial != null && applovinInterstitial.isReady()) {
                applovinInterstitial.showAd();
            } else {
                if (getAdConfig().getVersion().equals("2")) {
                    logAdDebug(TAG, "Show Trial Class Ad");
                    showToastIfEnabled(currentActivity, "Show Trial Class Ad");
                    InterstitialAdManager.showInterstitial(activity, intent);
                } else {
                    loadPreferredAd(currentActivity);
                    showAdLoadingDialog(currentActivity);
                    InterstitialAdLoader.showOnFailAd(activity, intent, networkName);
                }
            }
        } else if (networkName.equals(AdNetwork.u.name())) {
            // The SDK holds the Unity ad itself, so this flag is the only way to tell whether one
            // is ready.
            if (unityAdReady) {
                UnityAds.show(activity, activity.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);
            } else {
                if (getAdConfig().getVersion().equals("2")) {
                    logAdDebug(TAG, "Show Trial Class Ad");
                    showToastIfEnabled(currentActivity, "Show Trial Class Ad");
                    InterstitialAdManager.showInterstitial(activity, intent);
                } else {
                    loadPreferredAd(currentActivity);
                    showAdLoadingDialog(currentActivity);
                    InterstitialAdLoader.showOnFailAd(activity, intent, networkName);
                }
            }
        } else {
            // No known network is configured for showing, so the screen changes at once while a
            // preload starts for later.
            loadPreferredAd(currentActivity);
            startActivityAndMaybeFinish(activity, intent);
        }
    }

}
