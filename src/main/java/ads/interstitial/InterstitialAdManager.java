/*
 * Shows a fullscreen interstitial ad from one of several networks before opening the next screen,
 * or opens it straight away when no ad applies. showInterstitial stores the activity and intent in
 * static fields and picks a network from AdManager's next ad type. It shows an ad already cached
 * for that network, or starts a load. Each load shows a loading dialog and starts a 30-second
 * timer in AdManager.countDownTimer that opens the next screen on timeout. The shared
 * AdManager.hasNavigated flag then decides whether a later load is shown at once or kept for the
 * next request; dismissal and failure callbacks all lead to startActivityAndMaybeFinish or
 * InterstitialAdLoader.showOnFailAd.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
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
import com.unity3d.services.core.misc.Utilities;

public class InterstitialAdManager {

    /**
     * Latest activity and intent passed to showInterstitial; callbacks read these fields rather
     * than their captured parameters, so an ad shown from cache still opens the intent of the
     * request that showed it.
     */
    public static Activity currentActivity;
    public static Intent currentIntent;
    /**
     * Google ad that loaded after its timer had already navigated; showInterstitial shows it on
     * the next Google request, and it is cleared to null when dismissed or when showing fails.
     */
    public static InterstitialAd googleAd;
    /**
     * Facebook ad kept after a late load; it is only reused when isAdLoaded() still reports true,
     * and it is cleared on dismissal.
     */
    public static com.facebook.ads.InterstitialAd facebookAd;
    /**
     * AppLovin ad kept after a late load; it is only reused when isReady() is true, and it is
     * cleared in onAdHidden.
     */
    public static MaxInterstitialAd applovinAd;
    // Set when a Unity ad finished loading after the wait timed out; it is shown on the next request
    public static boolean unityAdPending = false;

    /**
     * Routes one navigation request through an ad; the caller should not start the intent itself,
     * because every path here ends with startActivityAndMaybeFinish, directly or from a callback.
     */
    public static void showInterstitial(Activity activity, Intent intent) {
        currentActivity = activity;
        currentIntent = intent;
        // The Google branches test with contains while the others need an exact match, so the gs
        // and g checks come first and catch any type string holding either name; both Google
        // branches run the same code.
        String adType = AdManager.getNextFullscreenAdType(activity);
        if (adType.contains(AdNetwork.gs.name())) {
            // A cached Google ad is shown without a dialog or timer; its
            // FullScreenContentCallback, attached when it loaded, navigates on dismissal.
            if (googleAd != null) {
                googleAd.show(activity);
            } else {
                loadGoogle(activity, AdManager.getAdmobInterstitialAdId(activity, adType), adType);
            }
        } else if (adType.contains(AdNetwork.g.name())) {
            if (googleAd != null) {
                googleAd.show(activity);
            } else {
                loadGoogle(activity, AdManager.getAdmobInterstitialAdId(activity, adType), adType);
            }
        } else if (adType.equals(AdNetwork.f.name())) {
            // Facebook and AppLovin also check that the cached ad is still usable, not just
            // non-null, before showing it.
            if (facebookAd != null && facebookAd.isAdLoaded()) {
                facebookAd.show();
            } else {
                // The ad id is looked up by the fixed enum name, not by adType, which is equal
                // here anyway because of the equals test above.
                loadFacebook(activity, AdManager.getFacebookFullscreenAdId(activity, AdNetwork.f.name()), adType);
            }
        } else if (adType.equals(AdNetwork.fs.name())) {
            if (facebookAd != null && facebookAd.isAdLoaded()) {
                facebookAd.show();
            } else {
                loadFacebook(activity, AdManager.getFacebookFullscreenAdId(activity, AdNetwork.fs.name()), adType);
            }
        } else if (adType.equals(AdNetwork.a.name())) {
            if (applovinAd != null && applovinAd.isReady()) {
                applovinAd.showAd();
            } else {
                loadApplovin(activity, AdManager.getApplovinFullscreenAdId(activity, AdNetwork.a.name()), adType);
            }
        } else if (adType.equals(AdNetwork.as.name())) {
            if (applovinAd != null && applovinAd.isReady()) {
                applovinAd.showAd();
            } else {
                loadApplovin(activity, AdManager.getApplovinFullscreenAdId(activity, AdNetwork.as.name()), adType);
            }
        } else if (adType.equals(AdNetwork.u.name())) {
            // Unity needs a game id that is non-empty after trimming; with none, the request
            // navigates without an ad.
            if (AdManager.getAdConfig().getUnityGameId() != null && AdManager.getAdConfig().getUnityGameId().trim().length() > 0) {
                // A Unity ad that finished loading after its wait timed out is shown right away,
                // and the flag is cleared so it is used once.
                if (unityAdPending) {
                    unityAdPending = false;
                    UnityAds.show(currentActivity, currentActivity.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);
                } else {
                    // Marks a Unity load as in progress; the timer and the load callback both
                    // check this flag before acting.
                    AdManager.isUnityAdWaiting = true;
                    initUnityAds(activity, intent, adType);
                }
            } else {
                AdManager.startActivityAndMaybeFinish(activity, intent);
            }
        } else {
            // Unknown ad types skip the ad and open the next screen.
            AdManager.startActivityAndMaybeFinish(activity, intent);
        }
    }

    /**
     * Loads a Facebook interstitial under the 30-second timer; with a null id it navigates at once
     * without showing a dialog.
     */
    public static void loadFacebook(Activity activity, String fbAdId, String adType) {
        if (fbAdId != null) {
            AdManager.showAdLoadingDialog(activity);
            // Resets the shared flag for this request, so a late result from an earlier request is
            // judged against this one.
            AdManager.hasNavigated = false;
            // Any timer already held in AdManager.countDownTimer goes through cancelCountDown
            // before the field is overwritten, after which it could no longer be reached there.
            AdManager.cancelCountDown();
            // Runs 30000 ms and ticks each 1000 ms; onTick logs whole seconds left, e.g. 29999 /
            // 1000 logs 29.
            AdManager.countDownTimer = new CountDownTimer(30 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug("LoadDialogAd", "loadFacebook onTick: " + millisUntilFinished / 1000);

                }

                @Override
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    AdManager.hasNavigated = true;
                    AdManager.startActivityAndMaybeFinish(activity, currentIntent);
                }
            };
            AdManager.countDownTimer.start();
            AdManager.logAdDebug("LoadDialogAd", "loadFacebook:>>>>>> ");
            com.facebook.ads.InterstitialAd fbAd = new com.facebook.ads.InterstitialAd(activity, fbAdId);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.logAdDebug("LoadDialogAd", "onError: Facebook InterstitialAd");
                    AdManager.cancelCountDown();
                    InterstitialAdLoader.showOnFailAd(activity, currentIntent, adType);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.logAdDebug("LoadDialogAd", "onAdLoaded: Facebook InterstitialAd");
                    AdManager.cancelCountDown();
                    AdManager.dismissLoadingDialog();
                    if (!AdManager.hasNavigated)
                        fbAd.show();
                    else
                        facebookAd = fbAd;
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.d("LoadDialogAd", "onAdClicked: Facebook InterstitialAd");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.d("LoadDialogAd", "onLoggingImpression: Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d("LoadDialogAd", "onInterstitialDisplayed: Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d("LoadDialogAd", "onInterstitialDismissed: Facebook InterstitialAd");
                    facebookAd = null;
                    AdManager.startActivityAndMaybeFinish(currentActivity, currentIntent);
                }
            };
            fbAd.loadAd(fbAd.buildLoadAdConfig().withAdListener(adListener).build());
        } else {
            AdManager.logAdDebug("LoadDialogAd", "loadFacebook: no ad id found");
            AdManager.startActivityAndMaybeFinish(activity, currentIntent);
        }
    }

    /**
     * Loads an AppLovin MAX interstitial with the same dialog, timer and hasNavigated rules as the
     * Facebook path.
     */
    public static void loadApplovin(Activity activity, String applovinAdId, String adType) {
        if (applovinAdId != null) {
            AdManager.showAdLoadingDialog(activity);
            AdManager.hasNavigated = false;
            AdManager.cancelCountDown();
            AdManager.countDownTimer = new CountDownTimer(30 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug("LoadDialogAd", "loadApplovin onTick: " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    if (!AdManager.hasNavigated) {
                        AdManager.startActivityAndMaybeFinish(activity, currentIntent);
                        AdManager.hasNavigated = true;
                    }
                }
            };
            AdManager.countDownTimer.start();

            AdManager.logAdDebug("LoadDialogAd", "loadApplovin:>>>>>> ");
            MaxInterstitialAd interstitialAd = new MaxInterstitialAd(applovinAdId, activity);
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.e("LoadDialogAd", "onAdLoaded Apploin:loadApplovin ");
                    AdManager.cancelCountDown();
                    AdManager.dismissLoadingDialog();
                    if (!AdManager.hasNavigated)
                        interstitialAd.showAd();
                    else
                        InterstitialAdManager.applovinAd = interstitialAd;

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    AdManager.logAdDebug("LoadDialogAd", "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    AdManager.logAdDebug("LoadDialogAd", "onAdHidden Apploin: ");
                    applovinAd = null;
                    AdManager.startActivityAndMaybeFinish(currentActivity, currentIntent);
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    AdManager.logAdDebug("LoadDialogAd", "onAdClicked Apploin: ");
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    AdManager.logAdDebug("LoadDialogAd", "onAdLoadFailed Apploin: " + error.getMessage());
                    AdManager.cancelCountDown();
                    InterstitialAdLoader.showOnFailAd(activity, currentIntent, adType);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    AdManager.logAdDebug("LoadDialogAd", "onAdDisplayFailed Apploin: " + error.getMessage());
                    AdManager.cancelCountDown();
                    InterstitialAdLoader.showOnFailAd(activity, currentIntent, adType);
                }
            });
            interstitialAd.loadAd();
        } else {
            AdManager.logAdDebug("LoadDialogAd", "loadGoogle: no ad id found");
            AdManager.startActivityAndMaybeFinish(activity, currentIntent);
        }
    }

    /**
     * Loads a Google interstitial under the 30-second timer; a null id skips straight to the next
     * screen.
     */
    public static void loadGoogle(Activity activity, String adId, String adType) {
        if (adId != null) {
            AdManager.showAdLoadingDialog(activity);
            AdManager.hasNavigated = false;
            AdManager.cancelCountDown();
            AdManager.countDownTimer = new CountDownTimer(30 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug("LoadDialogAd", "loadGoogle onTick: " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    if (!AdManager.hasNavigated) {
                        AdManager.startActivityAndMaybeFinish(activity, currentIntent);
                        AdManager.hasNavigated = true;
                    }
                }
            };
            AdManager.countDownTimer.start();

            AdManager.logAdDebug("LoadDialogAd", "loadGoogle:>>>>>> ");
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, adId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            AdManager.logAdDebug("LoadDialogAd", "onAdLoaded: Google InterstitialAd");
                            // The timer is stopped before the content callback is attached, so a
                            // load near the 30-second mark cannot navigate twice.
                            AdManager.cancelCountDown();
                            // The callback is set before any show call, so dismissal or show
                            // failure of this ad always clears googleAd and navigates, whether it
                            // is shown now or later from cache.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d("LoadDialogAd", "onAdDismissedFullScreenContent: Google InterstitialAd");
                                    googleAd = null;
                                    AdManager.dismissLoadingDialog();
                                    AdManager.startActivityAndMaybeFinish(currentActivity, currentIntent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    AdManager.logAdDebug("LoadDialogAd", "onAdFailedToShowFullScreenContent: Google InterstitialAd");
                                    googleAd = null;
                                    AdManager.dismissLoadingDialog();
                                    AdManager.startActivityAndMaybeFinish(currentActivity, currentIntent);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("LoadDialogAd", "onAdShowedFullScreenContent: Google InterstitialAd");
                                }
                            });

                            // The 30-second timer sets hasNavigated to true once it has
                            // already opened the next screen, so a load that arrives later is kept
                            // in googleAd for the next request instead of being shown over the new
                            // screen.
                            if (!AdManager.hasNavigated)
                                interstitialAd.show(activity);
                            else
                                googleAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            AdManager.logAdDebug("LoadDialogAd", "onAdFailedToLoad: Google InterstitialAd");
                            AdManager.cancelCountDown();
                            InterstitialAdLoader.showOnFailAd(activity, currentIntent, adType);
                        }
                    });
        } else {
            AdManager.logAdDebug("LoadDialogAd", "loadGoogle: no ad id found");
            AdManager.startActivityAndMaybeFinish(activity, currentIntent);
        }
    }

    /**
     * Starts a Unity ad request: checks the game id again, shows the dialog, starts the timer,
     * initializes the SDK if needed and then loads.
     */
    public static void initUnityAds(Activity activity, Intent intent, String adType) {
        if (AdManager.getAdConfig().getUnityGameId() != null && AdManager.getAdConfig().getUnityGameId().trim().length() > 0) {
            AdManager.showAdLoadingDialog(currentActivity);
            AdManager.hasNavigated = false;
            AdManager.cancelCountDown();
            AdManager.countDownTimer = new CountDownTimer(30 * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug("LoadDialogAd", "loadUnityAd onTick: " + millisUntilFinished / 1000);
                }

                @Override
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    if (AdManager.isUnityAdWaiting) {
                        AdManager.hasNavigated = true;
                        AdManager.startActivityAndMaybeFinish(currentActivity, currentIntent);
                    }
                }
            };
            AdManager.countDownTimer.start();

            AdManager.logAdDebug("LoadDialogAd", "loadUnityAd:>>>>>> ");

            // An already initialized SDK loads directly; otherwise loading waits for
            // onInitializationComplete.
            if (UnityAds.isInitialized()) {
                loadUnityAd(activity, adType, intent);
            } else {
                UnityAds.initialize(activity.getApplicationContext(), AdManager.getAdConfig().getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        AdManager.logAdDebug("LoadDialogAd", "onInitializationComplete: ");
                        loadUnityAd(activity, adType, intent);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                        AdManager.logAdDebug("LoadDialogAd", "onInitializationFailed: ");
                    }
                });
            }
        } else {
            AdManager.logAdDebug("LoadDialogAd", "loadUnityAd: no ad id found");
            AdManager.startActivityAndMaybeFinish(currentActivity, currentIntent);
        }
    }

    /**
     * Requests the fullscreen placement; both outcomes are handled against the shared Unity and
     * navigation flags.
     */
    public static void loadUnityAd(Activity activity, String adType, Intent intent) {
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                AdManager.logAdDebug("LoadDialogAd", "onUnityAdsReady: " + placementId);
                // The result is handled on the UI thread, where the dialog, timer and
                // UnityAds.show calls are made.
                Utilities.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a load for the fullscreen placement that arrives while this request
                        // is still waiting is acted on; isUnityAdWaiting is cleared so a second
                        // load callback is ignored.
                        if (placementId.equals(currentActivity.getResources().getString(R.string.unity_ad_placement_fullscreen)) && AdManager.isUnityAdWaiting) {
                            AdManager.cancelCountDown();
                            AdManager.dismissLoadingDialog();
                            AdManager.isUnityAdWaiting = false;
                            if (!AdManager.hasNavigated)
                                UnityAds.show(currentActivity, placementId, unityShowListener);
                            else
                                unityAdPending = true;
                        }
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsError, String message) {
                AdManager.logAdDebug("LoadDialogAd", "onUnityAdsError: 2222" + message);
                AdManager.cancelCountDown();
                if (!AdManager.hasNavigated) {
                    AdManager.hasNavigated = true;
                    InterstitialAdLoader.showOnFailAd(activity, intent, adType);
                }
            }
        });
    }

    /**
     * One shared show listener for every Unity show call in this class; it navigates using the
     * static currentActivity and currentIntent.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowStart(String placementId) {
            AdManager.logAdDebug("LoadDialogAd", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            AdManager.logAdDebug("LoadDialogAd", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
            AdManager.logAdDebug("LoadDialogAd", "onUnityAdsShowFailure: " + placementId);
            AdManager.startActivityAndMaybeFinish(currentActivity, currentIntent);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
            AdManager.logAdDebug("LoadDialogAd", "onUnityAdsFinish:0002 Next " + placementId);
            if (placementId.equals(MyApplication.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen)) || unityAdsShowCompletionState.name().equals("SKIPPED") || unityAdsShowCompletionState.name().equals("COMPLETED")) {
                unityAdPending = false;
                AdManager.startActivityAndMaybeFinish(currentActivity, currentIntent);
            }
        }
    };

}
