/*
 * Loads a full-screen interstitial from Google, AppLovin, Facebook or Unity before opening the
 * next screen, and moves to another network when one fails. Each load method starts a 30-second
 * countdown and then a network request. An ad that arrives before the countdown has navigated is
 * shown at once. One that arrives later is kept in a static field. showOnFailAd records the target
 * activity and intent, asks lookupBannerMapping which network comes next, and either shows that
 * network's kept ad or starts a fresh load. The dismissal listeners then navigate to that recorded
 * target.
 */
package ads.interstitial;

import static com.jn.screenmirroring.ads.manage.AdManager.*;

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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdNetwork;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.core.misc.Utilities;

import app.ads.dialog.InterstitialLoader;

/**
 * Static holder for one interstitial flow at a time across Google, AppLovin, Facebook and Unity.
 * Every loader shares hasNavigated and countDownTimer from AdManager, so starting a new
 * load cancels the previous timer and resets the flag.
 */
public class InterstitialAdLoader {
    /**
     * Holds a Google ad that finished loading only after navigation. showOnFailAd shows it instead
     * of loading again, and GoogleContentCallback clears it on dismissal or show failure.
     */
    public static InterstitialAd googleInterstitial;
    /**
     * Holds an AppLovin ad that loaded after navigation. It is reused only while isReady() is true
     * and is cleared in onAdHidden.
     */
    public static MaxInterstitialAd appLovinInterstitial;
    /**
     * Holds a Facebook ad that loaded after navigation. It is reused only while isAdLoaded() is
     * true and is cleared on dismissal.
     */
    public static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Navigation targets used by the dismissal and show listeners. They are assigned only in
     * showOnFailAd, so they point at the latest fallback request rather than at the request that
     * loaded the ad.
     */
    public static Intent currentIntent;
    public static Activity currentActivity;
    /**
     * True when a Unity ad finished loading after navigation and has not been shown yet. The next
     * Unity fallback shows it without loading again.
     */
    public static boolean unityAdPending = false;

  /**
   * Starts one AppLovin interstitial request that either shows, is kept, or hands over to the
   * fallback. A null or blank id skips the request and navigates immediately.
   */
  public static void loadAppLovinAd(
            Activity activity, Intent intent, String applovinFullscreenAdId, String onFailAdName) {

        // trim() makes an id made only of spaces count as absent, so "  " takes the else branch.
        if (applovinFullscreenAdId != null && applovinFullscreenAdId.trim().length() > 0) {
            hasNavigated = false;
            // The previous countdown is stopped before the field is overwritten; otherwise an
            // older timer could still fire onFinish and navigate during this request.
            cancelCountDown();
            // Fall through to the next screen if no ad arrives within 30 seconds
            countDownTimer =
                    new CountDownTimer(30000, 1000) {

                        @Override
                        public void onFinish() {
                            dismissLoadingDialog();
                            cancelCountDown();
                            // Setting hasNavigated here makes a late onAdLoaded keep the ad
                            // instead of showing it over the next screen.
                            if (!hasNavigated) {
                                startActivityAndMaybeFinish(activity,intent);
                                hasNavigated = true;
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // millisUntilFinished / 1000 truncates, so 29500 logs as 29.
                            logAdDebug(
                                    "LoadDialogAd", "loadApplovin onTick: " + (millisUntilFinished / 1000));
                        }
                    }
                            .start();

            logAdDebug("LoadDialogAd", "loadAppLovinOnGoogleFail:>>>>>> ");
            // The instance is final so the listener can show it, or store it, when onAdLoaded
            // fires.
            final MaxInterstitialAd appLovinAd = new MaxInterstitialAd(applovinFullscreenAdId, activity);
            appLovinAd.setListener(
                    new MaxAdListener() {
                        @Override
                        public void onAdLoaded(MaxAd ad) {
                            Log.d("LoadDialogAd", "onAdLoaded Apploin: ");
                            cancelCountDown();
                            dismissLoadingDialog();

                            // Before the timeout the ad is shown over the current screen and
                            // navigation waits for onAdHidden; after the timeout it is only stored
                            // for showOnFailAd.
                            if (!hasNavigated) {
                                appLovinAd.showAd();
                            } else {
                                appLovinInterstitial = appLovinAd;
                            }
                        }

                        @Override
                        public void onAdDisplayed(MaxAd ad) {
                            logAdDebug("LoadDialogAd", "onAdDisplayed Apploin: ");
                        }

                        @Override
                        public void onAdHidden(MaxAd ad) {
                            logAdDebug("LoadDialogAd", "onAdHidden Apploin: ");
                            // The stored ad is cleared so a later showOnFailAd loads a new one
                            // instead of reusing a used ad.
                            appLovinInterstitial = null;
                            // This navigates to the target recorded by showOnFailAd, not to the
                            // method's own parameters, so a stored ad shown later leads to the
                            // newest target.
                            startActivityAndMaybeFinish(currentActivity,currentIntent);
                        }

                        @Override
                        public void onAdClicked(MaxAd ad) {
                            logAdDebug("LoadDialogAd", "onAdClicked Apploin: ");
                        }

                        @Override
                        public void onAdLoadFailed(String adUnitId, MaxError error) {
                            logAdDebug(
                                    "LoadDialogAd", "onAdLoadFailed Apploin: " + error.getMessage());
                            // A failure after the timeout has navigated does nothing more.
                            if (hasNavigated) {
                                return;
                            }
                            // With the fallback enabled, failure hands over to the fallback network
                            // chosen for onFailAdName; the timer keeps running for that attempt.
                            if (isFallbackEnabled()) {
                                InterstitialLoader.showOnFailAd(activity, intent, onFailAdName);
                            } else {
                                dismissLoadingDialog();
                                cancelCountDown();
                                startActivityAndMaybeFinish(activity,intent);
                            }
                        }

                        @Override
                        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                            // A display failure navigates at once without checking hasNavigated or
                            // trying the fallback.
                            logAdDebug(
                                    "LoadDialogAd", "onAdDisplayFailed Apploin: " + error.getMessage());
                            dismissLoadingDialog();
                            cancelCountDown();

                            startActivityAndMaybeFinish(activity,intent);
                        }
                    });
            // The request starts only after the listener is set, so no callback is missed.
            appLovinAd.loadAd();
        } else {
            logAdDebug("LoadDialogAd", "loadFacebook: no ad id found");
            dismissLoadingDialog();

            startActivityAndMaybeFinish(activity,intent);
        }
    }

