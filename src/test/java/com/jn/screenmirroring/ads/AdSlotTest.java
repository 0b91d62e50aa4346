package com.jn.screenmirroring.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdView;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.activity.GuideActivity;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.trandinapp.GetStartedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The native, native-banner and banner slots of a screen (its adsLayout, with the shimmer placeholder). */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {

    /**
     * Runs before and after each test, because the ad layer keeps its config and loaded ads in
     * static fields that would otherwise carry into the next test.
     */
    @Before
    @After
    public void reset() {
        Ads.reset();
    }

    private static GuideActivity guide() {
        return Robolectric.buildActivity(GuideActivity.class).setup().get();
    }

    /** showNativeAdIfEnabled: the first screen preloads the native ad, the next screen draws it into adsLayout at once. */
    @Test
    public void nativeSlotDrawsPreloadedAd() throws Exception {
        Ads.config("adTypeValue", "1", "nativeAdTypes", "g");
        guide();
        Ads.idle();

        LinearLayout adsLayout = guide().findViewById(R.id.adsLayout);
        // Exactly one child means the preloaded ad was drawn in the slot as the screen was set up,
        // with no second load.
        assertEquals(1, adsLayout.getChildCount());
        assertTrue(AppStart.visibleTexts(adsLayout).contains("Test ad"));
    }

    /**
     * GetStarted fills its slot with a native banner (loaded on demand, the shimmer hidden once it comes) and,
     * with adTypeValue "1", also draws the preloaded native ad there: the later ad replaces the earlier one.
     */
    @Test
    public void getStartedSlotHoldsOneAd() throws Exception {
        Ads.config("adTypeValue", "1", "nativeAdTypes", "f,g");
        GetStartedActivity first = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        ShimmerFrameLayout shimmer = first.findViewById(R.id.shimmerLayout);
        // This is checked before any idling, so the native banner is already in, and the
        // placeholder hidden, by the end of setup.
        assertEquals(View.GONE, shimmer.getChildAt(0).getVisibility());
        assertTrue(AppStart.visibleTexts(first.findViewById(R.id.adsLayout)).contains("Open"));
        Ads.idle();

        GetStartedActivity second = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        // Both ads were drawn into this same layout, yet it holds one child: the later ad replaced
        // the earlier one.
        assertEquals(1, ((LinearLayout) second.findViewById(R.id.adsLayout)).getChildCount());
    }

    /** showBannerAdInto rotates the banner types: an AdMob banner, then a Facebook native banner, each replacing the last. */
    @Test
    public void bannerSlotRotatesNetworks() throws Exception {
        Ads.config("adTypeValue", "0", "nativeAdTypes", "0", "bannerAdTypes", "g,f");
        GuideActivity screen = guide();
        LinearLayout adsLayout = screen.findViewById(R.id.adsLayout);
        ShimmerFrameLayout shimmer = screen.findViewById(R.id.shimmerLayout);

        // Each call takes the next type from bannerAdTypes "g,f", so this first call uses "g".
        AdManager.showBannerAdInto(screen, adsLayout, shimmer, false);
        Ads.idle();
        assertEquals(1, adsLayout.getChildCount());
        assertTrue(adsLayout.getChildAt(0) instanceof AdView);

        // The second call moves on to "f", and its ad replaces the AdMob banner.
        AdManager.showBannerAdInto(screen, adsLayout, shimmer, false);
        Ads.idle();
        assertEquals(1, adsLayout.getChildCount());
        assertTrue(AppStart.visibleTexts(adsLayout).contains("Test ad"));
        assertEquals(View.GONE, shimmer.getChildAt(0).getVisibility());
    }
}
