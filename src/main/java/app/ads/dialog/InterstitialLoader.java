/*
 * Loads and shows a fallback interstitial after an earlier ad failed, then continues to a target
 * screen. showOnFailAd looks up the next network for the failed ad id and calls one of four
 * loaders, for Google Mobile Ads, Facebook Audience Network, AppLovin MAX or Unity Ads. Given a
 * usable id, each loader replaces AdManager's shared 30-second countdown and requests an ad, and a
 * loaded ad is shown unless the timeout already navigated. A dismissed ad, a load failure, a
 * missing id or the timeout hands the activity and intent to
 * AdManager.startActivityAndMaybeFinish. The countdown, loading dialog and flags are static
 * AdManager state shared by every loader.
 */
package app.ads.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.MyApplication;
import com.jn.screenmirroring.ads.manage.AdNetwork;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

public class InterstitialLoader {

    /**
     * Also used as the log tag by GoogleLoadCallback and GoogleFullScreenCallback, which read it
     * through package access.
     */
    static final String TAG = "LoadDialogAd";

    /**
     * Set by showOnFailAd and read by unityShowListener, which, being one shared listener, has no
     * per-call activity or intent of its own.
     */
    public static Activity currentActivity;
    public static Intent currentIntent;

    /**
     * Shared by every Unity show from loadUnityFullscreenAd. Start, click and show failure only
     * log, so completion is the one callback here that navigates.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            AdManager.logAdDebug(TAG, "onUnityAdsShowFailure: " + placementId);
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
            AdManager.logAdDebug(TAG, "onUnityAdsFinish:0003 Next " + placementId);
            // The conditions are joined by OR, so a completion for the fullscreen placement
            // navigates whatever its state, and another placement navigates only when the state
            // name is SKIPPED or COMPLETED.
            if (placementId.equals(MyApplication.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen)) || state.name().equals("SKIPPED") || state.name().equals("COMPLETED")) {
                AdManager.startActivityAndMaybeFinish(currentActivity, currentIntent);
            }
        }
    };

    /**
     * With a null or blank adId ("  " trims to length 0) nothing loads: the dialog is dismissed
     * and navigation happens at once. Otherwise the timer starts before the load, so a request
     * that never answers still ends in navigation.
     */
    public static void loadAppLovinAd(Activity activity, final Intent intent, String adId) {
        if (adId != null && adId.trim().length() > 0) {
            // hasNavigated is cleared here and set by the timeout, so a late load does not show
            // an ad over the next screen.
            AdManager.hasNavigated = false;
            AdManager.cancelCountDown();
            // 30000 ms with a 1000 ms interval. onTick logs whole seconds left by integer
            // division, e.g. 12400 ms logs 12, and onFinish runs once after 30 s unless a callback
            // cancels the timer first.
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug(TAG, "loadApplovin onTick: " + (millisUntilFinished / 1000));
                }

                public void onFinish() {
                    // Dismisses the dialog here because, when the timeout wins, no load callback
                    // has done so.
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    if (!AdManager.hasNavigated) {
                        AdManager.startActivityAndMaybeFinish(activity, intent);
                        AdManager.hasNavigated = true;
                    }
                }
            };
            AdManager.countDownTimer.start();