    /**
     * Same flow as loadAppLovinAd, for Facebook: a 30-second countdown, then one request whose
     * listener shows, stores or falls back.
     */
    public static void loadFacebookAd(
            Activity activity, Intent intent, String facebookFullscreenAdId, String onFailAdName) {

        // A null or blank id skips loading and navigates straight away after closing the dialog.
        if (facebookFullscreenAdId != null && facebookFullscreenAdId.trim().length() > 0) {
            hasNavigated = false;
            cancelCountDown();
            countDownTimer =
                    new CountDownTimer(30000, 1000) {

                        @Override
                        public void onFinish() {
                            dismissLoadingDialog();
                            cancelCountDown();
                            if (!hasNavigated) {
                                startActivityAndMaybeFinish(activity,intent);
                                hasNavigated = true;
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            logAdDebug("LoadDialogAd", "loadApplovin onTick: " + (millisUntilFinished / 1000));
                        }
                    }
                            .start();

            logAdDebug("LoadDialogAd", "loadFacebookOnGoogleFail:>>>>>> ");
            // This local ad is captured by the listener below and is copied into
            // facebookInterstitial only when it loads after navigation.
            com.facebook.ads.InterstitialAd interstitialAd =
                    new com.facebook.ads.InterstitialAd(activity, facebookFullscreenAdId);
            InterstitialAdListener interstitialAdListener =
                    new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.d("LoadDialogAd", "onInterstitialDisplayed: Facebook InterstitialAd");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Log.d("LoadDialogAd", "onInterstitialDismissed: Facebook InterstitialAd");
                            facebookInterstitial = null;
                            // Navigation uses currentActivity and currentIntent, which
                            // showOnFailAd sets before any stored Facebook ad is shown.
                            startActivityAndMaybeFinish(currentActivity,currentIntent);
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            logAdDebug("LoadDialogAd", "onError: Facebook InterstitialAd");
                            if (hasNavigated) {
                                return;
                            }
                            if (isFallbackEnabled()) {
                                InterstitialLoader.showOnFailAd(activity, intent, onFailAdName);
                            } else {
                                dismissLoadingDialog();
                                cancelCountDown();
                                startActivityAndMaybeFinish(activity,intent);
                            }
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            logAdDebug("LoadDialogAd", "onAdLoaded: Facebook InterstitialAd");
                            cancelCountDown();
                            dismissLoadingDialog();
                            // hasNavigated becomes true only in the countdown's onFinish, so this
                            // branch separates an ad that loaded in time from a late one.
                            if (!hasNavigated) {
                                interstitialAd.show();
                            } else {
                                facebookInterstitial = interstitialAd;
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d("LoadDialogAd", "onAdClicked: Facebook InterstitialAd");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d("LoadDialogAd", "onLoggingImpression: Facebook InterstitialAd");
                        }
                    };
            // Facebook takes the listener through the load config rather than a setter, so the
            // listener must be built before this call.
            com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig loadAdConfig =
                    interstitialAd
                            .buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build();
            interstitialAd.loadAd(loadAdConfig);
        } else {
            logAdDebug("LoadDialogAd", "loadFacebook: no ad id found");
            dismissLoadingDialog();

            startActivityAndMaybeFinish(activity,intent);
        }
    }

