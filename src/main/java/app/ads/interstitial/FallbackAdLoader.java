/*
 * Shows a full-screen interstitial from a backup ad network after another network has failed, then
 * closes the calling activity once that ad is dismissed, fails or times out. showFallbackAd maps
 * the failed network name through AdManager.lookupBannerMapping and hands off to one of four
 * loaders: AdMob, Facebook, AppLovin or Unity. Each loader stores a 30 second CountDownTimer in
 * the shared AdManager.countDownTimer field and requests an ad. It shows the ad only if the
 * timeout has not already finished the activity, which it learns through static flags on
 * BackButtonAdHelper. When a load fails and AdManager.isFallbackEnabled() is true, the network
 * name is passed on to LastFallbackAdLoader.showFallbackAd; otherwise the activity is finished.
 */
package app.ads.interstitial;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.MyApplication;
import com.jn.screenmirroring.ads.manage.AdNetwork;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;
import app.ads.dialog.LastFallbackAdLoader;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Every member is static, so the state for one fallback attempt lives in this class's fields and
 * in the static flags of BackButtonAdHelper and AdManager, not in instances.
 */
public class FallbackAdLoader {

    /**
     * Written only by showFallbackAd and read only by unityShowListener, which has no activity of
     * its own to finish. If loadPreloadUnityAd or loadUnityAd is called without going through
     * showFallbackAd, the listener acts on whatever activity was stored last, or on null if none
     * was ever stored.
     */
    public static Activity currentActivity;

    // Picks the next ad network configured for the failed one and tries it; finishes the activity if none is left.
    public static void showFallbackAd(Activity activity, String failedNetwork) {
        currentActivity = activity;
        // The mapping gives the network to try after the failed one. A null result means no backup
        // is set up and falls to the last else, which clears the dialog and timer and finishes the
        // activity.
        String network = AdManager.lookupBannerMapping(failedNetwork);
        Log.e("AdFailBackButtonAd", "showOnFailAd Fail AD: " + failedNetwork + "  Load New Ad: " + network);
        AdManager.showToastIfEnabled(activity, "showOnFailAd Fail AD: " + failedNetwork + "  Load New Ad: " + network);
        if (network != null) {
            // The two Google branches match by substring (contains), while every other network
            // must match exactly (equals). Both branches make the same call, so any network that
            // contains the gs or g name goes to AdMob.
            if (network.contains(AdNetwork.gs.name())) {
                loadGoogleAd(activity, AdManager.getAdmobInterstitialAdId(activity, network), network);
            } else if (network.contains(AdNetwork.g.name())) {
                loadGoogleAd(activity, AdManager.getAdmobInterstitialAdId(activity, network), network);
            } else if (network.equals(AdNetwork.f.name())) {
                // The f and fs branches pass the enum name instead of network; it is the same
                // string, because equals has just matched it.
                loadFacebookAd(activity, AdManager.getFacebookFullscreenAdId(activity, AdNetwork.f.name()), network);
            } else if (network.equals(AdNetwork.fs.name())) {
                loadFacebookAd(activity, AdManager.getFacebookFullscreenAdId(activity, AdNetwork.fs.name()), network);
            } else if (network.equals(AdNetwork.a.name())) {
                loadAppLovinAd(activity, AdManager.getApplovinFullscreenAdId(activity, AdNetwork.a.name()), network);
            } else if (network.equals(AdNetwork.as.name())) {
                loadAppLovinAd(activity, AdManager.getApplovinFullscreenAdId(activity, AdNetwork.as.name()), network);
            } else if (network.equals(AdNetwork.u.name())) {
                // This branch checks the game id from BackButtonAdHelper.getConfig(), and
                // loadPreloadUnityAd checks it again against AdManager.getAdConfig() before it
                // starts its timer.
                if (BackButtonAdHelper.getConfig().getUnityGameId() != null && BackButtonAdHelper.getConfig().getUnityGameId().trim().length() > 0) {
                    BackButtonAdHelper.randomBackPress = true;
                    BackButtonAdHelper.fullscreenShown = false;
                    // unityAdRequested must be true here, because the Unity timeout in
                    // loadPreloadUnityAd only finishes the activity when this flag is set.
                    BackButtonAdHelper.unityAdRequested = true;
                    AdManager.logAdDebug("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress: Unity Local ID");
                    loadPreloadUnityAd(activity, network);
                } else {
                    BackButtonAdHelper.finishActivity(activity);
                }
            } else {
                // A mapped name that matches none of the known networks ends the chain in the same
                // way as a null mapping.
                AdManager.dismissLoadingDialog();
                AdManager.cancelCountDown();
                BackButtonAdHelper.finishActivity(activity);
            }
        } else {
            AdManager.dismissLoadingDialog();
            AdManager.cancelCountDown();
            BackButtonAdHelper.finishActivity(activity);
        }
    }

