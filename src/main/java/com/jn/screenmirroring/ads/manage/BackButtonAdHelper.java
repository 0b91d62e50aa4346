/*
 * Decides on each back press whether to show an ad before finishing the activity, and which kind.
 * onBackPressed steps a prefs counter against showCount. On that counter's turn, a second counter
 * against appOpenCount picks an app open ad loaded from backupId. Otherwise version "1" or "2"
 * hands off to FullscreenAdLoader, and any other value to BackPressAdLoader. Every path that shows
 * no ad, or whose app open ad closes or fails, ends in finishActivity. The sequence getters rotate
 * through appId's ad types using positions kept in prefs through AdManager.
 */
package com.jn.screenmirroring.ads.manage;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import fullscreen.FullscreenAdLoader;
import app.ads.interstitial.BackPressAdLoader;

public class BackButtonAdHelper {

    public static boolean appOpenPending = false;
    public static boolean unityLoadFailed = false;
    public static boolean fullscreenShown = false;
    public static boolean unityAdRequested = false;
    /**
     * backPressPending is true from onBackPressed until finishActivity runs.
     */
    public static boolean backPressPending = false;
    public static boolean unityAdWaiting = false;
    public static boolean backPressHandled = false;
    public static Activity backPressActivity = null;
    public static boolean randomBackPress = false;

    public static AdConfig getConfig() {
        return AdManager.adConfig;
    }

    /**
     * Round-robin over the comma-separated ad types in appId, with the position kept in prefs. For
     * example, with "x,y" and a stored position of 2, it wraps back to x and stores 1.
     */
    public static String getBackPressFullscreenAdSeq(Activity activity) {
        // A null or empty appId yields "".
        String appId = getConfig().getAppId();

        if (appId != null && !appId.equals("")) {


            // Lower-cases and splits on commas with no trimming, so "X, Y" gives "x" and " y".
            String[] arrSeq = appId.toLowerCase().split(",");
            if (arrSeq != null && arrSeq.length > 0) {
                int pos = AdManager.getPrefInt(activity, "FullscreenAdPosition_OnBackpress", 0);
                if (pos < arrSeq.length) {
                    String adType = arrSeq[pos];
                    AdManager.logAdDebug("BackButtonAd", "getBackPressFullscreenAdSeq Load: " + adType);
                    // Stores the position after the one returned, so consecutive calls walk the
                    // list in order.
                    AdManager.saveInt(activity, "FullscreenAdPosition_OnBackpress", ++pos);
                    return adType;
                } else {
                    String adType = arrSeq[0];
                    AdManager.saveInt(activity, "FullscreenAdPosition_OnBackpress", 1);
                    AdManager.logAdDebug("BackButtonAd", "getBackPressFullscreenAdSeq Load: " + adType);
                    return adType;
                }

            }
        }
        return "";
    }

    /**
     * Keeps two positions: the next type to preload, and the type that was just preloaded, so the
     * show step picks the same ad.
     */
    public static String getNextPreLoadFullscreenAdSeq(Activity activity) {
        String appId = getConfig().getAppId();

        if (appId != null && !appId.equals("")) {


            String[] arrSeq = appId.toLowerCase().split(",");
            if (arrSeq != null && arrSeq.length > 0) {
                int pos = AdManager.getPrefInt(activity, "Pre_Load_FullscreenAdPosition_OnBackpress", 0);
                if (pos < arrSeq.length) {
                    String adType = arrSeq[pos];
                    AdManager.logAdDebug("BackButtonAd", "getNextPreLoadFullscreenLoadAd Load: " + adType);
                    // The show key gets the position being preloaded now, before the next-position
                    // key advances, and getShowPreLoadFullscreenAdSeq reads it back. Trace with
                    // "x,y,z" and a stored 1: returns y, saves show 1 and next 2.
                    AdManager.saveInt(activity, "Show_Pre_Load_FullscreenAdPosition_OnBackpress", pos);
                    AdManager.saveInt(activity, "Pre_Load_FullscreenAdPosition_OnBackpress", ++pos);

                    return adType;

                } else {
                    String adType = arrSeq[0];
                    // Wrap case: show position 0 for the first type, and next position 1.
                    AdManager.saveInt(activity, "Show_Pre_Load_FullscreenAdPosition_OnBackpress", 0);
                    AdManager.saveInt(activity, "Pre_Load_FullscreenAdPosition_OnBackpress", 1);
                    AdManager.logAdDebug("BackButtonAd", "getNextPreLoadFullscreenLoadAd Load: " + adType);
                    return adType;
                }

            }
        }
        return "";
    }