    /**
     * Starts a Google interstitial request with a 30-second countdown. GoogleLoadCallback handles
     * the outcome, receiving onFailAdName for any fallback.
     */
    public static void loadGoogleAd(
            Activity activity, Intent intent, String admobFullscreenAdId, String onFailAdName) {

        // A missing or blank AdMob id means no request and no timer; the dialog is closed and the
        // next screen opens.
        if (admobFullscreenAdId != null && admobFullscreenAdId.trim().length() > 0) {
            hasNavigated = false;
            cancelCountDown();
            countDownTimer =
                    new CountDownTimer(30000, 1000) {

                        @Override
                        public void onFinish() {
                            dismissLoadingDialog();
                            cancelCountDown();
                            if (!hasNavigated) {
                                startActivityAndMaybeFinish(activity,intent);
                                hasNavigated = true;
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            logAdDebug("LoadDialogAd", "loadApplovin onTick: " + (millisUntilFinished / 1000));
                        }
                    }
                            .start();

            logAdDebug("LoadDialogAd", "loadGoogleOnGoogleFail:>>>>>> ");
            // The default AdRequest has no extra targeting; the result arrives asynchronously in
            // GoogleLoadCallback.
            InterstitialAd.load(
                    activity,
                    admobFullscreenAdId,
                    new AdRequest.Builder().build(),
                    new GoogleLoadCallback(activity, intent, onFailAdName));
        } else {
            logAdDebug("LoadDialogAd", "loadFacebook: no ad id found");
            dismissLoadingDialog();


            startActivityAndMaybeFinish(activity,intent);
        }
    }

     /**
      * Loads a Unity ad, initialising the SDK first if needed, under the same 30-second timeout.
      * Unlike the other loaders it opens the loading dialog itself.
      */
     public static void loadUnityAd(Activity activity, Intent intent, String currentAdName) {

         // The Unity game id comes from the shared ad config; without it, nothing loads and the
         // next screen opens at once.
         if (getAdConfig().getUnityGameId() != null
                 && getAdConfig().getUnityGameId().trim().length() > 0) {

             showAdLoadingDialog(activity);
             hasNavigated = false;
             cancelCountDown();

             countDownTimer = new CountDownTimer(30000, 1000) {

                 @Override
                 public void onFinish() {
                     dismissLoadingDialog();
                     cancelCountDown();
                     // The timeout only navigates while isUnityAdWaiting is still set; once a
                     // loaded ad has cleared it, the timer does nothing.
                     if (isUnityAdWaiting) {
                         hasNavigated = true;

                         startActivityAndMaybeFinish(activity,intent);
                     }
                 }

                 @Override
                 public void onTick(long millisUntilFinished) {
                     logAdDebug("LoadDialogAd", "loadUnityAd onTick: " + (millisUntilFinished / 1000));
                 }
             }.start();

             logAdDebug("LoadDialogAd", "loadUnityAd:>>>>>> ");

             // An initialised SDK goes straight to loading. Otherwise loading waits for
             // onInitializationComplete, so the load never runs before the SDK is ready.
             if (UnityAds.isInitialized()) {
                 loadUnityFullscreenAd(activity, currentAdName, intent);
             } else {
                 // The third argument is the Unity test-mode flag, set to false here.
                 UnityAds.initialize(activity.getApplicationContext(), getAdConfig().getUnityGameId(), false, new IUnityAdsInitializationListener() {
                     @Override
                     public void onInitializationComplete() {
                         logAdDebug("LoadDialogAd", "onInitializationComplete: ");
                         loadUnityFullscreenAd(activity, currentAdName, intent);

                     }

                     @Override
                     public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                         logAdDebug("LoadDialogAd", "onInitializationFailed: ");
                     }
                 });
             }
         } else {
             logAdDebug("LoadDialogAd", "loadUnityAd: no ad id found");

             startActivityAndMaybeFinish(activity,intent);
         }
     }