            AdManager.logAdDebug(TAG, "loadAppLovinOnGoogleFail:>>>>>> ");
            // Declared final so the anonymous listener can call showAd and destroy on this same
            // instance.
            final MaxInterstitialAd maxAd = new MaxInterstitialAd(adId, activity);
            maxAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.d(TAG, "onAdLoaded Apploin: ");
                    // Cancelling the countdown before showing keeps onFinish from navigating while
                    // the ad is on screen; the hasNavigated check skips show if the timeout
                    // already moved on.
                    AdManager.cancelCountDown();
                    AdManager.dismissLoadingDialog();
                    if (!AdManager.hasNavigated) {
                        maxAd.showAd();
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    AdManager.logAdDebug(TAG, "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    AdManager.logAdDebug(TAG, "onAdHidden Apploin: ");
                    // Hiding a shown ad is what continues the flow after a successful show: the ad
                    // is destroyed, then the target screen starts.
                    maxAd.destroy();
                    AdManager.startActivityAndMaybeFinish(activity, intent);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    AdManager.logAdDebug(TAG, "onAdClicked Apploin: ");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    AdManager.logAdDebug(TAG, "onAdLoadFailed Apploin: " + error.getMessage());
                    // Both failure callbacks dismiss the dialog and stop the timer before
                    // navigating, so the timeout cannot fire a second navigation afterwards.
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    AdManager.startActivityAndMaybeFinish(activity, intent);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    AdManager.logAdDebug(TAG, "onAdDisplayFailed Apploin: " + error.getMessage());
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    AdManager.startActivityAndMaybeFinish(activity, intent);
                }
            });
            maxAd.loadAd();
        } else {
            AdManager.logAdDebug(TAG, "loadFacebook: no ad id found");
            AdManager.dismissLoadingDialog();
            AdManager.startActivityAndMaybeFinish(activity, intent);
        }
    }

    /**
     * Same timer and blank-id handling as loadAppLovinAd. The Facebook InterstitialAd is built
     * with the activity as context, and is final so onAdLoaded can show this same instance.
     */
    public static void loadFacebookAd(final Activity activity, final Intent intent, String adId) {
        if (adId != null && adId.trim().length() > 0) {
            AdManager.hasNavigated = false;
            AdManager.cancelCountDown();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug(TAG, "loadApplovin onTick: " + (millisUntilFinished / 1000));
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    if (!AdManager.hasNavigated) {
                        AdManager.startActivityAndMaybeFinish(activity, intent);
                        AdManager.hasNavigated = true;
                    }
                }
            };
            AdManager.countDownTimer.start();

            AdManager.logAdDebug(TAG, "loadFacebookOnGoogleFail:>>>>>> ");
            final com.facebook.ads.InterstitialAd facebookAd = new com.facebook.ads.InterstitialAd(activity, adId);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d(TAG, "onInterstitialDisplayed: Facebook InterstitialAd");

                }

                // Dismissal of a shown ad is the navigation point after success; the display,
                // click and impression callbacks only log.
                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(TAG, "onInterstitialDismissed: Facebook InterstitialAd");
                    AdManager.startActivityAndMaybeFinish(activity, intent);
                }

                // Errors dismiss the dialog and cancel the timer before navigating, like the
                // AppLovin failure path.
                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.logAdDebug(TAG, "onError: Facebook InterstitialAd");
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    AdManager.startActivityAndMaybeFinish(activity, intent);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.logAdDebug(TAG, "onAdLoaded: Facebook InterstitialAd");
                    AdManager.cancelCountDown();
                    AdManager.dismissLoadingDialog();
                    if (!AdManager.hasNavigated) {
                        facebookAd.show();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d(TAG, "onAdClicked: Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d(TAG, "onLoggingImpression: Facebook InterstitialAd");
                }
            };

            // The listener is attached through the load config built here rather than set on the
            // ad, and loadAd starts the request with it.
            facebookAd.loadAd(
                    facebookAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());

        } else {
            AdManager.logAdDebug(TAG, "loadFacebook: no ad id found");
            AdManager.dismissLoadingDialog();
            AdManager.startActivityAndMaybeFinish(activity, intent);
        }
    }

    /**
     * Same timer and blank-id handling as the other loaders. The load result goes to
     * GoogleLoadCallback, which carries this call's activity and intent and passes itself to
     * GoogleFullScreenCallback so dismissal or show failure can navigate.
     */
    public static void loadGoogleAd(final Activity activity, final Intent intent, String adId) {
        if (adId != null && adId.trim().length() > 0) {
            AdManager.hasNavigated = false;
            AdManager.cancelCountDown();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug(TAG, "loadApplovin onTick: " + (millisUntilFinished / 1000));
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    if (!AdManager.hasNavigated) {
                        AdManager.startActivityAndMaybeFinish(activity, intent);
                        AdManager.hasNavigated = true;
                    }
                }
            };
            AdManager.countDownTimer.start();

            AdManager.logAdDebug(TAG, "loadGoogleOnGoogleFail:>>>>>> ");
            // A default request with no extras or targeting.
            AdRequest adRequest = new AdRequest.Builder().build();
            // InterstitialAd.load is static, and the ad object arrives only in
            // GoogleLoadCallback.onAdLoaded, so nothing here holds it.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adId, adRequest, new GoogleLoadCallback(activity, intent));
        } else {
            AdManager.logAdDebug(TAG, "loadFacebook: no ad id found");
            AdManager.dismissLoadingDialog();
            AdManager.startActivityAndMaybeFinish(activity, intent);
        }
    }

    /**
     * Unlike the others it takes no ad id: it reads the Unity game id from the ad config and shows
     * the loading dialog itself. With a null or blank game id it navigates at once without
     * touching the dialog or timer.
     */
    public static void loadUnityAd(final Activity activity, final Intent intent) {
        String unityGameId = AdManager.getAdConfig().getUnityGameId();
        if (unityGameId != null && unityGameId.trim().length() > 0) {
            AdManager.showAdLoadingDialog(activity);
            AdManager.hasNavigated = false;
            AdManager.cancelCountDown();
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug(TAG, "loadUnityAd onTick: " + (millisUntilFinished / 1000));
                }

                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    // On timeout, navigation depends on isUnityAdWaiting, which showOnFailAd sets
                    // before calling here and the load callback clears once the ad is accepted.
                    if (AdManager.isUnityAdWaiting) {
                        AdManager.hasNavigated = true;
                        AdManager.startActivityAndMaybeFinish(activity, intent);
                    }
                }
            };
            AdManager.countDownTimer.start();

            AdManager.logAdDebug(TAG, "loadUnityAd:>>>>>> ");


            // Initializes the SDK, with the game id and test mode off, only when it is not yet
            // initialized; either way loadUnityFullscreenAd runs once initialization is done.
            if (UnityAds.isInitialized()) {
                loadUnityFullscreenAd(activity, intent);
            } else {
                UnityAds.initialize(activity.getApplicationContext(), AdManager.getAdConfig().getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        AdManager.logAdDebug(TAG, "onInitializationComplete: ");
                        loadUnityFullscreenAd(activity, intent);
                    }

                    // Initialization failure only logs, so the countdown above is what ends the
                    // wait, navigating after 30 s only if isUnityAdWaiting is still true.
                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                        AdManager.logAdDebug(TAG, "onInitializationFailed: ");
                    }
                });
            }
        } else {
            AdManager.logAdDebug(TAG, "loadUnityAd: no ad id found");
            AdManager.startActivityAndMaybeFinish(activity, intent);
        }
    }

    /**
     * Requests the fullscreen placement named in resources. The loaded callback shows nothing
     * unless isUnityAdWaiting is true, which showOnFailAd sets, and the timer it cancels is the
     * one loadUnityAd started.
     */
    public static void loadUnityFullscreenAd(final Activity activity, final Intent intent) {
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(final String placementId) {
                AdManager.logAdDebug(TAG, "onUnityAdsReady: " + placementId);
                // Dismissing the dialog and calling UnityAds.show are posted to the UI thread
                // through the SDK's helper, since both touch UI.
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Acts only for the fullscreen placement, and only while isUnityAdWaiting
                        // is still true. Clearing that flag makes this a one-shot, so a repeated
                        // load callback cannot show a second ad.
                        if (placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen)) && AdManager.isUnityAdWaiting) {
                            AdManager.cancelCountDown();
                            AdManager.dismissLoadingDialog();
                            AdManager.isUnityAdWaiting = false;
                            if (!AdManager.hasNavigated) {
                                // Shows through the shared unityShowListener, so navigation after
                                // the ad uses currentActivity and currentIntent rather than this
                                // method's parameters.
                                UnityAds.show(activity, placementId, unityShowListener);
                            }
                        }
                    }
                });
            }

            // Failure navigates at most once: it is skipped if hasNavigated is already set, and
            // setting it stops a later load callback from showing.
            @Override
            public void onUnityAdsFailedToLoad(final String placementId, UnityAds.UnityAdsLoadError unityAdsError, String message) {
                AdManager.logAdDebug(TAG, "onUnityAdsError: 2222" + message);
                AdManager.dismissLoadingDialog();
                AdManager.cancelCountDown();
                if (!AdManager.hasNavigated) {
                    AdManager.hasNavigated = true;
                    AdManager.startActivityAndMaybeFinish(activity, intent);
                }
            }
        });
    }

    // Loads the fallback network mapped to the ad that failed; the enum names are matched against the mapped key.
    public static void showOnFailAd(Activity activity, final Intent intent, String adId) {

        // Stores the activity and intent first so unityShowListener can navigate after a Unity ad.
        // A null mapping, or a value matching no branch, dismisses the dialog, stops the timer and
        // navigates at once.
        currentActivity = activity;
        currentIntent = intent;

        String nextNetwork = AdManager.lookupRewardMapping(adId);
        Log.e(TAG, "showOnFailAd Fail AD: " + adId + "  Load New Ad: " + nextNetwork);
        AdManager.showToastIfEnabled(activity, "Second Time Fail AD: " + adId + "  Load New Ad: " + nextNetwork);
        if (nextNetwork != null) {
            // The first two branches test contains and the rest test equals, so any mapped value
            // containing "g" reaches loadGoogleAd before the exact checks. These two pass the
            // mapped value itself to getAdmobInterstitialAdId, while the others pass the enum
            // name.
            if (nextNetwork.contains(AdNetwork.gs.name())) {
                String googleId = AdManager.getAdmobInterstitialAdId(activity, nextNetwork);
                loadGoogleAd(activity, intent, googleId);
            } else if (nextNetwork.contains(AdNetwork.g.name())) {
                String googleId = AdManager.getAdmobInterstitialAdId(activity, nextNetwork);
                loadGoogleAd(activity, intent, googleId);
            } else if (nextNetwork.equals(AdNetwork.f.name())) {
                String facebookInterstitialId = AdManager.getFacebookFullscreenAdId(activity, AdNetwork.f.name());
                loadFacebookAd(activity, intent, facebookInterstitialId);
            } else if (nextNetwork.equals(AdNetwork.fs.name())) {
                String facebookInterstitialId = AdManager.getFacebookFullscreenAdId(activity, AdNetwork.fs.name());
                loadFacebookAd(activity, intent, facebookInterstitialId);
            } else if (nextNetwork.equals(AdNetwork.a.name())) {
                String appLovinInterstitialId = AdManager.getApplovinFullscreenAdId(activity, AdNetwork.a.name());
                loadAppLovinAd(activity, intent, appLovinInterstitialId);
            } else if (nextNetwork.equals(AdNetwork.as.name())) {
                String appLovinInterstitialId = AdManager.getApplovinFullscreenAdId(activity, AdNetwork.as.name());
                loadAppLovinAd(activity, intent, appLovinInterstitialId);
            } else if (nextNetwork.equals(AdNetwork.u.name())) {
                // The game id is checked here as well, so isUnityAdWaiting is set only when
                // loadUnityAd will load. That flag gates both the Unity timeout's navigation and
                // the loaded callback's show.
                String unityGameId = AdManager.getAdConfig().getUnityGameId();
                if (unityGameId != null && unityGameId.trim().length() > 0) {
                    AdManager.isUnityAdWaiting = true;
                    AdManager.logAdDebug(TAG, "showOnGoogleFailAd: " + "Unity Local ID");
                    loadUnityAd(activity, intent);
                } else {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    AdManager.startActivityAndMaybeFinish(activity, intent);
                }
            } else {
                AdManager.dismissLoadingDialog();
                AdManager.cancelCountDown();
                AdManager.startActivityAndMaybeFinish(activity, intent);
            }
        } else {
            AdManager.dismissLoadingDialog();
            AdManager.cancelCountDown();
            AdManager.startActivityAndMaybeFinish(activity, intent);
        }
    }
}
