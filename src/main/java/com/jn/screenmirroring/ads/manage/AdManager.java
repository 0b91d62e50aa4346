/*
 * Static helpers that pick, gate and show ads and related prompts, driven by a remote AdConfig
 * that initAdConfig stores in a shared static field. Comma-separated type lists in that config are
 * rotated using counters kept in the "my_pref_av" SharedPreferences file. Each type code then
 * selects an ad unit id either from local string resources or from the config, with "@" separating
 * several ids. Every-Nth-call turn counters, also kept in preferences, decide whether a banner,
 * native, fullscreen or rate prompt runs at all, and the splash path loads an app-open ad before
 * starting the next activity. A second area keeps notification time slots as a JSON array under
 * TIME_SLOT, which scheduleNotificationSlots builds, resetDailySlotsIfNewDay clears once a day and
 * shouldShowNotificationNow consumes.
 */
package com.jn.screenmirroring.ads.manage;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;

import bannerads.BannerAdHelper;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.MyApplication;
import com.jn.screenmirroring.activity.MainActivity;
import com.jn.screenmirroring.ads.notification.NotificationService;
import com.jn.screenmirroring.ads.trandinapp.GetStartedActivity;
import com.safedk.android.utils.Logger;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import app.ads.preload.PreloadAdHelper;
import ads.interstitial.InterstitialAdManager;
import ads.nativeview.NativeAdPresenter;
import ads.nativead.NativeAdHelper;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    /**
     * startActivityAndMaybeFinish reads this boolean intent extra. When it is true, the calling
     * activity finishes right after the start; when it is absent, the default of false keeps the
     * activity open.
     */
    public static String FINISH_ACTIVITY_EXTRA = "FINISH_SCREEN";
    public static String FROM_GIFT_EXTRA = "FROM_GIFT";
    /**
     * Null until initAdConfig runs. Most helpers null-check it, but the getNext*AdType methods,
     * showAppOpenAdThenNavigate and getAdmob*AdId for server types read it directly.
     */
    public static AdConfig adConfig;
    /**
     * Only cancelled in this class: cancelCountDown stops it and sets it to null, so a second
     * cancel does nothing.
     */
    public static CountDownTimer countDownTimer;
    public static boolean hasNavigated;
    public static boolean isUnityAdWaiting;
    /**
     * Single shared reference. showAdLoadingDialog replaces it with a new dialog and
     * dismissLoadingDialog closes whichever one it holds, so a dialog shown from one activity can
     * be dismissed from any caller.
     */
    public static Dialog loadingDialog;
    /**
     * Receives the outcome of the rewarded Unity placement. The listener below calls it directly,
     * so it has to be set before such an ad completes.
     */
    public static RewardCallback rewardCallback;
    /**
     * Created by initAppOpenManager with the application instance; each call builds a new manager
     * and replaces the previous one.
     */
    public static AppOpenManager appOpenManager;
    /**
     * Shared Unity show listener. The click, start and failure callbacks only write debug logs,
     * and completion reports a result only for the rewarded-video placement.
     */
    public static IUnityAdsShowListener unityAdsShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowClick(String placementId) {
            logAdDebug("OnlyAdsCallMethod", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            logAdDebug("OnlyAdsCallMethod", "onUnityAdsFinish:005 Next " + placementId);
            // Completions of any other placement are ignored, so they never reach rewardCallback.
            if (placementId.equals(MyApplication.getInstance().getResources().getString(R.string.unity_ad_placement_rewarded_video))) {
                // States are compared by enum name. COMPLETED grants the reward, while SKIPPED and
                // every other state report false, so both remaining branches give the same result.
                if (state.name().equals("COMPLETED")) {
                    rewardCallback.onRewardResult(true);
                } else if (state.name().equals("SKIPPED")) {
                    rewardCallback.onRewardResult(false);
                } else {
                    rewardCallback.onRewardResult(false);
                }
            }
        }

        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            logAdDebug("OnlyAdsCallMethod", "onUnityAdsShowFailure: " + placementId);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            logAdDebug("OnlyAdsCallMethod", "onUnityAdsShowStart: " + placementId);
        }
    };

    /**
     * True means the Unity rewarded placement finished with the state COMPLETED; any other finish
     * state gives false.
     */
    public interface RewardCallback {
        void onRewardResult(boolean isUserEarnedReward);
    }

    /**
     * Replaces the shared config for every later call. The version line is written with Log.e
     * directly, so it appears even when debug mode is off.
     */
    public static void initAdConfig(AdConfig value, Context ct) {
        Log.e("OnlyAdsCallMethod", "Ad Version: " + ct.getResources().getString(R.string.ad_version));
        adConfig = value;
    }

    /**
     * Takes every second character starting at index 1, Base64-decodes the result as UTF-8 and
     * stores it under BASE_URL, the prefix that getTrendingAppImageUrl puts before image paths.
     * For a made-up input "xAyB" the kept text is "AB". Null or empty input stores nothing.
     */
    public static void decodeAndStoreBaseUrl(Context context, String encodedUrl) {
        if (encodedUrl != null && encodedUrl.length() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Only the characters at odd positions belong to the encoded value
            for (int i = 0; i < encodedUrl.length(); i++) {
                if (i % 2 != 0) {
                    char c = encodedUrl.charAt(i);
                    stringBuilder.append(c);
                }
            }
            // An input of one character keeps no characters, so nothing is stored and any earlier
            // BASE_URL value stays.
            if (stringBuilder.toString() != null && stringBuilder.toString().length() > 0) {
                String originalUrl = "";
                // Base64.decode throws IllegalArgumentException on text that is not valid Base64;
                // only the encoding exception below is caught.
                byte[] data = Base64.decode(stringBuilder.toString(), Base64.DEFAULT);
                try {
                    originalUrl = new String(data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Overwrites any earlier value. If decoding to UTF-8 failed, the empty string is
                // stored.
                saveString(context, "BASE_URL", originalUrl);
            }
        }
    }

    public static AdConfig getAdConfig() {
        return adConfig;
    }

    // ================= Common Methods =================
    public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 5;
        }
    }

    /**
     * Returns the Settings.Secure ANDROID_ID, or the literal text "Device Issue" when the system
     * gives null, so callers never receive null.
     */
    public static String getAndroidId(Context aContext) {
        String stAndroidId = Settings.Secure.getString(aContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (stAndroidId != null) {
            return stAndroidId;
        } else {
            return "Device Issue";
        }
    }

    /**
     * Must run before anything uses appOpenManager; the manager is bound to the application
     * instance rather than to an activity.
     */
    public static void initAppOpenManager() {
        appOpenManager = new AppOpenManager(MyApplication.getInstance());
    }

    // Applovin ad ids
    public static String pickRandomAppLovinInterstitialId(String ids, Activity activity) {
        if (ids != null && ids.split("@").length > 1) {
            String[] myArray = ids.split("@");
            Random random = new Random();
            return myArray[random.nextInt(myArray.length)];
        } else {
            return ids;
        }
    }

    /**
     * Same "@" random choice as pickRandomAppLovinInterstitialId, applied to AppLovin native ids.
     */
    public static String pickRandomAppLovinNativeId(String ids, Activity activity) {
        if (ids != null && ids.split("@").length > 1) {
            String[] myArray = ids.split("@");
            Random random = new Random();
            return myArray[random.nextInt(myArray.length)];
        } else {
            return ids;
        }
    }

    // Facebook ad ids
    public static String pickRandomFacebookInterstitialId(String ids, Activity activity) {
        if (ids != null && ids.split("@").length > 1) {
            String[] myArray = ids.split("@");
            Random random = new Random();
            return myArray[random.nextInt(myArray.length)];
        } else {
            return ids;
        }
    }

    /**
     * Same "@" random choice as pickRandomAppLovinInterstitialId, applied to Facebook native ids.
     */
    public static String pickRandomFacebookNativeId(String ids, Activity activity) {
        if (ids != null && ids.split("@").length > 1) {
            String[] myArray = ids.split("@");
            Random random = new Random();
            return myArray[random.nextInt(myArray.length)];
        } else {
            return ids;
        }
    }

    /**
     * Same "@" random choice as pickRandomAppLovinInterstitialId, applied to Facebook native
     * banner ids.
     */
    public static String pickRandomFacebookNativeBannerId(String ids, Activity activity) {
        if (ids != null && ids.split("@").length > 1) {
            String[] myArray = ids.split("@");
            Random random = new Random();
            return myArray[random.nextInt(myArray.length)];
        } else {
            return ids;
        }
    }

    // Applovin network id management
    public static String getApplovinFullscreenAdId(Activity activity, String ads_type) {
        String ad_id = "";

        if (ads_type.equals(AdNetwork.a.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:ApplovinFullscreen Local ID");
            ad_id = pickRandomAppLovinInterstitialId(activity.getResources().getString(R.string.applovin_interstitial_id), activity);
        } else if (ads_type.equals(AdNetwork.as.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:ApplovinFullscreen Server ID");
            ad_id = pickRandomAppLovinInterstitialId(adConfig.getApplovinInterstitialId(), activity);
        } else {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:ApplovinFullscreen Local ID");
            ad_id = pickRandomAppLovinInterstitialId(activity.getResources().getString(R.string.applovin_interstitial_id), activity);
        }

        return ad_id;
    }

    /**
     * Same choice as getApplovinFullscreenAdId: "as" reads the native id from adConfig, and any
     * other type reads applovin_native_id from resources.
     */
    public static String getApplovinNativeAdId(Activity activity, String ads_type) {
        String ad_id = "";

        if (ads_type.equals(AdNetwork.a.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:ApplovinNative Local ID");
            ad_id = pickRandomAppLovinNativeId(activity.getResources().getString(R.string.applovin_native_id), activity);
        } else if (ads_type.equals(AdNetwork.as.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:ApplovinNative Server ID");
            ad_id = pickRandomAppLovinNativeId(adConfig.getApplovinNativeId(), activity);
        } else {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:ApplovinNative Local ID");
            ad_id = pickRandomAppLovinNativeId(activity.getResources().getString(R.string.applovin_native_id), activity);
        }

        return ad_id;
    }

    // Facebook network id management
    public static String getFacebookFullscreenAdId(Activity activity, String ads_type) {
        String ad_id = "";

        if (ads_type.equals(AdNetwork.f.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:FacebookFullscreen Local ID");
            ad_id = pickRandomFacebookInterstitialId(activity.getResources().getString(R.string.facebook_interstitial_id), activity);
        } else if (ads_type.equals(AdNetwork.fs.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:FacebookFullscreen Server ID");
            ad_id = pickRandomFacebookInterstitialId(adConfig.getFacebookInterstitialId(), activity);
        } else {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:FacebookFullscreen Local ID");
            ad_id = pickRandomFacebookInterstitialId(activity.getResources().getString(R.string.facebook_interstitial_id), activity);
        }

        return ad_id;
    }

    /**
     * Same "f"/"fs" choice as getFacebookFullscreenAdId, for native ids.
     */
    public static String getFacebookNativeAdId(Activity activity, String ads_type) {
        String ad_id = "";

        if (ads_type.equals(AdNetwork.f.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Local ID");
            ad_id = pickRandomFacebookNativeId(activity.getResources().getString(R.string.facebook_native_id), activity);
        } else if (ads_type.equals(AdNetwork.fs.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Server ID");
            ad_id = pickRandomFacebookNativeId(adConfig.getFacebookNativeId(), activity);
        } else {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:FacebookNative Local ID");
            ad_id = pickRandomFacebookNativeId(activity.getResources().getString(R.string.facebook_native_id), activity);
        }

        return ad_id;
    }

    /**
     * Same "f"/"fs" choice as getFacebookFullscreenAdId, for native banner ids.
     */
    public static String getFacebookNativeBannerAdId(Activity activity, String ads_type) {
        String ad_id = "";

        if (ads_type.equals(AdNetwork.f.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:FacebookNativeBanner Local ID");
            ad_id = pickRandomFacebookNativeBannerId(activity.getResources().getString(R.string.facebook_native_banner_id), activity);
        } else if (ads_type.equals(AdNetwork.fs.name())) {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:FacebookNativeBanner Server ID");
            ad_id = pickRandomFacebookNativeBannerId(adConfig.getFacebookNativeBannerId(), activity);
        } else {
            logAdDebug("OnlyAdsCallMethod", "Ad ID Type:FacebookNativeBanner Local ID");
            ad_id = pickRandomFacebookNativeBannerId(activity.getResources().getString(R.string.facebook_native_banner_id), activity);
        }

        return ad_id;
    }

    // Admob network id management
    public static String getAdmobInterstitialAdId(Activity activity, String ads_type) {
        String ad_id = "";

        // Any code holding the letter g passes this test, "gs" codes included.
        if (ads_type.contains(AdNetwork.gs.name()) || ads_type.contains(AdNetwork.g.name()))
        {
            String allIds = "";

            // Only the exact code "g" uses local resources, so a code such as "g1" still reads the
            // server ids.
            if (ads_type.equals("g"))
            {
                allIds = activity.getResources().getString(R.string.admob_interstitial_id);
            } else {
                // Without a config or a server id, the list stays empty and the method returns "".
                if (adConfig == null || adConfig.getAdmobInterstitialId() == null || adConfig.getAdmobInterstitialId().length() <= 0)
                {
                    allIds = "";
                } else {
                    allIds = adConfig.getAdmobInterstitialId();
                }
            }

            if (allIds != null && allIds.length() > 0) {

                String[] splitIds = allIds.split("@");

                // With several ids, the loop stops at the first index the code matches. "g" and
                // "gs" match at index 0, while "g1" or "gs1" match only when i equals their
                // number. A number beyond the last index leaves ad_id empty.
                if (splitIds != null && splitIds.length > 1) {
                    for (int i = 0; i < splitIds.length; i++) {
                        if(ads_type.equals("g") || ads_type.equals("g" + i)) {
                            if(ads_type.equals("g"))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, "g");
                                break;
                            } else if(ads_type.equals("g" + i))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, ads_type);
                                break;
                            }
                        } else if(ads_type.equals("gs") || ads_type.equals("gs" + i))
                        {
                            if(ads_type.equals("gs"))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, "gs");
                                break;
                            } else if(ads_type.equals("gs" + i))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, ads_type);
                                break;
                            }
                        }
                    }
                } else if (splitIds != null && splitIds.length > 0) {
                    ad_id = splitIds[0];

                    if(ads_type.equals("g"))
                    {
                        showToastIfEnabled(activity, "g");
                    } else
                    {
                        showToastIfEnabled(activity, "gs");
                    }
                }
            }
        }
        return ad_id;
    }

    /**
     * Same code-to-id selection as getAdmobInterstitialAdId, reading the admob_native_id resource
     * or the server native id.
     */
    public static String getAdmobNativeAdId(Activity activity, String ads_type) {
        String ad_id = "";

        if (ads_type.contains(AdNetwork.gs.name()) || ads_type.contains(AdNetwork.g.name()))
        {
            String allIds = "";

            if (ads_type.equals("g"))
            {
                allIds = activity.getResources().getString(R.string.admob_native_id);
            } else {
                if (adConfig == null || adConfig.getAdmobNativeId() == null || adConfig.getAdmobNativeId().length() <= 0)
                {
                    allIds = "";
                } else {
                    allIds = adConfig.getAdmobNativeId();
                }
            }

            if (allIds != null && allIds.length() > 0) {

                String[] splitIds = allIds.split("@");

                if (splitIds != null && splitIds.length > 1) {
                    for (int i = 0; i < splitIds.length; i++) {
                        if(ads_type.equals("g") || ads_type.equals("g" + i)) {
                            if(ads_type.equals("g"))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, "g");
                                break;
                            } else if(ads_type.equals("g" + i))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, ads_type);
                                break;
                            }
                        } else if(ads_type.equals("gs") || ads_type.equals("gs" + i))
                        {
                            if(ads_type.equals("gs"))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, "gs");
                                break;
                            } else if(ads_type.equals("gs" + i))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, ads_type);
                                break;
                            }
                        }
                    }
                } else if (splitIds != null && splitIds.length > 0) {
                    ad_id = splitIds[0];

                    if(ads_type.equals("g"))
                    {
                        showToastIfEnabled(activity, "g");
                    } else
                    {
                        showToastIfEnabled(activity, "gs");
                    }
                }
            }
        }

        return ad_id;
    }

    /**
     * Same code-to-id selection as getAdmobInterstitialAdId, reading the admob_banner_id resource
     * or the server banner id.
     */
    public static String getAdmobBannerAdId(Activity activity, String ads_type) {

        String ad_id = "";

        if (ads_type.contains(AdNetwork.gs.name()) || ads_type.contains(AdNetwork.g.name()))
        {
            String allIds = "";

            if (ads_type.equals("g"))
            {
                allIds = activity.getResources().getString(R.string.admob_banner_id);
            } else {
                if (adConfig == null || adConfig.getAdmobBannerId() == null || adConfig.getAdmobBannerId().length() <= 0)
                {
                    allIds = "";
                } else {
                    allIds = adConfig.getAdmobBannerId();
                }
            }

            if (allIds != null && allIds.length() > 0) {

                String[] splitIds = allIds.split("@");

                if (splitIds != null && splitIds.length > 1) {
                    for (int i = 0; i < splitIds.length; i++) {
                        if(ads_type.equals("g") || ads_type.equals("g" + i)) {
                            if(ads_type.equals("g"))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, "g");
                                break;
                            } else if(ads_type.equals("g" + i))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, ads_type);
                                break;
                            }
                        } else if(ads_type.equals("gs") || ads_type.equals("gs" + i))
                        {
                            if(ads_type.equals("gs"))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, "gs");
                                break;
                            } else if(ads_type.equals("gs" + i))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(activity, ads_type);
                                break;
                            }
                        }
                    }
                } else if (splitIds != null && splitIds.length > 0) {
                    ad_id = splitIds[0];

                    if(ads_type.equals("g"))
                    {
                        showToastIfEnabled(activity, "g");
                    } else
                    {
                        showToastIfEnabled(activity, "gs");
                    }
                }
            }
        }

        return ad_id;
    }

    /**
     * Same code-to-id selection as getAdmobInterstitialAdId for app-open ids. It takes a plain
     * Context, and its debug toast is raised on that context.
     */
    public static String getAdmobAppOpenAdId(Context context, String ads_type) {
        String ad_id = "";

        if (ads_type.contains(AdNetwork.gs.name()) || ads_type.contains(AdNetwork.g.name()))
        {
            String allIds = "";

            if (ads_type.equals("g"))
            {
                allIds = context.getResources().getString(R.string.admob_app_open_id);
            } else {
                if (adConfig == null || adConfig.getAdmobAppOpenId() == null || adConfig.getAdmobAppOpenId().length() <= 0)
                {
                    allIds = "";
                } else {
                    allIds = adConfig.getAdmobAppOpenId();
                }
            }


            if (allIds != null && allIds.length() > 0) {

                String[] splitIds = allIds.split("@");

                if (splitIds != null && splitIds.length > 1) {
                    for (int i = 0; i < splitIds.length; i++) {
                        if(ads_type.equals("g") || ads_type.equals("g" + i)) {
                            if(ads_type.equals("g"))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(context, "g");
                                break;
                            } else if(ads_type.equals("g" + i))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(context, ads_type);
                                break;
                            }
                        } else if(ads_type.equals("gs") || ads_type.equals("gs" + i))
                        {
                            if(ads_type.equals("gs"))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(context, "gs");
                                break;
                            } else if(ads_type.equals("gs" + i))
                            {
                                ad_id = splitIds[i];
                                showToastIfEnabled(context, ads_type);
                                break;
                            }
                        }
                    }
                } else if (splitIds != null && splitIds.length > 0) {
                    ad_id = splitIds[0];

                    if(ads_type.equals("g"))
                    {
                        showToastIfEnabled(context, "g");
                    } else
                    {
                        showToastIfEnabled(context, "gs");
                    }
                }
            }
        }

        return ad_id;
    }

    /**
     * With debug mode "1", pops a short toast naming the resolved type code. Otherwise it logs a
     * fixed line, so each call leaves a log entry either way.
     */
    public static void showToastIfEnabled(Context ct, String ad_type)
    {
        if (getAdConfig() != null && getAdConfig().getDebugMode() != null && getAdConfig().getDebugMode().equals("1")) {
            Toast.makeText(ct, ad_type, Toast.LENGTH_SHORT).show();
        } else {
            Log.e("OnlyAdsCallMethod", "showToast Hidden");
        }
    }

    /**
     * Mapping format is "key-value,key-value". The first entry whose key equals the trimmed
     * adType wins. Entries with a trimmed length of 1 or less are skipped. Only the text
     * between the first and second dash is returned, so "home-g1-x" yields "g1". Keys in the
     * mapping are compared untrimmed. No config or no match gives "".
     */
    public static String lookupAppOpenMapping(String adType) {
        if (getAdConfig() == null) return "";
        if (getAdConfig().getTitle() != null) {
            String[] appOpenValue = getAdConfig().getTitle().split(",");
            if (appOpenValue != null) {
                for (int i = 0; i < appOpenValue.length; i++) {
                    // Entries of one character or only spaces are passed over, such as the middle
                    // one in "a-g, ,b-f".
                    if (appOpenValue[i] != null && appOpenValue[i].trim().length() > 1) {
                        String[] strSplit = appOpenValue[i].split("-");
                        // An entry without a dash has no value part and is skipped. A leading dash
                        // gives an empty key, which matches only an adType that trims to empty.
                        if (strSplit != null && strSplit.length > 1) {
                            String hashKey = strSplit[0];
                            String hashValue = strSplit[1];
                            if (hashKey.equals(adType.trim())) {
                                if (hashValue != null) {
                                    return hashValue;
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same parsing as lookupAppOpenMapping, over the splash ad key. With "home-gs1,detail-g", the
     * type "detail" yields "g" and "other" yields "".
     */
    public static String lookupFullscreenMapping(String adType) {
        if (getAdConfig() == null) return "";
        if (getAdConfig().getSplashAdKey() != null) {
            String[] interstitialValue = getAdConfig().getSplashAdKey().split(",");
            if (interstitialValue != null) {
                for (int i = 0; i < interstitialValue.length; i++) {
                    if (interstitialValue[i] != null && interstitialValue[i].trim().length() > 1) {
                        String[] strSplit = interstitialValue[i].split("-");
                        if (strSplit != null && strSplit.length > 1) {
                            String hashKey = strSplit[0];
                            String hashValue = strSplit[1];
                            if (hashKey.equals(adType.trim())) {
                                if (hashValue != null) {
                                    return hashValue;
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same "key-value" lookup as lookupAppOpenMapping, over the native mapping.
     */
    public static String lookupNativeMapping(String adType) {
        if (getAdConfig() == null) return "";
        if (getAdConfig().getNativeMapping() != null) {
            String[] nativeValue = getAdConfig().getNativeMapping().split(",");
            if (nativeValue != null) {
                for (int i = 0; i < nativeValue.length; i++) {
                    if (nativeValue[i] != null && nativeValue[i].trim().length() > 1) {
                        String[] strSplit = nativeValue[i].split("-");
                        if (strSplit != null && strSplit.length > 1) {
                            String hashKey = strSplit[0];
                            String hashValue = strSplit[1];
                            if (hashKey.equals(adType.trim())) {
                                if (hashValue != null) {
                                    return hashValue;
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same "key-value" lookup as lookupAppOpenMapping, over the banner mapping.
     */
    public static String lookupBannerMapping(String adType) {
        if (getAdConfig() == null) return "";
        if (getAdConfig().getBannerMapping() != null) {
            String[] bannerValue = getAdConfig().getBannerMapping().split(",");
            if (bannerValue != null) {
                for (int i = 0; i < bannerValue.length; i++) {
                    if (bannerValue[i] != null && bannerValue[i].trim().length() > 1) {
                        String[] strSplit = bannerValue[i].split("-");
                        if (strSplit != null && strSplit.length > 1) {
                            String hashKey = strSplit[0];
                            String hashValue = strSplit[1];
                            if (hashKey.equals(adType.trim())) {
                                if (hashValue != null) {
                                    return hashValue;
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same "key-value" lookup as lookupAppOpenMapping, over the reward mapping.
     */
    public static String lookupRewardMapping(String adType) {
        if (getAdConfig() == null) return "";
        if (getAdConfig().getRewardMapping() != null) {
            String[] rewardValue = getAdConfig().getRewardMapping().split(",");
            if (rewardValue != null) {
                for (int i = 0; i < rewardValue.length; i++) {
                    if (rewardValue[i] != null && rewardValue[i].trim().length() > 1) {
                        String[] strSplit = rewardValue[i].split("-");
                        if (strSplit != null && strSplit.length > 1) {
                            String hashKey = strSplit[0];
                            String hashValue = strSplit[1];
                            if (hashKey.equals(adType.trim())) {
                                if (hashValue != null) {
                                    return hashValue;
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Same "key-value" lookup as lookupAppOpenMapping, over the interstitial mapping.
     */
    public static String lookupInterstitialMapping(String adType) {
        if (getAdConfig() == null) return "";
        if (getAdConfig().getInterstitialMapping() != null) {
            String[] interstitialValue = getAdConfig().getInterstitialMapping().split(",");
            if (interstitialValue != null) {
                for (int i = 0; i < interstitialValue.length; i++) {
                    if (interstitialValue[i] != null && interstitialValue[i].trim().length() > 1) {
                        String[] strSplit = interstitialValue[i].split("-");
                        if (strSplit != null && strSplit.length > 1) {
                            String hashKey = strSplit[0];
                            String hashValue = strSplit[1];
                            if (hashKey.equals(adType.trim())) {
                                if (hashValue != null) {
                                    return hashValue;
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * Every helper in this class except the pending counter uses this one private file, so keys
     * such as BASE_URL, TIME_SLOT and the position counters share one namespace.
     */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("my_pref_av", Context.MODE_PRIVATE);
    }

    /**
     * commit writes synchronously and its success flag is discarded. Callers read the new value at
     * once afterwards, as resetDailySlotsIfNewDay does.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefEditor(context);
        editor.putString(key, value).commit();
    }


    /**
     * Same synchronous commit as saveString. The turn and rotation counters depend on it, because
     * the next call reads the value straight back.
     */
    public static void saveInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefEditor(context);
        editor.putInt(key, value).commit();
    }

    public static String getPrefString(Context context, String key, String default_value) {
        return getPreferences(context).getString(key, default_value);
    }

    public static int getPrefInt(Context context, String key, int default_value) {
        return getPreferences(context).getInt(key, default_value);
    }

    public static SharedPreferences.Editor getPrefEditor(Context context) {
        return getPreferences(context).edit();
    }

    /**
     * Writes msg under tag type only in debug mode "1". Otherwise it writes a fixed placeholder
     * line, so the message text itself appears only in debug mode.
     */
    public static void logAdDebug(String type, String msg) {
        if (getAdConfig() != null && getAdConfig().getDebugMode() != null && getAdConfig().getDebugMode().equals("1")) {
            Log.e(type, msg);
        } else {
            Log.e("OnlyAdsCallMethod", "showToast Hidden");
        }
    }

    /**
     * Treats a network that is still connecting as connected; with no active network it returns
     * false.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public static void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The showing check runs on the caller's thread, while the dialog is built on the UI thread.
     * The dialog has a transparent window and ignores back press, so it stays until
     * dismissLoadingDialog closes it.
     */
    public static void showAdLoadingDialog(final Activity activity) {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog = new Dialog(activity);
                    loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    loadingDialog.setContentView(R.layout.ad_dialog);
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                }
            });
        }
    }

    /**
     * Image URL of one trending app, shared by the dialog and the trending grid.
     */
    public static String getTrendingAppImageUrl(Activity activity, JSONObject object) {
        String imageUrl = "";
        if (object != null && object.optString("app_icon") != null && !object.optString("app_icon").equals("")) {
            imageUrl = getPrefString(activity, "BASE_URL", "") + activity.getResources().getString(R.string.half_url) + object.optString("app_icon");
        } else if (object != null && object.optString("ads_image") != null && !object.optString("ads_image").equals("")) {
            imageUrl = getPrefString(activity, "BASE_URL", "") + activity.getResources().getString(R.string.half_url) + object.optString("ads_image");
        }
        return imageUrl;
    }

    public static void showTrendingAppDialog(final JSONObject object, final Activity activity) {
        // Shows one trending app in a dialog that cannot be cancelled by back press or outside
        // taps. Tapping the body dismisses it and opens that app's Play Store page using app_id.
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.ads_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        ImageView imgLogo = dialog.findViewById(R.id.imgLogo);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtDescription = dialog.findViewById(R.id.txtDescription);
        RelativeLayout mainView = dialog.findViewById(R.id.mainView);

        String imageUrl = getTrendingAppImageUrl(activity, object);

        Glide.with(activity).load(imageUrl).into(imgLogo);

        txtTitle.setText(object.optString("app_name"));
        txtDescription.setText(object.optString("app_description"));

        // When is_redirect is "1", the close button is hidden, which leaves the body tap, and so
        // the store page, as the only way out.
        if (object.optString("is_redirect").equals("1")) {
            btnClose.setVisibility(View.GONE);
        } else {
            btnClose.setVisibility(View.VISIBLE);
        }

        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openPlayStore(activity, object.optString("app_id"));
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reads the reward mapping, which names the network to try after a failed one: any value
     * except "0" enables that fallback. No config or no mapping means disabled.
     */
    public static boolean isFallbackEnabled() {
        if (getAdConfig() != null && getAdConfig().getRewardMapping() != null) {
            return !getAdConfig().getRewardMapping().equals("0");
        } else {
            return false;
        }
    }

    /**
     * Returns true when banner types are configured and the id they need is present. The branches
     * test letters in the order g, f, a, and since "gs", "fs" and "as" already contain those
     * letters, the earliest test decides. For example, "a,g" checks the AdMob native id and "f,a"
     * checks the Facebook one. Banner availability is judged by native ids.
     */
    public static boolean isBannerEnabled() {
        if (getAdConfig() != null && getAdConfig().getBannerAdTypes() != null && !getAdConfig().getBannerAdTypes().equals("0")) {
            if (getAdConfig().getBannerAdTypes().contains("g")) {
                return getAdConfig().getAdmobNativeId() != null && !getAdConfig().getAdmobNativeId().equals("");
            } else if (getAdConfig().getBannerAdTypes().contains("gs")) {
                return getAdConfig().getAdmobNativeId() != null && !getAdConfig().getAdmobNativeId().equals("");
            } else if (getAdConfig().getBannerAdTypes().contains("f")) {
                return getAdConfig().getFacebookNativeId() != null && !getAdConfig().getFacebookNativeId().equals("");
            } else if (getAdConfig().getBannerAdTypes().contains("fs")) {
                return getAdConfig().getFacebookNativeId() != null && !getAdConfig().getFacebookNativeId().equals("");
            } else if (getAdConfig().getBannerAdTypes().contains("a")) {
                return getAdConfig().getApplovinNativeId() != null;
            } else if (getAdConfig().getBannerAdTypes().contains("as")) {
                return getAdConfig().getApplovinNativeId() != null;
            }
        }
        return false;
    }

    /**
     * Same letter-order test as isBannerEnabled, over the native types. A list with "g" anywhere
     * needs a non-empty AdMob native id; otherwise "f" needs a Facebook one, and "a" needs only a
     * non-null AppLovin one.
     */
    public static boolean isNativeEnabled() {

        if (getAdConfig() != null && getAdConfig().getNativeAdTypes() != null && !getAdConfig().getNativeAdTypes().equals("0")) {

            if (getAdConfig().getNativeAdTypes().contains("g")) {
                return getAdConfig().getAdmobNativeId() != null && !getAdConfig().getAdmobNativeId().equals("");
            } else if (getAdConfig().getNativeAdTypes().contains("gs")) {
                return getAdConfig().getAdmobNativeId() != null && !getAdConfig().getAdmobNativeId().equals("");
            } else if (getAdConfig().getNativeAdTypes().contains("f")) {
                return getAdConfig().getFacebookNativeId() != null && !getAdConfig().getFacebookNativeId().equals("");
            } else if (getAdConfig().getNativeAdTypes().contains("fs")) {
                return getAdConfig().getFacebookNativeId() != null && !getAdConfig().getFacebookNativeId().equals("");
            } else if (getAdConfig().getNativeAdTypes().contains("a")) {
                return getAdConfig().getApplovinNativeId() != null;
            } else if (getAdConfig().getNativeAdTypes().contains("as")) {
                return getAdConfig().getApplovinNativeId() != null;
            }
        }
        return false;
    }

    /**
     * Stores today's date as "dd-MMM-yyyy" text on first use. Whenever the stored text differs
     * from today, it stores today and clears every slot's noti_done flag. Any difference counts,
     * so a date set backwards also resets.
     */
    public static void resetDailySlotsIfNewDay(Context context) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String last_date = getPrefString(context, "RESET_DATE", "0");
        if(last_date.equals("0"))
        {
            saveString(context, "RESET_DATE", sdf.format(Calendar.getInstance().getTime()));
        }

        // Read again after the first-run save, so on the first call the dates match and no reset
        // happens.
        last_date = getPrefString(context, "RESET_DATE", "0");
        if(last_date!= null && last_date.length() > 0)
        {
            String current_date = sdf.format(Calendar.getInstance().getTime());
            if(current_date.equals(last_date))
            {
                logAdDebug("AdsCallMethod", "isRestAllSlot: " + false);
            } else {
                saveString(context, "RESET_DATE", sdf.format(Calendar.getInstance().getTime()));
                logAdDebug("AdsCallMethod", "isRestAllSlot: " + true);
                resetAllNotificationSlots(context);
            }
        }
    }

    /**
     * Sets noti_done to false on every stored slot and writes the array back. An empty array is
     * left untouched, and JSON that fails to parse only logs a stack trace.
     */
    public static void resetAllNotificationSlots(Context context)
    {
        try {
            String time_slots = getPrefString(context, "TIME_SLOT", "[]");
            JSONArray jsonArray_slots = new JSONArray(time_slots);

            if (jsonArray_slots.length() > 0) {
                for (int i = 0; i < jsonArray_slots.length(); i++) {
                    JSONObject json_slot = jsonArray_slots.optJSONObject(i);
                    json_slot.put("noti_done", false);
                    jsonArray_slots.put(i, json_slot);
                    logAdDebug("AdsCallMethod", "resetAllNotificationSlot: " + i + "   " +json_slot.optBoolean("noti_done"));
                }
                saveString(context, "TIME_SLOT", jsonArray_slots.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules a one-shot job for NotificationService about one minute out, since the minimum
     * latency and override deadline are both 60000 ms. The fixed job id 0 means a new schedule
     * replaces a pending one instead of adding another.
     */
    public static void scheduleNotificationJob(Context context) {
        ComponentName serviceName = new ComponentName(context, NotificationService.class);
        JobInfo.Builder builder = new JobInfo.Builder(0, serviceName);

        builder.setMinimumLatency(1 * 60 * 1000);
        builder.setOverrideDeadline(1 * 60 * 1000);

        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        try {
            int resultCode = jobScheduler.schedule(builder.build());
            if (resultCode == JobScheduler.RESULT_SUCCESS) {
                Log.d("OnlyAdsCallMethod", "Job scheduled successfully");
            } else {
                Log.e("OnlyAdsCallMethod", "Job scheduling failed with result code: " + resultCode);
            }
        } catch (IllegalArgumentException e) {
            Log.e("OnlyAdsCallMethod", "Error scheduling job: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Walks the slots in order. The first slot that covers the current hour and is not yet done is
     * marked done and saved, and the method returns true. A covering slot that is already done
     * returns true only while the screen is on and the pending count is above zero. Example: at
     * hour 10, with slot 8 to 12 not done and the screen off, pending goes from 0 to 1, the slot
     * is marked done, and the result is true.
     */
    public static boolean shouldShowNotificationNow(final Context context)
    {
        boolean isShowNotification = false;

        try {
            int currentHour = getCurrentHour24();

            String time_slots = getPrefString(context, "TIME_SLOT", "[]");
            JSONArray jsonArray_slots = new JSONArray(time_slots);
            for (int i = 0; i < jsonArray_slots.length(); i++) {
                JSONObject json_slot = jsonArray_slots.optJSONObject(i);

                // A slot without fromhour or tohour yields NaN, which fails every comparison in
                // isHourInRange, so that slot never matches.
                boolean isInRangeSlot = isHourInRange(currentHour, (float) json_slot.optDouble("fromhour"), (float) json_slot.optDouble("tohour"));
                if (isInRangeSlot) {
                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    boolean isScreenOn = pm.isScreenOn();

                    if(!json_slot.optBoolean("noti_done"))
                    {
                        int pendingCount = getPendingCount(context);
                        if(!isScreenOn)
                        {
                            // With the screen off, the slot is counted as pending, so a later
                            // check in a covered hour with the screen on can still return true.
                            setPendingCount(context, ++pendingCount);
                            logAdDebug("AdsCallMethod", "add pendingCount: " + pendingCount);
                        }

                        json_slot.put("noti_done", true);
                        jsonArray_slots.put(i, json_slot);
                        saveString(context, "TIME_SLOT", jsonArray_slots.toString());
                        isShowNotification = true;
                        // Stops at the first slot consumed, so one call marks at most one slot
                        // done.
                        break;
                    } else {
                        int pendingCount = getPendingCount(context);

                        if(isScreenOn && pendingCount > 0) {
                            isShowNotification = true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setShowTitle(false);

        return isShowNotification;
    }

    /**
     * Formats the current time with "HH" in the default time zone, giving 0 to 23; the hour is
     * also written to the debug log.
     */
    public static int getCurrentHour24() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
        String strHours = dateFormat.format(new Date());

        int currentHour24 = Integer.parseInt(strHours);
        logAdDebug("AdsCallMethod", "getcurrentHour24Format: " + currentHour24);

        return currentHour24;
    }

    /**
     * The pending count lives in its own "counters" file, not in the shared my_pref_av file, and
     * defaults to 0.
     */
    public static int getPendingCount(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("counters", Context.MODE_PRIVATE);
        return prefs.getInt("pendingCount", 0);
    }

    public static void setPendingCount(Context context, int value) {
        SharedPreferences prefs = context.getSharedPreferences("counters", Context.MODE_PRIVATE);
        prefs.edit().putInt("pendingCount", value).commit();
    }

    /**
     * Both ends are inclusive. A range whose start is above its end runs past midnight, so 20 to
     * 9 covers 20 to 23 and 0 to 9.
     */
    public static boolean isHourInRange(int currentHour, float startRange, float endRange) {
        // With start equal to end, only that single hour matches; for example, 8 to 8 is true at 8
        // alone.
        if (currentHour >= startRange && currentHour <= endRange) {
            return true;
        } else if (startRange > endRange && (currentHour >= startRange || currentHour <= endRange)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds the TIME_SLOT array from NOTI_TIME, a "|"-separated list of hours. Slot i runs from
     * time i to time i+1, and the last slot runs back to the first time, so "8|14|20" gives 8 to
     * 14, 14 to 20 and 20 to 8. A single "8" gives one slot from 8 to 8.
     */
    public static void scheduleNotificationSlots(Context context)
    {
        try {
            String notification_time_slots = getPrefString(context, "NOTI_TIME", "");
            String[] strArrayTime = notification_time_slots.split("\\|");
            // An empty NOTI_TIME leaves TIME_SLOT as it was.
            if (notification_time_slots.length() > 0) {

                String time_slots = getPrefString(context, "TIME_SLOT", "[]");
                JSONArray jsonArray_slots = new JSONArray(time_slots);

                for(int i =0; i<strArrayTime.length; i++)
                {
                    if(i+1<strArrayTime.length)
                    {
                        // A part that is not a number throws NumberFormatException, which the
                        // JSONException handler below does not catch.
                        float fromhour = Float.parseFloat(strArrayTime[i]);
                        float tohour = Float.parseFloat(strArrayTime[i + 1]);

                        // An existing slot at this index is updated in place, so its done state
                        // survives a change of times.
                        JSONObject json_slot = jsonArray_slots.optJSONObject(i);
                        if(json_slot!=null)
                        {
                            json_slot.put("fromhour",fromhour);
                            json_slot.put("tohour",tohour);
                            // noti_done is kept but rewritten as text such as "false"; optBoolean
                            // later still reads the "true" and "false" strings as booleans.
                            json_slot.put("noti_done",json_slot.optString("noti_done"));

                            jsonArray_slots.put(i, json_slot);
                        } else {

                            JSONObject object = new JSONObject();
                            object.put("fromhour",fromhour);
                            object.put("tohour",tohour);
                            // New slots start as not done.
                            object.put("noti_done",false);

                            jsonArray_slots.put(i, object);
                        }

                    } else {

                        // The last slot wraps around to the first time
                        float fromhour = Float.parseFloat(strArrayTime[i]);
                        float tohour = Float.parseFloat(strArrayTime[0]);

                        JSONObject json_slot = jsonArray_slots.optJSONObject(i);
                        if(json_slot!=null)
                        {
                            json_slot.put("fromhour",fromhour);
                            json_slot.put("tohour",tohour);
                            json_slot.put("noti_done",json_slot.optString("noti_done"));

                            jsonArray_slots.put(i, json_slot);
                        } else {

                            JSONObject object = new JSONObject();
                            object.put("fromhour",fromhour);
                            object.put("tohour",tohour);
                            object.put("noti_done",false);

                            jsonArray_slots.put(i, object);
                        }
                    }
                }

                saveString(context, "TIME_SLOT", jsonArray_slots.toString());
                logAdDebug("AdsCallMethod", "showNotificationSlotFound: ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks a random entry of the "|"-separated NOTI_TEXT. When nothing is stored, the first part
     * is empty and the notification_default_title resource is returned instead.
     */
    public static String getRandomNotificationText(Context context)
    {
        String[] strArrayNotification = getPrefString(context, "NOTI_TEXT", "").split("\\|");
        if (strArrayNotification.length > 0 && strArrayNotification[0].length() > 0) {
            Random random = new Random();
            return strArrayNotification[random.nextInt(strArrayNotification.length)];
        } else {
            return context.getResources().getString(R.string.notification_default_title);
        }
    }

    /**
     * Shows an update prompt that ignores back press; its Update button opens this app's Play
     * Store page.
     */
    public static void showUpdateDialog(final Activity activity) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Update App");
        alertDialog.setMessage("A new version of " + activity.getResources().getString(R.string.app_name) + " is available. Please update to latest version");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Update App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                openPlayStore(activity, activity.getPackageName());
            }
        });

        // A Cancel button is added only when there is no config or forceUpdate is not 1; it
        // dismisses the prompt and continues with navigateToHome. With forceUpdate 1 the store
        // button is the only action.
        if (getAdConfig() == null || getAdConfig().getForceUpdate() != 1) {
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    navigateToHome(activity);
                }
            });
        }
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Turn counter that returns true on every Nth call, where N is the banner priority. With N =
     * 3, the stored value goes from 0 to 1 (false), then 1 to 2 (false), then reaches 3, resets to
     * 0 and returns true. N = 1 returns true on every call, and a stored value above a lowered N
     * restarts at 0.
     */
    public static boolean checkBannerPriority(Activity mActivity) {
        if (getAdConfig() != null && getAdConfig().getBannerPriority() > 0) {
            int bannerAdPositionPref = getPrefInt(mActivity, "BannerAdPriority", 0);
            int position = bannerAdPositionPref + 1;
            logAdDebug("OnlyAdsCallMethod", "getBannerPriority: " + position);
            if (position == getAdConfig().getBannerPriority()) {
                saveInt(mActivity, "BannerAdPriority", 0);
                return true;
            }
            saveInt(mActivity, "BannerAdPriority", position > getAdConfig().getBannerPriority() ? 0 : position);
        }
        return false;
    }

    /**
     * Same every-Nth-call counter as checkBannerPriority, using the fullscreen priority and the
     * FullscreenAdPriority key.
     */
    public static boolean checkFullscreenPriority(Activity mActivity) {
        if (getAdConfig() != null && getAdConfig().getFullscreenPriority() > 0) {
            int fullscreenAdPositionPref = getPrefInt(mActivity, "FullscreenAdPriority", 0);
            int position = fullscreenAdPositionPref + 1;
            logAdDebug("OnlyAdsCallMethod", "getRandomNumber: " + position);
            if (position == getAdConfig().getFullscreenPriority()) {
                saveInt(mActivity, "FullscreenAdPriority", 0);
                return true;
            }
            saveInt(mActivity, "FullscreenAdPriority", position > getAdConfig().getFullscreenPriority() ? 0 : position);
        }
        return false;
    }

    /**
     * Same every-Nth-call counter as checkBannerPriority, using the native priority. All four
     * native entry points below share this one counter.
     */
    public static boolean checkNativePriority(Activity mActivity) {
        if (getAdConfig() != null && getAdConfig().getNativePriority() > 0) {
            int nativeAdPositionPref = getPrefInt(mActivity, "NativeAdPriority", 0);
            int position = nativeAdPositionPref + 1;
            logAdDebug("OnlyAdsCallMethod", "getNativePriority: " + position);
            if (position == getAdConfig().getNativePriority()) {
                saveInt(mActivity, "NativeAdPriority", 0);
                return true;
            }
            saveInt(mActivity, "NativeAdPriority", position > getAdConfig().getNativePriority() ? 0 : position);
        }
        return false;
    }

    /**
     * Round-robin over the comma-separated app-open types, lower-cased, with the next index kept
     * under AppOpenAdPosition. With "g,gs1,f", successive calls return "g", "gs1" and "f", then
     * "g" again with the index saved as 1. A stored index past the end, for example after the list
     * shrank, restarts at the first type.
     */
    public static String getNextAppOpenAdType(Context mActivity) {
        String ads_id = "";
        String all_appopen_ids = getAdConfig().getAppOpenAdTypes().toLowerCase();
        if (all_appopen_ids == null || all_appopen_ids.equals("")) {
            ads_id = "";
        } else {
            String[] appopen_ids = all_appopen_ids.split(",");
            if (appopen_ids != null && appopen_ids.length > 0) {
                int appOpenAdPositionPref = getPrefInt(mActivity, "AppOpenAdPosition", 0);
                if (appOpenAdPositionPref < appopen_ids.length) {
                    ads_id = appopen_ids[appOpenAdPositionPref];
                    logAdDebug("OnlyAdsCallMethod", "getNextAppOpenAdID Load: " + ads_id);
                    saveInt(mActivity, "AppOpenAdPosition", appOpenAdPositionPref + 1);
                } else {
                    ads_id = appopen_ids[0];
                    saveInt(mActivity, "AppOpenAdPosition", 1);
                    logAdDebug("OnlyAdsCallMethod", "getNextAppOpenAdID Load: " + ads_id);
                }
            }
        }
        return ads_id;
    }

    /**
     * Same round-robin as getNextAppOpenAdType, over the fullscreen types and stored under
     * FullscreenAdPosition.
     */
    public static String getNextFullscreenAdType(Activity mActivity) {
        String ads_id = "";
        String all_interstitial_ids = getAdConfig().getFullscreenAdTypes().toLowerCase();
        if (all_interstitial_ids == null || all_interstitial_ids.equals("")) {
            ads_id = "";
        } else {
            String[] interstitial_ids = all_interstitial_ids.split(",");
            if (interstitial_ids != null && interstitial_ids.length > 0) {
                int fullscreenAdPositionPref = getPrefInt(mActivity, "FullscreenAdPosition", 0);
                if (fullscreenAdPositionPref < interstitial_ids.length) {
                    ads_id = interstitial_ids[fullscreenAdPositionPref];
                    logAdDebug("OnlyAdsCallMethod", "getNextFullscreenLoadAd Load: " + ads_id);
                    saveInt(mActivity, "FullscreenAdPosition", fullscreenAdPositionPref + 1);
                } else {
                    ads_id = interstitial_ids[0];
                    saveInt(mActivity, "FullscreenAdPosition", 1);
                    logAdDebug("OnlyAdsCallMethod", "getNextFullscreenLoadAd Load: " + ads_id);
                }
            }
        }
        return ads_id;
    }

    /**
     * Advances its own Pre_Load counter and also stores the index it returned under
     * Show_Pre_Load_FullscreenAdPosition, so getShowPreLoadFullscreenAdType can later name the
     * type that was preloaded. With "g,f", preload returns "g" and records 0, show then returns
     * "g", and the next preload returns "f".
     */
    public static String getNextPreLoadFullscreenAdType(Activity mActivity) {
        String ads_id = "";
        String all_interstitial_ids = getAdConfig().getFullscreenAdTypes().toLowerCase();
        if (all_interstitial_ids == null || all_interstitial_ids.equals("")) {
            ads_id = "";
        } else {
            String[] interstitial_ids = all_interstitial_ids.split(",");
            if (interstitial_ids != null && interstitial_ids.length > 0) {
                int fullscreenAdPositionPref = getPrefInt(mActivity, "Pre_Load_FullscreenAdPosition", 0);
                if (fullscreenAdPositionPref < interstitial_ids.length) {
                    ads_id = interstitial_ids[fullscreenAdPositionPref];
                    logAdDebug("OnlyAdsCallMethod", "getNextPreLoadFullscreenLoadAd Load: " + ads_id);

                    saveInt(mActivity, "Show_Pre_Load_FullscreenAdPosition", fullscreenAdPositionPref);
                    saveInt(mActivity, "Pre_Load_FullscreenAdPosition", fullscreenAdPositionPref + 1);
                } else {
                    ads_id = interstitial_ids[0];
                    saveInt(mActivity, "Show_Pre_Load_FullscreenAdPosition", 0);
                    saveInt(mActivity, "Pre_Load_FullscreenAdPosition", 1);
                    logAdDebug("OnlyAdsCallMethod", "getNextPreLoadFullscreenLoadAd Load: " + ads_id);
                }
            }
        }
        return ads_id;
    }

    /**
     * Reads the recorded preload index without advancing anything. If the list has shrunk below
     * that index, the first type is returned.
     */
    public static String getShowPreLoadFullscreenAdType(Activity mActivity) {
        String ads_id = "";
        String all_interstitial_ids = getAdConfig().getFullscreenAdTypes().toLowerCase();
        if (all_interstitial_ids == null || all_interstitial_ids.equals("")) {
            ads_id = "";
        } else {
            String[] interstitial_ids = all_interstitial_ids.split(",");
            if (interstitial_ids != null && interstitial_ids.length > 0) {
                int fullscreenAdPositionPref = getPrefInt(mActivity, "Show_Pre_Load_FullscreenAdPosition", 0);
                if (fullscreenAdPositionPref < interstitial_ids.length) {
                    ads_id = interstitial_ids[fullscreenAdPositionPref];
                    logAdDebug("OnlyAdsCallMethod", "getShowPreLoadFullscreenLoadAd Load: " + ads_id);
                } else {
                    ads_id = interstitial_ids[0];
                    logAdDebug("OnlyAdsCallMethod", "getShowPreLoadFullscreenLoadAd Load: " + ads_id);
                }
            }
        }
        return ads_id;
    }

    /**
     * Same round-robin as getNextAppOpenAdType, over the native types and kept under
     * NativeAdPosition.
     */
    public static String getNextNativeAdType(Activity mActivity) {
        String ads_id = "";
        String all_native_ids = getAdConfig().getNativeAdTypes().toLowerCase();
        if (all_native_ids == null || all_native_ids.equals("")) {
            ads_id = "";
        } else {
            String[] native_ids = all_native_ids.split(",");
            if (native_ids != null && native_ids.length > 0) {
                int nativeAdPositionPref = getPrefInt(mActivity, "NativeAdPosition", 0);
                if (nativeAdPositionPref < native_ids.length) {
                    ads_id = native_ids[nativeAdPositionPref];
                    logAdDebug("OnlyAdsCallMethod", "getNextNativeAd Load: " + ads_id);
                    saveInt(mActivity, "NativeAdPosition", nativeAdPositionPref + 1);
                } else {
                    ads_id = native_ids[0];
                    saveInt(mActivity, "NativeAdPosition", 1);
                    logAdDebug("OnlyAdsCallMethod", "getNextNativeAd Load: " + ads_id);
                }
            }
        }
        return ads_id;
    }

    /**
     * Same round-robin as getNextAppOpenAdType, over the banner types and kept under
     * BannerAdPosition.
     */
    public static String getNextBannerAdType(Activity mActivity) {
        String ads_id = "";
        String all_banner_ids = getAdConfig().getBannerAdTypes().toLowerCase();
        if (all_banner_ids == null || all_banner_ids.equals("")) {
            ads_id = "";
        } else {
            String[] banner_ids = all_banner_ids.split(",");
            if (banner_ids != null && banner_ids.length > 0) {
                int bannerAdPositionPref = getPrefInt(mActivity, "BannerAdPosition", 0);
                if (bannerAdPositionPref < banner_ids.length) {
                    ads_id = banner_ids[bannerAdPositionPref];
                    logAdDebug("OnlyAdsCallMethod", "getNextBannerAd Load: " + ads_id);
                    saveInt(mActivity, "BannerAdPosition", bannerAdPositionPref + 1);
                } else {
                    ads_id = banner_ids[0];
                    saveInt(mActivity, "BannerAdPosition", 1);
                    logAdDebug("OnlyAdsCallMethod", "getNextBannerAd Load: " + ads_id);
                }
            }
        }
        return ads_id;
    }

    /**
     * Every call advances the fullscreen counter. If it is not this call's turn, or no fullscreen
     * types are configured, it navigates directly. Modes "1" and "2" go through
     * PreloadAdHelper, and any other mode goes through InterstitialAdManager.
     */
    public static void showFullscreenOrNavigate(Activity activity, Intent intent) {
        if (checkFullscreenPriority(activity)) {
            // Even on this call's turn, missing or blank fullscreen types mean a plain start,
            // which finishes the activity when flagged.
            if (getAdConfig() == null || getAdConfig().getFullscreenAdTypes() == null || getAdConfig().getFullscreenAdTypes().trim().length() <= 0) {
                startActivityAndMaybeFinish(activity, intent);
            } else if (getAdConfig().getVersion().equals("1") || getAdConfig().getVersion().equals("2")) {
                PreloadAdHelper.showAd(activity, intent);
            } else {
                InterstitialAdManager.showInterstitial(activity, intent);
            }
        } else {
            startActivityAndMaybeFinish(activity, intent);
        }
    }

    /**
     * A null intent does nothing, not even finishing the activity.
     */
    public static void startActivityAndMaybeFinish(Activity activity, Intent intent) {
        if (intent != null) {
            safeStartActivity(activity, intent);
            if (intent.getBooleanExtra(FINISH_ACTIVITY_EXTRA, false)) {
                activity.finish();
            }
        }
    }

    /**
     * Decides whether an app-open ad runs before navigation. It needs adConfig to be set. When
     * fullscreen-on-app-open is enabled, the fullscreen mapping is used, and the flag set here
     * marks whether an ad is being loaded. Otherwise the app-open mapping is used, once: a later
     * call navigates. A missing or "0" mapping, or no entry for adType, navigates after the
     * short delay.
     */
    public static void showAppOpenAdThenNavigate(Activity activity, Intent params, String adType) {
        if (adConfig.isFullscreenOnAppOpenEnabled()) {
            // Navigates without an ad when the splash key is missing or "0", or once the flag is
            // set. That flag is also how a retry from loadAppOpenAd with an empty id ends in
            // navigation.
            if (adConfig.getSplashAdKey() == null || adConfig.getSplashAdKey().trim().length() <= 0 || adConfig.getSplashAdKey().equals("0") || adConfig.isShowFullscreenOnAppOpen()) {
                logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3110");
                startActivityDelayed(activity, params);
            } else {
                String mappedAdType = lookupFullscreenMapping(adType);
                if (mappedAdType == null || mappedAdType.trim().length() <= 0) {
                    adConfig.setShowFullscreenOnAppOpen(false);
                    logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3109");
                    startActivityDelayed(activity, params);
                } else {
                    adConfig.setShowFullscreenOnAppOpen(true);
                    logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3108");
                    // The mapped value is itself a type code: "splash-gs1" with adType "splash"
                    // loads the second server app-open id.
                    loadAppOpenAd(activity, params, getAdmobAppOpenAdId(activity, mappedAdType), mappedAdType);
                }
            }
        } else if (adConfig.isAppOpenStarted()) {
            startActivityDelayed(activity, params);
        } else {
            // Both flags are set before loading, so if loadAppOpenAd finds an empty id and calls
            // back here, the isAppOpenStarted branch navigates instead of loading again.
            adConfig.setAppOpenStarted(true);
            adConfig.setShowFullscreenOnAppOpen(false);
            // The title field holds the app-open mapping that lookupAppOpenMapping reads; an empty
            // value or "0" skips the ad.
            if (getAdConfig() == null || getAdConfig().getTitle().trim().length() <= 0 || getAdConfig().getTitle().equals("0")) {
                logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3104");
                startActivityDelayed(activity, params);
            } else {
                logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3105");
                String mappedAdType = lookupAppOpenMapping(adType);
                if (mappedAdType == null || mappedAdType.trim().length() <= 0) {
                    logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3106");
                    startActivityDelayed(activity, params);
                } else {
                    logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3107");
                    loadAppOpenAd(activity, params, getAdmobAppOpenAdId(activity, mappedAdType), mappedAdType);
                }
            }
        }
    }

    /**
     * Posts to the main looper and, after 500 ms, starts params and finishes the activity. Unlike
     * startActivityAndMaybeFinish, it finishes even when params is null.
     */
    public static void startActivityDelayed(final Activity ac, final Intent params) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                safeStartActivity(ac, params);
                ac.finish();
            }
        }, 500);
    }

    /**
     * An empty id goes back to showAppOpenAdThenNavigate, whose flags turn that second call into
     * plain navigation. Otherwise a portrait app-open ad is requested, and AppOpenLoadCallback
     * receives the intent and type code to use once loading ends.
     */
    public static void loadAppOpenAd(Activity mActivity, Intent params, String ads_id, String adType) {
        if (ads_id == null || ads_id.trim().length() <= 0) {
            logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3103");
            showAppOpenAdThenNavigate(mActivity, params, adType);
        } else {
            AppOpenLoadCallback appOpenAdLoadCallback = new AppOpenLoadCallback(mActivity, params, adType);
            AppOpenAd.load(mActivity, ads_id, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdLoadCallback);
        }
    }

    /**
     * Only shimmer mode "2", after trimming, shows the placeholder content and starts the
     * animation. Any other mode, or no config, hides it through hideShimmer; a null layout is
     * ignored.
     */
    public static void updateShimmerState(ShimmerFrameLayout shimmerFrameLayout) {
        if (getAdConfig() != null && getAdConfig().getShimmerMode() != null && getAdConfig().getShimmerMode().trim().length() > 0 && getAdConfig().getShimmerMode().trim().equals("2")) {
            if (shimmerFrameLayout != null) {
                // Show content
                if (shimmerFrameLayout.getChildCount() > 0) {
                    shimmerFrameLayout.getChildAt(0).setVisibility(View.VISIBLE);
                }
                shimmerFrameLayout.startShimmer();
            }
        } else {
            hideShimmer(shimmerFrameLayout);
            logAdDebug("Shrimmer", "No Shimmer effect active ");
        }
    }

    /**
     * Stops and hides the shimmer and hides its first child; a null layout is ignored.
     */
    public static void hideShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.hideShimmer();
            // Hide content
            if (shimmerFrameLayout.getChildCount() > 0) {
                shimmerFrameLayout.getChildAt(0).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each call advances the native turn counter. Calls that are not on their turn show nothing
     * and leave the container as it is.
     */
    public static void showNativeAdInto(Activity mActivity, String screen_key, LinearLayout shimmerViewContainer, ShimmerFrameLayout mShimmerMainViewLayout) {
        if (checkNativePriority(mActivity)) {
            NativeAdPresenter.showNativeAd(mActivity, screen_key, shimmerViewContainer, mShimmerMainViewLayout);
        }
    }

    /**
     * Shares the native turn counter with showNativeAdInto, so calls to either one count toward
     * the same every-Nth-call sequence.
     */
    public static void showNativeBannerAdInto(Activity mActivity, String screen_key, LinearLayout shimmerViewContainer, ShimmerFrameLayout mShimmerMainViewLayout) {
        if (checkNativePriority(mActivity)) {
            NativeAdHelper.showNativeAd(mActivity, screen_key, shimmerViewContainer, mShimmerMainViewLayout);
        }
    }

    /**
     * Same turn check as showNativeAdInto; NativeAdPresenter looks up the activity's own views.
     */
    public static void showNativeAdIfEnabled(Activity mActivity, String screen_key) {
        if (checkNativePriority(mActivity)) {
            NativeAdPresenter.showNativeAdWithDefaults(mActivity, screen_key, null, null);
        }
    }

    /**
     * Same native turn check, passing null for both views.
     */
    public static void showNativeBannerAdIfEnabled(Activity mActivity, String screen_key) {
        if (checkNativePriority(mActivity)) {
            NativeAdHelper.showNativeAd(mActivity, screen_key, null, null);
        }
    }

    /**
     * Advances the banner turn counter and loads into adView only on its turn. isCollapseBanner is
     * passed through, and false is passed for the last flag, which loadInterstitialIfEnabled sets
     * from its own argument.
     */
    public static void showBannerAdInto(Activity mActivity, LinearLayout adView, ShimmerFrameLayout shimmerFrameLayout, boolean isCollapseBanner) {
        if (checkBannerPriority(mActivity)) {
            BannerAdHelper.load(mActivity, adView, shimmerFrameLayout, isCollapseBanner, false);
        }
    }

    /**
     * Uses the banner turn counter, not the fullscreen one, and calls BannerAdHelper with no views
     * and the given mode flag. Calls here and to showBannerAdInto advance the same sequence.
     */
    public static void loadInterstitialIfEnabled(Activity mActivity, boolean isInterstitialMode) {
        if (checkBannerPriority(mActivity)) {
            BannerAdHelper.load(mActivity, null, null, false, isInterstitialMode);
        }
    }

    /**
     * checkRatePriority is evaluated first, so the rate counter advances on every call, even after
     * RATE_APP is set. The dialog appears only on the rate turn and only while RATE_APP is still
     * 0.
     */
    public static void showRateDialogIfNeeded(final Activity activity) {
        if (getAdConfig() != null && getAdConfig().getShowRate() > 0) {
            if (!checkRatePriority(activity) || (getPrefInt(activity, "RATE_APP", 0) != 0)) {
                logAdDebug("OnlyAdsCallMethod", "showRateDialog: One Time Rate Done");
            } else {
                showRateDialog(activity);
            }
        } else {
            logAdDebug("OnlyAdsCallMethod", "showRateDialog: Show_rate not Match");
        }
    }

    /**
     * Same every-Nth-call counter as checkBannerPriority, keyed RateAlertPosition and driven by
     * showRate. With showRate 4, the fourth, eighth and later multiples return true.
     */
    public static boolean checkRatePriority(Activity mActivity) {
        if (getAdConfig() != null && getAdConfig().getShowRate() > 0) {
            int alertRatePositionPref = getPrefInt(mActivity, "RateAlertPosition", 0);
            int position = alertRatePositionPref + 1;
            logAdDebug("OnlyAdsCallMethod", "showPriorityBaseRateDialog: getShow_rate " + getAdConfig().getShowRate() + " ->> " + position + "  RATE CLICK " + getPrefInt(mActivity, "RATE_APP", 0));
            if (position == getAdConfig().getShowRate()) {
                saveInt(mActivity, "RateAlertPosition", 0);
                return true;
            }
            saveInt(mActivity, "RateAlertPosition", position > getAdConfig().getShowRate() ? 0 : position);
        }
        return false;
    }

    /**
     * Tapping the dialog body stores RATE_APP as 1 before opening the store page, which stops
     * future prompts. Closing with the icon stores nothing, so the prompt can come back on a later
     * turn.
     */
    public static void showRateDialog(final Activity activity) {
        final Dialog rateDialog = new Dialog(activity);
        rateDialog.setContentView(R.layout.rate_dialog);
        rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.setCancelable(false);
        LinearLayout main = rateDialog.findViewById(R.id.main);
        ImageView iv_close = rateDialog.findViewById(R.id.iv_close);

        main.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveInt(activity, "RATE_APP", 1);
                openPlayStore(activity, activity.getPackageName());
                rateDialog.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });

        rateDialog.show();
    }

    /**
     * A second call finds null and does nothing.
     */
    public static void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Targets the Play Store app package with a details URL for packageName. If no app handles the
     * intent, startActivity throws ActivityNotFoundException, which safeStartActivity does not
     * catch.
     */
    public static void openPlayStore(Activity activity, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        intent.setPackage("com.android.vending");
        safeStartActivity(activity, intent);
    }

    /**
     * Shows one randomly chosen trending app. An entry that is not a JSON object gives null, and
     * then no dialog appears.
     */
    public static void showTrendingAppFromList(Activity activity) {
        if (getAdConfig() != null && getAdConfig().getTrendingApps() != null && getAdConfig().getTrendingApps().length() > 0) {
            JSONObject object = getRandomTrendingApp(getAdConfig().getTrendingApps());
            if (object != null) {
                showTrendingAppDialog(object, activity);
            }
        } else {
            logAdDebug("OnlyAdsCallMethod", "showCustomAdDialog: No Any Trending_Apps.");
        }
    }

    /**
     * Uses a uniform random index over the array; null or empty input returns null.
     */
    public static JSONObject getRandomTrendingApp(JSONArray jsonArray) {
        if (jsonArray != null && jsonArray.length() > 0) {
            int randomPosition = (new Random()).nextInt(jsonArray.length());
            return jsonArray.optJSONObject(randomPosition);
        } else {
            return null;
        }
    }

    /**
     * Picks the next screen: GetStartedActivity when showGetStarted is "1", else MainActivity.
     * With appOpenOnStart 1, the next rotated app-open type is resolved to an id and loadAppOpenAd
     * carries the intent through the ad; otherwise the screen starts and this activity finishes.
     * Without a config nothing happens, and the current activity stays.
     */
    public static void navigateToHome(final Activity activity) {
        if (getAdConfig() != null) {
            // First preload for the preloaded fullscreen mode; it loads only in modes "1" and "2".
            PreloadAdHelper.loadPreferredAd(activity);
            // showGetStarted must be non-null, since equals is called on it.
            if (getAdConfig().getShowGetStarted().equals("1")) {
                Intent getStartedIntent = new Intent(activity, GetStartedActivity.class);
                if (getAdConfig().getAppOpenOnStart() == 1) {
                    String adType = AdManager.getNextAppOpenAdType(activity);
                    logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3101");
                    loadAppOpenAd(activity, getStartedIntent, getAdmobAppOpenAdId(activity, adType), adType);
                } else {
                    safeStartActivity(activity, getStartedIntent);
                    activity.finish();
                }
            } else {
                Intent main = new Intent(activity, MainActivity.class);
                if (getAdConfig().getAppOpenOnStart() == 1) {
                    String adType = AdManager.getNextAppOpenAdType(activity);
                    logAdDebug("OnlyAdsCallMethod", "AppOpenAd: 3102");
                    loadAppOpenAd(activity, main, getAdmobAppOpenAdId(activity, adType), adType);
                } else {
                    safeStartActivity(activity, main);
                    activity.finish();
                }
            }
        }
    }

    // Starts the activity unless the intent is null
    public static void safeStartActivity(Activity activity, Intent intent) {
        // This log line runs before the null check, so it is written even when no activity starts.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