    /**
     * Requests the full-screen placement named by the unity_ad_placement_fullscreen string
     * resource. It shows the ad, marks it pending, or falls back depending on the shared flags.
     */
    public static void loadUnityFullscreenAd(Activity activity,  String currentAdName, Intent intent) {
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen),
                new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        logAdDebug("LoadDialogAd", "onUnityAdsReady: " + placementId);
                        // The result handling runs on the UI thread, where the dialog is dismissed
                        // and UnityAds.show is called.
                        Utilities.runOnUiThread(() ->
                        {
                            // Loads reported for any other placement id are ignored.
                            if (placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {

                                // isUnityAdWaiting is set by showOnFailAd before loading and
                                // cleared here, which also makes the countdown's onFinish skip
                                // navigation afterwards.
                                if (isUnityAdWaiting) {
                                    cancelCountDown();
                                    dismissLoadingDialog();
                                    isUnityAdWaiting = false;
                                    // If the screen already moved on, keep the ad for the next request
                                    if (!hasNavigated) {
                                        UnityAds.show(activity, placementId, unityShowListener);
                                    } else {
                                        // After navigation the ad is not shown. The flag lets the
                                        // next showOnFailAd for Unity show it directly.
                                        unityAdPending = true;
                                    }

                                }
                            }
                        });

                    }