    /**
     * Starts the Unity timeout, then loads the fullscreen placement, first initializing the Unity
     * SDK when it is not yet initialized. Because the timer starts before initialization, its 30
     * seconds cover both initialization and load.
     */
    public static void loadPreloadUnityAd(final Activity activity, final String network) {
        if (AdManager.getAdConfig().getUnityGameId() != null && AdManager.getAdConfig().getUnityGameId().trim().length() > 0) {

            // This reset matters because unityShowListener returns early when backPressHandled is
            // true; a true value left from an earlier run would keep the listener from finishing
            // the activity after this ad completes.
            BackButtonAdHelper.backPressHandled = false;
            // unityAdWaiting lets only one load callback show an ad. loadUnityAd clears it before
            // calling show.
            BackButtonAdHelper.unityAdWaiting = true;
            // cancelCountDown runs before the shared AdManager.countDownTimer field is
            // overwritten, so the field holds only this loader's timer.
            AdManager.cancelCountDown();
            // 30000 ms in all, ticking every 1000 ms; onTick logs whole seconds left, so a tick at
            // 29500 ms logs 29.
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "loadUnityAd onTick: " + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    // Unlike the other loaders, the Unity timeout checks unityAdRequested rather than
                    // backPressHandled. It then sets backPressHandled so the show listener does
                    // not finish the activity a second time.
                    if (BackButtonAdHelper.unityAdRequested) {
                        BackButtonAdHelper.backPressHandled = true;
                        // A Unity ad that loads after this is not shown over the finished activity.
                        BackButtonAdHelper.unityAdWaiting = false;
                        BackButtonAdHelper.finishActivity(activity);
                    }
                }
            }.start();

