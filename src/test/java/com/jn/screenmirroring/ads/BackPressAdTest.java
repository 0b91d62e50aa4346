package com.jn.screenmirroring.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.activity.GuideActivity;
import com.jn.screenmirroring.ads.manage.AdConfig;
import com.jn.screenmirroring.ads.manage.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import fullscreen.FullscreenAdLoader;

/** The back button of a screen (BackButtonAdHelper.onBackPressed): an ad on its turn, then the screen closes. */
@RunWith(RobolectricTestRunner.class)
public class BackPressAdTest {

    /**
     * Clears the static ad state so one test's ad turn or loaded ad cannot carry into another.
     */
    @Before
    @After
    public void reset() {
        Ads.reset();
    }

    private static GuideActivity pressBack() {
        // The imgback click is what enters BackButtonAdHelper.onBackPressed.
        return Ads.click(Robolectric.buildActivity(GuideActivity.class).setup().get(), R.id.imgback);
    }

    /** Not the ad's turn: the screen closes at once. */
    @Test
    public void finishesAtOnceOffTurn() throws Exception {
        // With showCount 2, the first press is not the ad's turn.
        Ads.config("showCount", 2);
        assertTrue(pressBack().isFinishing());
    }

    /** A config with neither version nor app id: the ad's turn goes to the interstitial loader, which has no network and closes the screen. */
    @Test
    public void noVersionNorAppIdFinishes() throws Exception {
        AdConfig config = Ads.config("showCount", 1, "appOpenCount", 0);
        // These are changed after initAdConfig, so this relies on AdManager keeping this same
        // config object.
        config.setVersion(null);
        config.setAppId(null);
        assertTrue(pressBack().isFinishing());
    }

    /** The ad's turn: the loading dialog and an interstitial from the back-press rotation, then the screen closes. */
    @Test
    public void interstitialThenFinish() throws Exception {
        Ads.config("showCount", 1, "appOpenCount", 0, "version", "0", "appId", "g");
        GuideActivity screen = pressBack();

        // Right after the press the screen stays open behind the loading dialog. It closes only
        // once the ad is dismissed.
        assertFalse(screen.isFinishing());
        assertTrue(AdManager.loadingDialog.isShowing());
        Ads.idle();
        assertTrue(Ads.logged("LoadBackButtonDialogAd", "onAdDismissedFullScreenContent"));
        assertFalse(AdManager.loadingDialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    /** Every appOpenCount-th ad turn shows an app-open ad (unit backupId) instead, then the screen closes. */
    @Test
    public void appOpenThenFinish() throws Exception {
        // appOpenCount 1 makes every ad turn an app-open turn.
        Ads.config("showCount", 1, "appOpenCount", 1, "debugMode", "1");
        GuideActivity screen = pressBack();

        assertFalse(screen.isFinishing());
        Ads.idle();
        assertTrue(Ads.logged("BackButtonAd", "AppOpenAd: close ad"));
        assertTrue(screen.isFinishing());
    }

    /** Preloaded mode: with nothing preloaded the fallback network serves the press; the next press shows the preloaded ad. */
    @Test
    public void preloadedAdServesNextPress() throws Exception {
        Ads.config("showCount", 1, "appOpenCount", 0, "version", "1", "appId", "g,f", "bannerMapping", "g-f", "debugMode", "1");
        GuideActivity first = pressBack();
        Ads.idle();
        // Matched by exact text, including the two spaces before "Load New Ad".
        assertTrue(Ads.logged("AdFailBackButtonAd", "showOnFailAd Fail AD: g  Load New Ad: f"));
        assertTrue(first.isFinishing());

        GuideActivity second = pressBack();
        // The second press finds the preloaded ad: no loading dialog, and the screen waits for the
        // ad to close.
        assertFalse(second.isFinishing());
        assertFalse(AdManager.loadingDialog.isShowing());
        Ads.idle();
        assertTrue(Ads.logged("PreloadBackButtonAd", "onAdDismissedFullScreenContent"));
        assertTrue(second.isFinishing());
        // After the ad shows, the next one is preloaded from "f".
        assertTrue(FullscreenAdLoader.facebookInterstitial.isAdLoaded());
    }

    /** No fill twice: FallbackAdLoader maps through bannerMapping, then LastFallbackAdLoader through rewardMapping, whose ad shows. */
    @Test
    public void secondNoFillGoesToLastFallbackAdLoader() throws Exception {
        // The empty id makes gs fail. bannerMapping gs-gs sends the first fallback back to gs,
        // which fails again, so rewardMapping gs-f decides.
        Ads.config("showCount", 1, "appOpenCount", 0, "version", "0", "appId", "gs", "admobInterstitialId", "",
                "bannerMapping", "gs-gs", "rewardMapping", "gs-f");
        GuideActivity screen = pressBack();
        Ads.idle();

        assertTrue(Ads.logged("AdFailBackButtonAd", "Second Time Fail AD: gs  Load New Ad: f"));
        assertTrue(Ads.logged("AdFailBackButtonAd", "onInterstitialDismissed"));
        assertTrue(screen.isFinishing());
    }
}
