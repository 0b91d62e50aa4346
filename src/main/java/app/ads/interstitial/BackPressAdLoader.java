/*
 * Handles a back press by loading one fullscreen ad from the network that BackButtonAdHelper
 * picks, showing it, and finishing the activity once the ad closes, fails or times out. loadNextAd
 * routes to one of four loaders: Google, Facebook, AppLovin or Unity. Each loader shows a loading
 * dialog, clears BackButtonAdHelper.backPressHandled, replaces the shared AdManager.countDownTimer
 * with a 30-second timeout, and then requests the ad. A loaded ad cancels the timer and is shown
 * only while backPressHandled is still false. The timeout sets that flag and finishes the
 * activity. Load failures hand the same network string to FallbackAdLoader.showFallbackAd.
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
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class BackPressAdLoader {
    private static final String TAG = "LoadBackButtonDialogAd";

    /**
     * Holds the latest activity passed to loadNextAd. unityShowListener is a shared static
     * listener with no activity of its own, so it finishes whatever activity this field holds when
     * a Unity show ends or fails.
     */
    public static Activity currentActivity;

    /**
     * Reads the network string for this back press and routes it to a loader. The gs and g cases
     * match by substring and are tested first, so any string containing g goes to loadGoogle
     * before the exact matches are tried; the full string is passed to AdManager to look up the
     * id. The f/fs, a/as and u cases need exact equality. Any other value finishes the activity
     * without an ad.
     */
    public static void loadNextAd(Activity activity) {
        currentActivity = activity;
        String adNetwork = BackButtonAdHelper.getBackPressFullscreenAdSeq(activity);

        if (adNetwork.contains(AdNetwork.gs.name())) {
            loadGoogle(activity, AdManager.getAdmobInterstitialAdId(activity, adNetwork), adNetwork);
        } else if (adNetwork.contains(AdNetwork.g.name())) {
            loadGoogle(activity, AdManager.getAdmobInterstitialAdId(activity, adNetwork), adNetwork);
        } else if (adNetwork.equals(AdNetwork.f.name())) {
            loadFacebook(activity, AdManager.getFacebookFullscreenAdId(activity, AdNetwork.f.name()), adNetwork);
        } else if (adNetwork.equals(AdNetwork.fs.name())) {
            loadFacebook(activity, AdManager.getFacebookFullscreenAdId(activity, AdNetwork.fs.name()), adNetwork);
        } else if (adNetwork.equals(AdNetwork.a.name())) {
            loadApplovin(activity, AdManager.getApplovinFullscreenAdId(activity, AdNetwork.a.name()), adNetwork);
        } else if (adNetwork.equals(AdNetwork.as.name())) {
            loadApplovin(activity, AdManager.getApplovinFullscreenAdId(activity, AdNetwork.as.name()), adNetwork);
        } else if (adNetwork.equals(AdNetwork.u.name())) {
            // The Unity branch needs a non-blank game id. An id made only of spaces counts as
            // missing, and the activity is finished at once.
            if (AdManager.getAdConfig().getUnityGameId() != null && AdManager.getAdConfig().getUnityGameId().trim().length() > 0) {
                // Only the Unity branch in this class sets randomBackPress and fullscreenShown.
                BackButtonAdHelper.randomBackPress = true;
                BackButtonAdHelper.fullscreenShown = false;
                // unityAdRequested must be true before loadPreloadUnity starts its timer, because that
                // timer only finishes the activity when this flag is set.
                BackButtonAdHelper.unityAdRequested = true;
                loadPreloadUnity(activity, adNetwork);
            } else BackButtonAdHelper.finishActivity(activity);
        } else {
            BackButtonAdHelper.finishActivity(activity);
        }
    }

    /**
     * A null id finishes the activity straight away. Otherwise the dialog is shown and the timer
     * is started before loadAd, so the timeout covers the whole request.
     */
    public static void loadFacebook(Activity activity, String adId, String adNetwork) {
        if (adId != null) {
            AdManager.showAdLoadingDialog(activity);
            // Clearing backPressHandled re-arms the guard for this attempt. The timeout and
            // onAdLoaded both test it, so only the first of them acts.
            BackButtonAdHelper.backPressHandled = false;
            // AdManager.countDownTimer is one shared field, so a timer left from an earlier
            // attempt is cancelled before it can fire into this one.
            AdManager.cancelCountDown();

            // Runs 30000 ms with a 1000 ms tick. onTick logs whole seconds left by integer
            // division; for example, 29500 ms logs 29.
            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug(TAG, "loadFacebook onTick: " + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    // Acts only if no ad was shown first. The flag is set before finishing, so a
                    // late onAdLoaded skips show().
                    if (!BackButtonAdHelper.backPressHandled) {
                        BackButtonAdHelper.backPressHandled = true;
                        BackButtonAdHelper.finishActivity(activity);
                    }
                }
            }.start();

            final InterstitialAd interstitialAd = new InterstitialAd(activity, adId);
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.d(TAG, "onInterstitialDisplayed: Facebook InterstitialAd");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    Log.d(TAG, "onInterstitialDismissed: Facebook InterstitialAd");
                    // For Facebook, closing the shown ad is what ends the back press.
                    BackButtonAdHelper.finishActivity(activity);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    AdManager.logAdDebug(TAG, "onError: Facebook InterstitialAd");
                    AdManager.cancelCountDown();
                    FallbackAdLoader.showFallbackAd(activity, adNetwork);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    AdManager.logAdDebug(TAG, "onAdLoaded: Facebook InterstitialAd");
                    AdManager.cancelCountDown();
                    AdManager.dismissLoadingDialog();
                    // If the timeout already fired and finished the activity, the loaded ad is
                    // dropped instead of shown.
                    if (!BackButtonAdHelper.backPressHandled) {
                        interstitialAd.show();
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

            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                    .withAdListener(adListener)
                    .build();
            interstitialAd.loadAd(loadAdConfig);
        } else {
            AdManager.logAdDebug(TAG, "loadFacebook: no ad id found");
            BackButtonAdHelper.finishActivity(activity);
        }
    }

    /**
     * Follows the same flow as loadFacebook through the Google Mobile Ads InterstitialAd.load
     * call. A null id finishes the activity at once.
     */
    public static void loadGoogle(Activity activity, String adId, String adNetwork) {
        if (adId != null) {
            AdManager.showAdLoadingDialog(activity);
            BackButtonAdHelper.backPressHandled = false;
            AdManager.cancelCountDown();

            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug(TAG, "loadGoogle onTick: " + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    // Here the activity is finished before the flag is set, the reverse of the
                    // Facebook timeout. A later onAdLoaded still finds the flag set and does not
                    // show.
                    if (!BackButtonAdHelper.backPressHandled) {
                        BackButtonAdHelper.finishActivity(activity);
                        BackButtonAdHelper.backPressHandled = true;
                    }
                }
            }.start();


            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Load an ad.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, adId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                            AdManager.logAdDebug(TAG, "onAdLoaded: Google InterstitialAd");
                            // The timer is cancelled on load, but the loading dialog stays up
                            // until the ad is dismissed or fails to show.
                            AdManager.cancelCountDown();

                            // The content callback is attached before show(), so dismissal and
                            // show failure both reach it.
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d(TAG, "onAdDismissedFullScreenContent: Google InterstitialAd");
                                    AdManager.dismissLoadingDialog();
                                    BackButtonAdHelper.finishActivity(activity);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // The timer is already cancelled, so a show failure closes the
                                    // dialog and finishes the activity here, as a dismissal does.
                                    AdManager.logAdDebug(TAG, "onAdFailedToShowFullScreenContent: Google InterstitialAd");
                                    AdManager.dismissLoadingDialog();
                                    BackButtonAdHelper.finishActivity(activity);
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d(TAG, "onAdShowedFullScreenContent: Google InterstitialAd");
                                }
                            });

                            // Skips showing when the timeout has already finished the activity. By
                            // then onFinish has also dismissed the dialog.
                            if (!BackButtonAdHelper.backPressHandled) {
                                interstitialAd.show(activity);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Handle the error
                            AdManager.logAdDebug(TAG, "onAdFailedToLoad: Google InterstitialAd");
                            // A load failure stops the timeout and hands over to the fallback
                            // loader with the original network string, leaving the dialog to that
                            // loader.
                            AdManager.cancelCountDown();
                            FallbackAdLoader.showFallbackAd(activity, adNetwork);
                        }
                    });
        } else {
            AdManager.logAdDebug(TAG, "loadGoogle: no ad id found");
            BackButtonAdHelper.finishActivity(activity);
        }
    }

    /**
     * AppLovin MAX version of the same flow. Its tick log and missing-id log reuse the loadGoogle
     * label.
     */
    public static void loadApplovin(Activity activity, String adId, String adNetwork) {
        if (adId != null) {
            AdManager.showAdLoadingDialog(activity);
            BackButtonAdHelper.backPressHandled = false;
            AdManager.cancelCountDown();

            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug(TAG, "loadGoogle onTick: " + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    if (!BackButtonAdHelper.backPressHandled) {
                        BackButtonAdHelper.finishActivity(activity);
                        BackButtonAdHelper.backPressHandled = true;
                    }
                }
            }.start();

            // Load an ad.
            MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(adId, activity);
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(final MaxAd ad) {
                    Log.d(TAG, "onAdLoaded Apploin: ");
                    // Unlike the Google path, the dialog closes as soon as the ad loads, before it
                    // is shown.
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();

                    // A late load after the timeout has finished the activity is not shown.
                    if (!BackButtonAdHelper.backPressHandled) {
                        maxInterstitialAd.showAd();
                    }
                }

                @Override
                public void onAdDisplayed(final MaxAd ad) {
                    AdManager.logAdDebug(TAG, "onAdDisplayed Apploin: ");
                }

                @Override
                public void onAdHidden(final MaxAd ad) {
                    AdManager.logAdDebug(TAG, "onAdHidden Apploin: ");
                    // A new MaxInterstitialAd is created on every call, so the hidden one is
                    // destroyed before the activity finishes.
                    maxInterstitialAd.destroy();
                    BackButtonAdHelper.finishActivity(activity);
                }

                @Override
                public void onAdClicked(final MaxAd ad) {
                    AdManager.logAdDebug(TAG, "onAdClicked Apploin: ");
                }

                @Override
                public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                    AdManager.logAdDebug(TAG, "onAdLoadFailed Apploin: " + error.getMessage());
                    // The timer is cancelled before handing over, so the timeout cannot finish the
                    // activity while the fallback ad loads.
                    AdManager.cancelCountDown();
                    // Interstitial failed to load
                    // Show interstitial Fallback ad
                    FallbackAdLoader.showFallbackAd(activity, adNetwork);
                }

                // A display failure also routes to the fallback loader, unlike the Google path
                // where it finishes the activity.
                @Override
                public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                    AdManager.logAdDebug(TAG, "onAdDisplayFailed Apploin: " + error.getMessage());
                    AdManager.cancelCountDown();
                    FallbackAdLoader.showFallbackAd(activity, adNetwork);
                    // Interstitial failed to display
                    // Show interstitial Fallback ad
                }
            });
            // loadAd runs after setListener so the load result has a receiver.
            maxInterstitialAd.loadAd();
        } else {
            AdManager.logAdDebug(TAG, "loadGoogle: no ad id found");
            BackButtonAdHelper.finishActivity(activity);
        }
    }

    /**
     * Loads the Unity fullscreen placement; showing only happens while unityAdWaiting is set, and it is
     * cleared on the first show so a repeated load callback cannot show a second ad.
     */
    public static void loadUnity(Activity activity, String adNetwork) {
        // Loads by a placement name read from resources. The same name is compared in
        // onUnityAdsAdLoaded and passed to show.
        UnityAds.load(activity.getResources().getString(R.string.unity_ad_placement_fullscreen), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {

                AdManager.logAdDebug(TAG, "onUnityAdsReady: " + placementId);
                // When the timeout or an earlier load has already cleared unityAdWaiting, a late
                // load is ignored and nothing is shown.
                if (BackButtonAdHelper.unityAdWaiting) {
                    // Only the fullscreen placement may trigger a show; a load event for any other
                    // placement is ignored.
                    if (placementId.equals(activity.getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                        BackButtonAdHelper.unityLoadFailed = false;
                        BackButtonAdHelper.unityAdWaiting = false;
                        AdManager.dismissLoadingDialog();
                        AdManager.cancelCountDown();
                        UnityAds.show(activity, activity.getResources().getString(R.string.unity_ad_placement_fullscreen), unityShowListener);
                    }
                }
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                AdManager.logAdDebug(TAG, "onUnityAdsError: " + message);
                // The timer is cancelled, and backPressHandled guards the fallback so it starts
                // once per attempt. If the timeout already finished the activity, the flag is set
                // and no fallback starts.
                BackButtonAdHelper.unityLoadFailed = true;
                AdManager.cancelCountDown();
                if (!BackButtonAdHelper.backPressHandled) {
                    BackButtonAdHelper.backPressHandled = true;
                    FallbackAdLoader.showFallbackAd(activity, adNetwork);
                }
            }
        });
    }

    /**
     * Shows the dialog, arms the timeout and unityAdWaiting, then loads right away if the Unity
     * SDK is initialized. Otherwise it first initializes the SDK with the application context and
     * loads from onInitializationComplete. With a blank game id it only logs; no dialog, timer or
     * finish happens, so callers must check the id themselves, as loadNextAd does.
     */
    public static void loadPreloadUnity(Activity activity, String adNetwork) {
        if (AdManager.getAdConfig().getUnityGameId() != null && AdManager.getAdConfig().getUnityGameId().trim().length() > 0) {
            AdManager.showAdLoadingDialog(activity);
            BackButtonAdHelper.backPressHandled = false;
            // Setting unityAdWaiting before the load lets the load callback show the ad. The first
            // show and the timeout each clear it.
            BackButtonAdHelper.unityAdWaiting = true;
            AdManager.cancelCountDown();

            AdManager.countDownTimer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    AdManager.logAdDebug(TAG, "loadUnityAd onTick: " + (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    AdManager.dismissLoadingDialog();
                    AdManager.cancelCountDown();
                    // Unlike the other loaders the timeout checks unityAdRequested, not
                    // backPressHandled, so it only finishes the activity when loadNextAd has set
                    // that flag.
                    if (BackButtonAdHelper.unityAdRequested) {
                        BackButtonAdHelper.backPressHandled = true;
                        // A Unity ad that loads after this is not shown over the finished activity.
                        BackButtonAdHelper.unityAdWaiting = false;
                        BackButtonAdHelper.finishActivity(activity);
                    }
                }
            }.start();

            AdManager.logAdDebug(TAG, "loadPreloadUnityAd:>>>>>>>>>>>>");
            // If the SDK is not yet initialized, the load is deferred until initialization
            // completes.
            if (UnityAds.isInitialized()) {
                loadUnity(activity, adNetwork);
            } else
                UnityAds.initialize(activity.getApplicationContext(), AdManager.getAdConfig().getUnityGameId(), false, new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        AdManager.logAdDebug(TAG, "onInitializationComplete: ");
                        loadUnity(activity, adNetwork);
                    }

                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                        // callback for initialization failed
                        AdManager.logAdDebug(TAG, "onInitializationFailed: ");

                    }
                });
        } else
            AdManager.logAdDebug(TAG, "loadPreloadUnityAd: no ad id found");
    }

    /**
     * Shared by every Unity show started in this class. It finishes currentActivity rather than a
     * captured one, so loadNextAd must have run for the activity the ad is shown over.
     */
    public static IUnityAdsShowListener unityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            // A show failure finishes the activity directly, without trying the fallback loader.
            AdManager.logAdDebug(TAG, "onUnityAdsShowFailure: " + placementId);
            BackButtonAdHelper.finishActivity(currentActivity);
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

            AdManager.logAdDebug(TAG, "onUnityAdsFinish:001 BackPress " + placementId);
            // The dialog and timer are cleared again on completion, so neither outlives the ad.
            AdManager.dismissLoadingDialog();
            AdManager.cancelCountDown();

            // A completion on the fullscreen placement finishes the activity whatever the state.
            // For any other placement, the activity finishes only when the state is SKIPPED or
            // COMPLETED, compared by enum name.
            if (placementId.equals(MyApplication.getInstance().getResources().getString(R.string.unity_ad_placement_fullscreen))) {
                BackButtonAdHelper.finishActivity(currentActivity);
            } else if (state.name().equals(UnityAds.UnityAdsShowCompletionState.SKIPPED.name())) {
                BackButtonAdHelper.finishActivity(currentActivity);
            } else if (state.name().equals(UnityAds.UnityAdsShowCompletionState.COMPLETED.name())) {
                BackButtonAdHelper.finishActivity(currentActivity);
            }
        }
    };
}
