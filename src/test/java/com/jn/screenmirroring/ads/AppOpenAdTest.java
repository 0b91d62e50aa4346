package com.jn.screenmirroring.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jn.screenmirroring.activity.SplashActivity;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.AppOpenManager;
import com.jn.screenmirroring.ads.trandinapp.GetStartedActivity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app-open ad when the app comes back to the foreground (AppOpenManager, started by SplashActivity). */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    /**
     * Clears the static ad state on both sides of each test; AppOpenManager also stays registered
     * with the process lifecycle.
     */
    @Before
    @After
    public void reset() {
        Ads.reset();
    }

    /** Leaving the app and coming back shows the ad AppOpenManager preloaded over the current screen, then it loads the next. */
    @Test
    public void adShowsOnReturnToForeground() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Ads.idle();
        // GetStarted is built from the intent Splash actually started, so it gets whatever Splash
        // put in it.
        ActivityController<GetStartedActivity> home = Robolectric.buildActivity(GetStartedActivity.class, Ads.nextStarted()).setup();
        splash.pause().stop().destroy();
        Ads.idle();
        assertNotNull(AppOpenManager.appOpenAd);
        // Nothing has been shown yet: the ad waits for a return to the foreground, not for the
        // first start.
        assertFalse(Ads.logged("AppOpenManager", "onAdDismissed App Open"));

        // The app goes to the background and comes back; ProcessLifecycleOwner reports ON_STOP, then ON_START.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Activity and process events follow the system's order. The activity stops before the
        // process ON_STOP, and the process ON_START comes before the activity resumes.
        home.pause().stop();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        home.restart();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        home.resume();
        Ads.idle();

        assertTrue(Ads.logged("AppOpenManager", "onAdDismissed App Open"));
        assertFalse(AppOpenManager.isShowing);
        // Still non-null after dismissal: a new ad was loaded for the next return.
        assertNotNull(AppOpenManager.appOpenAd);
    }

    /** At start, an app-open mapping that leads back to its own key, whose server id is missing, still leads on to GetStarted. */
    @Test
    public void startWithMappingBackToItsOwnKeyOpensGetStarted() throws Exception {
        // The empty server id makes the gs load fail, and the mapping gs-gs sends it back to gs.
        // Navigation must still end at GetStarted.
        Ads.config("appOpenAdTypes", "gs", "admobAppOpenId", "", "title", "gs-gs");
        AdManager.navigateToHome(Robolectric.buildActivity(Activity.class).setup().get());
        Ads.idle();

        assertEquals(GetStartedActivity.class.getName(), Ads.nextStarted().getComponent().getClassName());
    }
}