                    // On a load failure the dialog and timer are always stopped. The fallback or
                    // navigation happens only if the timeout has not navigated already.
                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                        logAdDebug("LoadDialogAd", "onUnityAdsError: 2222"+message);
                        dismissLoadingDialog();
                        cancelCountDown();
                        if (!hasNavigated) {
                            if (isFallbackEnabled()) {
                                InterstitialLoader.showOnFailAd(activity,intent,currentAdName);
                            } else {

                                // hasNavigated is set here so that any later callback in this flow
                                // does not navigate a second time.
                                hasNavigated = true;
                                startActivityAndMaybeFinish(activity,intent);
                            }
                        }

                    }

                });
    }

    /**
     * One shared show listener is used for every Unity show call, whether from a fresh load or a
     * pending ad. Its navigation therefore goes to currentActivity and currentIntent.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            logAdDebug("LoadDialogAd", "onUnityAdsShowFailure: " + placementId);
            startActivityAndMaybeFinish(currentActivity,currentIntent);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            logAdDebug("LoadDialogAd", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            logAdDebug("LoadDialogAd", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            logAdDebug("LoadDialogAd", "onUnityAdsFinish:0003 Next " + placementId);
            // Start does not navigate and a show failure moves on at once; of the completions only
            // a full view or skip moves on, and the "video" placement always does.
            if (placementId.equals("video") ||
                    state.name().equals("SKIPPED")
                    || state.name().equals("COMPLETED")) {
                // The pending flag is cleared once a shown ad completes, so the next Unity request
                // loads a fresh ad.
                unityAdPending = false;
                startActivityAndMaybeFinish(currentActivity,currentIntent);
            }
        }
    };

    // Shows or loads the fallback network configured for the failed one
    public static void showOnFailAd(Activity activity, Intent intent, String currentFailAd) {
        // These are stored before anything else, so the dismissal listeners of any ad shown below
        // navigate to this request's target.
        currentActivity = activity;
        currentIntent = intent;

        // The mapping turns the failed slot name into the next slot to try; a null result means
        // there is none, and the method navigates at once.
        String newAdName = lookupBannerMapping(currentFailAd);
        Log.e("LoadDialogAd", "showOnFailAd Fail AD: " + currentFailAd + "  Load New Ad: " + newAdName);
        showToastIfEnabled(activity, "showOnFailAd Fail AD: " + currentFailAd + "  Load New Ad: " + newAdName);
        if (newAdName != null) {
            // The Google branch tests with contains, so any name containing the Google network
            // name matches. The "gs" and "g" branches act the same, so their order makes no
            // difference to the result.
            if (newAdName.contains(AdNetwork.gs.name())) {
                // A Google ad kept from an earlier late load is shown instead of a new request.
                // Its callback then clears it and navigates to currentIntent.
                if (googleInterstitial != null) {
                    dismissLoadingDialog();
                    cancelCountDown();
                    googleInterstitial.show(activity);
                } else {
                    loadGoogleAd(
                            activity,
                            intent,
                            getAdmobInterstitialAdId(activity, newAdName),
                            newAdName);
                }
            } else if (newAdName.contains(AdNetwork.g.name())) {
                if (googleInterstitial != null) {
                    dismissLoadingDialog();
                    cancelCountDown();
                    googleInterstitial.show(activity);
                } else {
                    loadGoogleAd(
                            activity,
                            intent,
                            getAdmobInterstitialAdId(activity, newAdName),
                            newAdName);
                }
            } else if (newAdName.equals(AdNetwork.f.name())) {
                // Facebook and AppLovin names must match exactly. A kept ad is reused only if the
                // SDK still reports it loaded or ready; otherwise a new load starts under its own
                // timer.
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    dismissLoadingDialog();
                    cancelCountDown();
                    facebookInterstitial.show();
                } else {
                    // Here the id lookup receives the network constant rather than newAdName.
                    loadFacebookAd(
                            activity,
                            intent,
                            getFacebookFullscreenAdId(activity, AdNetwork.f.name()),
                            newAdName);
                }
            } else if (newAdName.equals(AdNetwork.fs.name())) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    dismissLoadingDialog();
                    cancelCountDown();
                    facebookInterstitial.show();
                } else {
                    loadFacebookAd(
                            activity,
                            intent,
                            getFacebookFullscreenAdId(activity, AdNetwork.fs.name()),
                            newAdName);
                }
            } else if (newAdName.equals(AdNetwork.a.name())) {
                if (appLovinInterstitial != null && appLovinInterstitial.isReady()) {
                    dismissLoadingDialog();
                    cancelCountDown();
                    appLovinInterstitial.showAd();
                } else {
                    loadAppLovinAd(
                            activity,
                            intent,
                            getApplovinFullscreenAdId(activity, AdNetwork.a.name()),
                            newAdName);
                }
            } else if (newAdName.equals(AdNetwork.as.name())) {
                if (appLovinInterstitial != null && appLovinInterstitial.isReady()) {
                    dismissLoadingDialog();
                    cancelCountDown();
                    appLovinInterstitial.showAd();
                } else {
                    loadAppLovinAd(
                            activity,
                            intent,
                            getApplovinFullscreenAdId(activity, AdNetwork.as.name()),
                            newAdName);
                }
            } else if (newAdName.equals(AdNetwork.u.name())) {
                // Unity needs a configured game id; without one the dialog and timer are stopped
                // and the next screen opens.
                if (getAdConfig().getUnityGameId() != null && getAdConfig().getUnityGameId().trim().length() > 0) {

                    // A pending Unity ad loaded after an earlier navigation is shown at once, and
                    // the shared listener navigates when it completes.
                    if (unityAdPending) {
                        unityAdPending = false;
                        dismissLoadingDialog();
                        cancelCountDown();
                        UnityAds.show(currentActivity, currentActivity.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);
                    } else {
                        // The waiting flag must be set before loadUnityAd, because both the load
                        // listener and the countdown check it.
                        isUnityAdWaiting = true;
                        logAdDebug("LoadDialogAd", "showOnGoogleFailAd: Unity Local ID");
                        loadUnityAd(activity, intent, newAdName);
                    }
                } else {

                    dismissLoadingDialog();
                    cancelCountDown();
                    startActivityAndMaybeFinish(activity,intent);
                }
            } else {

                // A mapped name that matches no known network ends the chain: the dialog and timer
                // are stopped and the next screen opens.
                dismissLoadingDialog();
                cancelCountDown();

                startActivityAndMaybeFinish(activity,intent);
            }
        } else {

            dismissLoadingDialog();
            cancelCountDown();

            startActivityAndMaybeFinish(activity,intent);
        }
    }
}