            AdManager.logAdDebug("AdFailBackButtonAd", "loadPreloadUnityAd:>>>>>>>>>>>>");
            // When the SDK is already up, initialization is skipped and the load starts at once.
            if (UnityAds.isInitialized()) {
                loadUnityAd(activity, network);
            } else {
                // Initialization uses the application context and the game id from
                // AdManager.getAdConfig(); the false argument is the SDK's test-mode switch.
                UnityAds.initialize(activity.getApplicationContext(), AdManager.getAdConfig().getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        AdManager.logAdDebug("AdFailBackButtonAd", "onInitializationComplete: ");
                        loadUnityAd(activity, network);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                        // No load is tried after a failed initialization. Only the 30 second timer
                        // ends this path, and it finishes the activity only when unityAdRequested
                        // is set, as showFallbackAd sets it.
                        AdManager.logAdDebug("AdFailBackButtonAd", "onInitializationFailed: ");
                    }
                });
            }
        } else {
            AdManager.logAdDebug("AdFailBackButtonAd", "loadPreloadUnityAd: no ad id found");
        }
    }

    /**
     * Requests the placement named by the unity_ad_placement_fullscreen string resource and, once
     * it loads, shows it through the shared unityShowListener. It expects UnityAds to be
     * initialized already, which loadPreloadUnityAd makes sure of before it calls this.
     */
    public static void loadUnityAd(final Activity activity, final String network) {
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdManager.logAdDebug("AdFailBackButtonAd", "onUnityAdsReady: " + placementId);
                // Both checks are needed. A load for another placement is ignored, and so is a
                // load arriving after unityAdWaiting was cleared.
                if (BackButtonAdHelper.unityAdWaiting && placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                    // Clearing unityLoadFailed records that this load worked; the flag is set true
                    // only in the non-fallback failure branch below.
                    BackButtonAdHelper.unityLoadFailed = false;
                    BackButtonAdHelper.unityAdWaiting = false;
                    // The dialog and timer are cleared before show, so the timeout cannot finish
                    // the activity while the ad is on screen; closing is then left to
                    // unityShowListener.
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    UnityAds.show(activity, activity.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);

                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                AdManager.logAdDebug("AdFailBackButtonAd", "onUnityAdsError: " + message);
                // When the fallback is enabled, the failed network is handed on to
                // LastFallbackAdLoader.showFallbackAd, which goes on down the fallback chain. Otherwise
                // the activity is closed.
                if (AdManager.isFallbackEnabled()) {
                    LastFallbackAdLoader.showFallbackAd(activity, network);
                } else {
                    // unityLoadFailed is set only here, where the chain ends; on the fallback
                    // branch it keeps whatever value it had.
                    BackButtonAdHelper.unityLoadFailed = true;
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    AdManager.logAdDebug("AdFailBackButtonAd", "isUnityFailAd: " + BackButtonAdHelper.unityLoadFailed);
                    BackButtonAdHelper.finishActivity(activity);
                }
            }
        });
    }

    /**
     * Loads an AdMob interstitial with a default AdRequest and shows it as soon as it loads. A
     * null ad id finishes the activity at once, without touching the dialog or the timer.
     */
    public static void loadGoogleAd(final Activity activity, String googleInterstitialAdId, final String network) {
        if (googleInterstitialAdId != null) {

            // backPressHandled is the guard shared by this timer and the load callback: false
            // means the activity is still open and a loaded ad may be shown.
            BackButtonAdHelper.backPressHandled = false;
            AdManager.cancelCountDown();
            // Same 30 second timeout as the other loaders; it finishes the activity only while
            // backPressHandled is still false.
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "loadGoogle onTick: " + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    // Setting the flag after finishActivity keeps an ad that loads late from being
                    // shown, because onAdLoaded below tests the same flag before ad.show.
                    if (!BackButtonAdHelper.backPressHandled) {
                        BackButtonAdHelper.finishActivity(activity);
                        BackButtonAdHelper.backPressHandled = true;
                    }
                }
            }.start();
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, googleInterstitialAdId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                            // The content callback is attached before show so that dismissal and
                            // show failure both reach code that finishes the activity.
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    AdManager.logAdDebug("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdDismissedFullScreenContent: Google InterstitialAd");
                                    AdManager.dismissLoadingDialog();
                                    BackButtonAdHelper.finishActivity(activity);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                    // The timer was already cancelled in onAdLoaded, so a show
                                    // failure finishes the activity here, as a dismissal does.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.logAdDebug("AdFailBackButtonAd", "onAdFailedToShowFullScreenContent: Google InterstitialAd");
                                    BackButtonAdHelper.finishActivity(activity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("AdFailBackButtonAd", "onAdShowedFullScreenContent: Google InterstitialAd");
                                }
                            });
                            AdManager.logAdDebug("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoaded: Google InterstitialAd");
                            AdManager.dismissLoadingDialog();
                            AdManager.cancelCountDown();
                            // When the timeout has already fired, backPressHandled is true, so the
                            // loaded ad is dropped without being shown and the activity stays as
                            // the timer left it.
                            if (!BackButtonAdHelper.backPressHandled) {
                                ad.show(activity);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            AdManager.logAdDebug("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdFailedToLoad: Google InterstitialAd");
                            // Only the non-fallback branch dismisses the dialog and cancels the
                            // timer in this method; the fallback branch leaves both to
                            // LastFallbackAdLoader.showFallbackAd.
                            if (AdManager.isFallbackEnabled()) {
                                LastFallbackAdLoader.showFallbackAd(activity, network);
                            } else {
                                AdManager.dismissLoadingDialog();
                                AdManager.cancelCountDown();
                                BackButtonAdHelper.finishActivity(activity);
                            }
                        }
                    });
        } else {
            AdManager.logAdDebug("AdFailBackButtonAd", "loadGoogle: no ad id found");
            BackButtonAdHelper.finishActivity(activity);
        }
    }

    /**
     * Loads an AppLovin MAX interstitial for the given ad unit id and shows it once it loads. A
     * new ad object is made on each call and destroyed once it is hidden. A null id finishes the
     * activity at once.
     */
    public static void loadAppLovinAd(final Activity activity, String applovinInterstitialAdId, final String network) {
        if (applovinInterstitialAdId != null) {

            BackButtonAdHelper.backPressHandled = false;
            AdManager.cancelCountDown();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    if (!BackButtonAdHelper.backPressHandled) {
                        BackButtonAdHelper.finishActivity(activity);
                        BackButtonAdHelper.backPressHandled = true;
                    }
                }
            }.start();

            // Declared final so the listener below can call showAd and destroy on this same
            // instance.
            final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(applovinInterstitialAdId, activity);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoaded Apploin InterstitialAd");
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    // Same guard as the AdMob loader: an ad that loads after the timeout is left
                    // unshown.
                    if (!BackButtonAdHelper.backPressHandled) {
                        interstitialAd.showAd();
                    }
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "onAdHidden Apploin: ");
                    AdManager.dismissLoadingDialog();
                    // The hidden ad is destroyed before the activity is finished, so this instance
                    // is not used again.
                    interstitialAd.destroy();
                    BackButtonAdHelper.finishActivity(activity);
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "onAdClicked Apploin: ");
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoadFailed Apploin InterstitialAd  " + error.getMessage());
                    if (AdManager.isFallbackEnabled()) {
                        LastFallbackAdLoader.showFallbackAd(activity, network);
                    } else {
                        AdManager.dismissLoadingDialog();
                        AdManager.cancelCountDown();
                        BackButtonAdHelper.finishActivity(activity);
                    }
                }

                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdDisplayFailed Apploin InterstitialAd   " + error.getMessage());
                    // A display failure ends the chain here whether or not the fallback is
                    // enabled; only load failures go on to LastFallbackAdLoader.
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    BackButtonAdHelper.finishActivity(activity);
                }
            });
            interstitialAd.loadAd();

        } else {
            AdManager.logAdDebug("AdFailBackButtonAd", "AppLovin: no ad id found");
            BackButtonAdHelper.finishActivity(activity);
        }
    }

    /**
     * Loads a Facebook Audience Network interstitial and shows it once it loads. The listener
     * reaches the ad only through the load config built below. A null id finishes the activity at
     * once.
     */
    public static void loadFacebookAd(final Activity activity, String facebookInterstitialAdId, final String network) {
        if (facebookInterstitialAdId != null) {

            BackButtonAdHelper.backPressHandled = false;
            AdManager.cancelCountDown();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    if (!BackButtonAdHelper.backPressHandled) {
                        BackButtonAdHelper.finishActivity(activity);
                        BackButtonAdHelper.backPressHandled = true;
                    }
                }
            }.start();

            // Declared final so the listener can call show and destroy on this same instance.
            final InterstitialAd facebookAd = new InterstitialAd(activity, facebookInterstitialAdId);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d("AdFailBackButtonAd", "onInterstitialDisplayed: Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.e("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress: onInterstitialDismissed: Facebook InterstitialAd");
                    AdManager.dismissLoadingDialog();
                    facebookAd.destroy();
                    BackButtonAdHelper.finishActivity(activity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onError: Facebook InterstitialAd");
                    // The failed ad is destroyed before either branch, so neither the fallback
                    // path nor the closing path touches it again.
                    facebookAd.destroy();
                    // Errors here send the chain on to the next network only while the fallback is
                    // enabled.
                    if (AdManager.isFallbackEnabled()) {
                        LastFallbackAdLoader.showFallbackAd(activity, network);
                    } else {
                        AdManager.dismissLoadingDialog();
                        AdManager.cancelCountDown();
                        BackButtonAdHelper.finishActivity(activity);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.logAdDebug("AdFailBackButtonAd", "showOnGoogleFailAdOnBackPress onAdLoaded: Facebook InterstitialAd");
                    AdManager.cancelCountDown();
                    AdManager.dismissLoadingDialog();
                    // Same timeout guard as the other loaders: with backPressHandled already true,
                    // the ad is not shown.
                    if (!BackButtonAdHelper.backPressHandled) {
                        facebookAd.show();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("AdFailBackButtonAd", "onAdClicked: Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("AdFailBackButtonAd", "onLoggingImpression: Facebook InterstitialAd");
                }
            };

            // The listener takes effect only through this config, so the config must be built with
            // it and passed to loadAd.
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookAd.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();
            // Loading starts only here, after both the timer and the listener are in place.
            facebookAd.loadAd(loadAdConfig);

        } else {
            AdManager.logAdDebug("AdFailBackButtonAd", "loadFacebook: no ad id found");
            BackButtonAdHelper.finishActivity(activity);
        }
    }

    /**
     * One show listener shared by every Unity ad this class shows. Its callbacks get only a
     * placement id, so it finishes currentActivity instead of a passed-in activity.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            // The dialog and timer were already cleared before show, so a show failure finishes
            // the activity here.
            AdManager.logAdDebug("AdFailBackButtonAd", "onUnityAdsShowFailure: " + placementId);
            BackButtonAdHelper.finishActivity(currentActivity);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdManager.logAdDebug("AdFailBackButtonAd", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            AdManager.logAdDebug("AdFailBackButtonAd", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            AdManager.logAdDebug("AdFailBackButtonAd", "onUnityAdsFinish:1112 BackPress " + placementId);
            // The dialog and timer are cleared on every completion, even when the checks below
            // return early.
            AdManager.dismissLoadingDialog();
            AdManager.cancelCountDown();
            // A true backPressHandled means the activity was already finished, by the Unity
            // timeout or by an earlier completion, so it is not finished again.
            if (BackButtonAdHelper.backPressHandled) {
                return;
            }
            // Finishing goes ahead when the placement matches the fullscreen resource or the state
            // is SKIPPED or COMPLETED. For example, a completion for some other placement in state
            // SKIPPED still goes ahead; one for another placement in any other state returns here.
            if (!(placementId.equals(MyApplication.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen)) || state.name().equals("SKIPPED") || state.name().equals("COMPLETED"))) {
                return;
            }
            // The flag is set before finishing, so a repeated completion returns at the check
            // above.
            BackButtonAdHelper.backPressHandled = true;
            BackButtonAdHelper.finishActivity(currentActivity);
        }
    };
}