    /**
     * Advances a prefs counter and returns true on every showCount-th call. With showCount 3 and a
     * stored 0, call 1 saves 1, call 2 saves 2, and call 3 reaches 3, saves 0 and returns true. A
     * stored value above showCount, for example 5 with showCount 2, saves 0 and returns false.
     * Prefs are untouched when showCount is 0 or less.
     */
    public static boolean isBackButtonAdTurn(Activity activity) {
        if(AdManager.getAdConfig() != null &&  AdManager.getAdConfig().getShowCount() > 0)
        {

            int oldBackPressCount = AdManager.getPrefInt(activity, "FullscreenAdBackButtonPriority", 0);
            int nextBackPressCount = oldBackPressCount + 1;

            AdManager.logAdDebug("BackButtonAd", "getRandomNumber: " + nextBackPressCount);

            if (nextBackPressCount == AdManager.getAdConfig().getShowCount()) {

                AdManager.saveInt(activity, "FullscreenAdBackButtonPriority", 0);
                return true;
            } else {

                if (nextBackPressCount > AdManager.getAdConfig().getShowCount()) {
                    nextBackPressCount = 0;
                }
                AdManager.saveInt(activity, "FullscreenAdBackButtonPriority", nextBackPressCount);
            }
        }

        return false;
    }

    /**
     * Same counting scheme as isBackButtonAdTurn, using appOpenCount and its own pref key.
     */
    public static boolean isBackButtonAppOpenAd(final Activity activity) {
        if(AdManager.getAdConfig() != null &&  AdManager.getAdConfig().getAppOpenCount() > 0)
        {


            int oldBackPressCount = AdManager.getPrefInt(activity, "AppOpenAdBackButtonPriority", 0);
            int nextBackPressCount = oldBackPressCount + 1;

            AdManager.logAdDebug("BackButtonAd", "getRandomNumberAppOpen: " + nextBackPressCount);

            if (nextBackPressCount == AdManager.getAdConfig().getAppOpenCount()) {

                AdManager.saveInt(activity, "AppOpenAdBackButtonPriority", 0);
                return true;
            } else {

                if (nextBackPressCount > AdManager.getAdConfig().getAppOpenCount()) {
                    nextBackPressCount = 0;
                }
                AdManager.saveInt(activity, "AppOpenAdBackButtonPriority", nextBackPressCount);
            }
        }
        return false;
    }

    /**
     * Reads the position saved by the preload step without advancing it; an out-of-range value
     * falls back to the first type.
     */
    public static String getShowPreLoadFullscreenAdSeq(Activity activity) {
        String appId = getConfig().getAppId();

        if (appId != null && !appId.equals("")) {


            String[] arrSeq = appId.toLowerCase().split(",");
            if (arrSeq != null && arrSeq.length > 0) {
                int pos = AdManager.getPrefInt(activity, "Show_Pre_Load_FullscreenAdPosition_OnBackpress", 0);
                if (pos < arrSeq.length) {
                    String adType = arrSeq[pos];
                    AdManager.logAdDebug("BackButtonAd", "getShowPreLoadFullscreenLoadAd Load: " + adType);
                    return adType;
                } else {
                    String adType = arrSeq[0];
                    AdManager.logAdDebug("BackButtonAd", "getShowPreLoadFullscreenLoadAd Load: " + adType);
                    return adType;
                }
            }
        }
        return "";
    }

