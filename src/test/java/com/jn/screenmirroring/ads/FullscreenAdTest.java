package com.jn.screenmirroring.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.activity.MainActivity;
import com.jn.screenmirroring.activity.SplashActivity;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.notification.DataFlairService;
import com.jn.screenmirroring.ads.trandinapp.GetStartedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.interstitial.InterstitialAdLoader;
import app.ads.preload.PreloadAdHelper;

/** Full-screen ads before a screen opens (AdManager.showFullscreenOrNavigate), tapped from GetStarted's "Start". */
@RunWith(RobolectricTestRunner.class)
public class FullscreenAdTest {

    /**
     * Clears the static ad state, since preloaded interstitials and the loading dialog are static
     * and would leak between tests.
     */
    @Before
    @After
    public void reset() {
        Ads.reset();
    }

    private GetStartedActivity getStarted() {
        return Robolectric.buildActivity(GetStartedActivity.class).setup().get();
    }

    /** GetStarted starts DataFlairService (provider "1"); "Start" off the ad's turn opens MainActivity at once and closes GetStarted. */
    @Test
    public void startOpensMainActivity() {
        // follow runs the Splash flow through to the screen it opens. The cast holds because the
        // bundled config leads to GetStarted.
        GetStartedActivity screen = (GetStartedActivity) AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // The service is checked before the click, while it is still the next started service.
        assertEquals(DataFlairService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        Ads.click(screen, R.id.btnStartApp);

        assertEquals(MainActivity.class.getName(), Ads.nextStarted().getComponent().getClassName());
        // GetStarted finishes as MainActivity opens, so Back does not return to it.
        assertTrue(screen.isFinishing());
    }

    /** On the ad's turn the loading dialog shows, the interstitial shows and closes, then MainActivity opens. */
    @Test
    public void interstitialShowsBeforeNextScreen() throws Exception {
        // fullscreenPriority 1 makes this first tap the ad's turn. Version "0" loads on demand
        // behind the loading dialog.
        Ads.config("version", "0", "fullscreenPriority", 1, "fullscreenAdTypes", "g");
        GetStartedActivity screen = Ads.click(getStarted(), R.id.btnStartApp);

        assertTrue(AdManager.loadingDialog.isShowing());
        // No screen opens until the ad has been dismissed.
        assertNull(Ads.nextStarted());
        Ads.idle();

        assertTrue(Ads.logged("LoadDialogAd", "onAdShowedFullScreenContent: Google InterstitialAd"));
        assertFalse(AdManager.loadingDialog.isShowing());
        assertEquals(MainActivity.class.getName(), Ads.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** The fallback network has an ad kept from a late load (Unity): the loading dialog closes before it shows, then MainActivity opens. */
    @Test
    public void keptFallbackAdClosesLoadingDialog() throws Exception {
        Ads.config("version", "1", "fullscreenPriority", 1, "fullscreenAdTypes", "u", "bannerMapping", "u-u",
                "debugMode", "1");
        // Marks a Unity ad as already kept from a late load, so the fallback shows it instead of
        // requesting one.
        InterstitialAdLoader.unityAdPending = true;
        GetStartedActivity screen = Ads.click(getStarted(), R.id.btnStartApp);
        Ads.idle();

        assertTrue(Ads.logged("LoadDialogAd", "onUnityAdsFinish:0003"));
        assertFalse(AdManager.loadingDialog.isShowing());
        assertEquals(MainActivity.class.getName(), Ads.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** The fallback is Unity with no game id: the loading dialog closes as MainActivity opens. */
    @Test
    public void unityFallbackWithoutGameIdClosesLoadingDialog() throws Exception {
        Ads.config("version", "1", "fullscreenPriority", 1, "fullscreenAdTypes", "u", "bannerMapping", "u-u",
                "unityGameId", "");
        GetStartedActivity screen = Ads.click(getStarted(), R.id.btnStartApp);

        // Checked without idling: with no game id, the fallback gives up during the click itself.
        assertFalse(AdManager.loadingDialog.isShowing());
        assertEquals(MainActivity.class.getName(), Ads.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /** Preloaded mode: the ad that navigateToHome preloaded shows at once (no loading dialog), then the next one preloads. */
    @Test
    public void preloadedInterstitialShowsWithoutWaiting() {
        GetStartedActivity screen = (GetStartedActivity) AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Raised after Splash has handed its config to AdManager. This changes the object
        // AdManager holds.
        AdManager.getAdConfig().setFullscreenPriority(1);

        Ads.click(screen, R.id.btnStartApp);

        // Null rather than hidden: the preloaded path never creates the loading dialog.
        assertNull(AdManager.loadingDialog);
        assertNull(Ads.nextStarted());
        Ads.idle();
        assertEquals(MainActivity.class.getName(), Ads.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // After the preloaded ad shows, the next one is preloaded from "f".
        assertTrue(PreloadAdHelper.facebookInterstitial.isAdLoaded());
    }

    /** No fill from the first network: the fallback mapping names the next one, whose ad shows before MainActivity opens. */
    @Test
    public void noFillFallsBackToMappedNetwork() throws Exception {
        // The empty id makes gs fail to fill. bannerMapping gs-f then names f as the fallback
        // network.
        Ads.config("version", "0", "fullscreenPriority", 1, "fullscreenAdTypes", "gs", "admobInterstitialId", "",
                "bannerMapping", "gs-f");
        GetStartedActivity screen = Ads.click(getStarted(), R.id.btnStartApp);
        Ads.idle();

        assertTrue(Ads.logged("LoadDialogAd", "showOnFailAd Fail AD: gs  Load New Ad: f"));
        assertTrue(Ads.logged("LoadDialogAd", "onInterstitialDismissed"));
        assertEquals(MainActivity.class.getName(), Ads.nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
