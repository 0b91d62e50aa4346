package com.jn.screenmirroring.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.activity.GuideActivity;
import com.jn.screenmirroring.activity.MainActivity;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.manage.BackButtonAdHelper;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

/** The rules every ad job rests on: network rotation, fallback mappings, every-N-th caps, id choice, and no config. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /**
     * Runs both before and after each test, so one test's config cannot reach another.
     */
    @Before
    @After
    public void reset() {
        Ads.reset();
    }

    /** Each *AdTypes list is walked round-robin (wrapping), the preload shows what it loaded, and a failed network maps to its fallback. */
    @Test
    public void rotationAndFallbackMappings() throws Exception {
        // Four calls on the three-entry list wrap around to "gfag". The back-press sequence walks
        // the appId list: "u", then "g".
        Ads.config("fullscreenAdTypes", "g,f,a", "appId", "u,g");
        String fullscreen = "";
        for (int i = 0; i < 4; i++) {
            fullscreen += AdManager.getNextFullscreenAdType(activity);
        }
        assertEquals("gfag", fullscreen);
        assertEquals("ug", BackButtonAdHelper.getBackPressFullscreenAdSeq(activity) + BackButtonAdHelper.getBackPressFullscreenAdSeq(activity));
        // This first call moves the preload on to "g". The next one moves it to "f", and the show
        // call returns that same "f".
        AdManager.getNextPreLoadFullscreenAdType(activity);
        assertEquals("f", AdManager.getNextPreLoadFullscreenAdType(activity));
        assertEquals("f", AdManager.getShowPreLoadFullscreenAdType(activity));

        assertEquals("f", AdManager.lookupBannerMapping("g"));
        assertEquals("f", AdManager.lookupRewardMapping("u"));
        assertEquals("gs", AdManager.lookupAppOpenMapping("g"));
        // "" means the network has no fallback.
        assertEquals("", AdManager.lookupNativeMapping("a"));
    }

    /** check*Priority answers true on every N-th call only; N of 0 turns the kind off. */
    @Test
    public void everyNthCallCaps() throws Exception {
        // An N of 2 gives 0101 over four calls and an N of 3 gives 0010; the native N of 0 never
        // answers true.
        Ads.config("fullscreenPriority", 2, "showRate", 3, "nativePriority", 0);
        String fullscreen = "";
        String rate = "";
        for (int i = 0; i < 4; i++) {
            fullscreen += AdManager.checkFullscreenPriority(activity) ? "1" : "0";
            rate += AdManager.checkRatePriority(activity) ? "1" : "0";
            assertFalse(AdManager.checkNativePriority(activity));
        }
        assertEquals("0101", fullscreen);
        assertEquals("0010", rate);
    }

    /** An AdMob type picks its id: "g" the bundled one, "gs" the first server id, "gsN" the N-th of the "@" list. */
    @Test
    public void admobIdByType() throws Exception {
        Ads.config("admobInterstitialId", "first@second@third");

        assertEquals(activity.getString(R.string.admob_interstitial_id), AdManager.getAdmobInterstitialAdId(activity, "g"));
        assertEquals("first", AdManager.getAdmobInterstitialAdId(activity, "gs"));
        // "gs2" picks index 2 of the "@" list, which is the third id.
        assertEquals("third", AdManager.getAdmobInterstitialAdId(activity, "gs2"));
    }

    /** Without a config the ad layer stays out of the way: home keeps its button, screens open directly, no home flow starts. */
    @Test
    public void noConfigOpensScreensDirectly() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(home.findViewById(R.id.imgmain).isShown());

        GuideActivity screen = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // With no config the first call opens the screen directly, and navigateToHome starts
        // nothing; this is checked by the second read being null.
        AdManager.showFullscreenOrNavigate(screen, new Intent(screen, GuideActivity.class));
        AdManager.navigateToHome(screen);

        assertEquals(GuideActivity.class.getName(), Ads.nextStarted().getComponent().getClassName());
        assertEquals(null, Ads.nextStarted());
        // No home flow ran, so the screen is not finishing.
        assertFalse(screen.isFinishing());
    }

    /** The trending pick reaches every entry, the last one included. */
    @Test
    public void randomTrendingAppReachesEveryEntry() throws Exception {
        JSONArray apps = new JSONArray("[{\"app_id\":\"a\"},{\"app_id\":\"b\"},{\"app_id\":\"c\"}]");
        Set<String> picked = new HashSet<>();
        // With 200 draws from three entries, missing one by chance is about 3 x (2/3)^200, which
        // is practically never.
        for (int i = 0; i < 200; i++) {
            picked.add(AdManager.getRandomTrendingApp(apps).optString("app_id"));
        }
        assertEquals(3, picked.size());
    }

    /** A notification slot whose start is after its end runs across midnight. */
    @Test
    public void notificationSlotAcrossMidnight() {
        // A start of 20 with an end of 9 covers late evening and early morning, but not noon. A
        // start of 9 with an end of 14 is a plain same-day slot.
        assertTrue(AdManager.isHourInRange(22, 20, 9));
        assertTrue(AdManager.isHourInRange(3, 20, 9));
        assertFalse(AdManager.isHourInRange(12, 20, 9));
        assertTrue(AdManager.isHourInRange(12, 9, 14));
    }
}