    public static void finishActivity(Activity activity) {
        try {
            // Cleared first, so the flag drops even if finish throws; any exception is logged and
            // not passed to the caller.
            backPressPending = false;
            AdManager.logAdDebug("BackButtonAd", "onBackPress1: " + activity.getClass().getSimpleName());
           activity.finish();
            if (!activity.isDestroyed()) {
                activity.finish();
            }

        } catch (Exception e)
        {
            AdManager.logAdDebug("BackButtonAd", "onBackPress:Exception " + e.getMessage());
        }
    }

    public static void loadAndShowAppOpen(Activity activity, String adId) {
        // A null or blank id skips loading, dismisses the loading dialog and finishes the
        // activity.
        if (adId != null && adId.trim().length() > 0) {
            AdManager.logAdDebug("BackButtonAd", "AppOpenAd: ");
            AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdLoaded(AppOpenAd appOpenAd) {
                    AdManager.logAdDebug("BackButtonAd", "AppOpenAd: Loaded ad app_open_onstart");

                    // Dismissal and failed show both finish the activity, as does a failed load
                    // below, so the back press completes on every outcome.
                    appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            AdManager.logAdDebug("BackButtonAd", "AppOpenAd: close ad app_open_onstart");
                            finishActivity(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AdManager.logAdDebug("BackButtonAd", "AppOpenAd: Fail 1 app_open_onstart");
                            AdManager.dismissLoadingDialog();
                            finishActivity(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                        }
                    });
                    AdManager.dismissLoadingDialog();
                    appOpenAd.show(activity);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdManager.logAdDebug("BackButtonAd", "AppOpenAd: Fail 2 app_open_onstart");
                    AdManager.dismissLoadingDialog();
                    finishActivity(activity);
                }
            };
            // The ad is shown as soon as it loads on this activity, not kept for later.
            AppOpenAd.load(activity, adId, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, callback);
        } else {
            AdManager.dismissLoadingDialog();
            finishActivity(activity);
        }
    }

    public static void onBackPressed(final Activity activity) {
        // Recorded before any decision, so both are set on every path, including ones that finish
        // at once.
        BackButtonAdHelper.backPressActivity = activity;
        backPressPending = true;
        AdManager.logAdDebug("BackButtonAd", "onBackPress13: " + backPressActivity.getClass().getSimpleName());

        // showCount of 0 or less turns back-press ads off, and the activity finishes at once.
        if (getConfig() != null && getConfig().getShowCount() > 0) {

            if (isBackButtonAdTurn(activity)) {
                // Checked only on ad turns. With showCount 2 and appOpenCount 3, presses 2 and 4
                // show fullscreen and press 6 shows app open.
                if (isBackButtonAppOpenAd(activity)) {
                    AdManager.logAdDebug("BackButtonAd", "showBackButtonAppOpenAd: ");
                  // The dialog stays up until loadAndShowAppOpen dismisses it on load, failure or
                  // a blank id.
                  AdManager.showAdLoadingDialog(activity);
                    String appOpenId = AdManager.getAdConfig().getBackupId();
                    loadAndShowAppOpen(activity, appOpenId);
                } else {
                    AdManager.logAdDebug("BackButtonAd", "showBackButtonFullscreenAd: ");
                    // A null version takes BackPressAdLoader.
                    if (getConfig().getVersion() != null && (getConfig().getVersion().equals("1") || getConfig().getVersion().equals("2"))) {


                        FullscreenAdLoader.showFullscreen(activity);

                    } else {

                        BackPressAdLoader.loadNextAd(activity);

                    }
                }

            } else {
              // Not this press's turn: finish without an ad.
              finishActivity(activity);
            }

        } else {
            finishActivity(activity);
        }
    }
}
