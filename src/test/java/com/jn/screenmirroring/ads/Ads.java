package com.jn.screenmirroring.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.jn.screenmirroring.activity.SplashActivity;
import com.jn.screenmirroring.ads.manage.AdConfig;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.AppOpenManager;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Scanner;

import ads.interstitial.InterstitialAdLoader;
import ads.interstitial.InterstitialAdManager;
import ads.nativeview.NativeAdPresenter;
import app.ads.preload.PreloadAdHelper;
import fullscreen.FullscreenAdLoader;

/** Shared set-up of the ad tests: the bundled config read as SplashActivity reads it, and the ad layer's static state cleared. */
final class Ads {

    private Ads() {
    }

    /** Reads assets/ad_config.json as SplashActivity does, with key/value pairs replaced, and hands it to AdManager. */
    static AdConfig config(Object... overrides) throws Exception {
        JSONObject settings;
        // With "\\A" as the delimiter, next() returns the whole asset as a single token.
        try (Scanner scanner = new Scanner(RuntimeEnvironment.getApplication().getAssets().open("ad_config.json"), "UTF-8")) {
            settings = new JSONObject(scanner.useDelimiter("\\A").next());
        }
        // Overrides are alternating key and value. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a key that is not a String throws
        // ClassCastException.
        for (int i = 0; i < overrides.length; i += 2) {
            settings.put((String) overrides[i], overrides[i + 1]);
        }
        // This parses through the same method SplashActivity uses, so tests see the same field
        // mapping as the app.
        AdConfig adConfig = SplashActivity.readAdConfig(settings);
        AdManager.initAdConfig(adConfig, RuntimeEnvironment.getApplication());
        return adConfig;
    }

    /** The ad layer keeps its state in static fields, which outlive a test. */
    static void reset() {
        // ProcessLifecycleOwner is process-wide. Without removing the observer, the old
        // AppOpenManager would keep receiving foreground events after its field is cleared.
        if (AdManager.appOpenManager != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(AdManager.appOpenManager);
        }
        // A countdown left running could fire during the next test, after the config below is
        // gone.
        AdManager.cancelCountDown();
        AdManager.adConfig = null;
        AdManager.appOpenManager = null;
        AdManager.loadingDialog = null;
        AdManager.hasNavigated = false;
        AdManager.isUnityAdWaiting = false;
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowing = false;
        AppOpenManager.isLoading = false;
        PreloadAdHelper.googleInterstitial = null;
        PreloadAdHelper.facebookInterstitial = null;
        PreloadAdHelper.applovinInterstitial = null;
        PreloadAdHelper.unityAdReady = false;
        InterstitialAdManager.googleAd = null;
        InterstitialAdManager.facebookAd = null;
        InterstitialAdManager.applovinAd = null;
        InterstitialAdManager.unityAdPending = false;
        InterstitialAdLoader.googleInterstitial = null;
        InterstitialAdLoader.facebookInterstitial = null;
        InterstitialAdLoader.appLovinInterstitial = null;
        InterstitialAdLoader.unityAdPending = false;
        FullscreenAdLoader.googleInterstitial = null;
        FullscreenAdLoader.facebookInterstitial = null;
        FullscreenAdLoader.applovinInterstitial = null;
        NativeAdPresenter.loadedAd = null;
        NativeAdPresenter.currentSequence = "";
        BackButtonAdHelper.backPressHandled = false;
        BackButtonAdHelper.unityAdRequested = false;
        BackButtonAdHelper.unityAdWaiting = false;
        // Tests assert on log lines, so earlier tests' logs must not satisfy them.
        ShadowLog.clear();
    }

    /** Stand-in ads answer on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static Intent nextStarted() {
        // Each call consumes one started intent. It returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: "com.android.vending com.example.quicknotes", the target package, a space, then the
     * "id" query parameter.
     */
    static String storePackage(Intent intent) {
        return intent.getPackage() + " " + intent.getData().getQueryParameter("id");
    }

    static <T extends Activity> T click(T activity, int id) {
        // Returns the same activity so a test can build, click and keep the screen in one
        // expression.
        activity.findViewById(id).performClick();
        return activity;
    }
}
