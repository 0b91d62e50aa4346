package com.jn.screenmirroring.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.ads.trandinapp.GetStartedActivity;
import com.jn.screenmirroring.ads.trandinapp.TreadingAppActivity;
import com.jn.screenmirroring.mixvidmusic.activity.Vidmusic_Activity;
import com.jn.screenmirroring.videoplayer.activity.Mirror_VideoalbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The start, the home screen's buttons, the mirror wizard and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity home;

    @Before
    public void startTheApp() {
        // Runs before every test, so each one starts from the home screen reached through
        // get-started.
        Activity first = AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(GetStartedActivity.class, first.getClass());
        first.findViewById(R.id.btnStartApp).performClick();
        home = AppStart.follow(first);
    }

    @Test
    public void splashLeadsThroughGetStartedToHomeWithItsButtons() {
        assertEquals(MainActivity.class, home.getClass());
        // isShown also fails if any parent of the button is hidden.
        for (int id : new int[] {R.id.imgmirror, R.id.imgmedia, R.id.imgdownload, R.id.imgshare,
                R.id.imgprivacy, R.id.imgrateus, R.id.btnGift}) {
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void everyHomeButtonOpensItsScreen() {
        assertEquals(ConnectionemodeActivity.class.getName(), click(R.id.imgmirror).getComponent().getClassName());
        assertEquals(com.jn.screenmirroring.download.activity.MainActivity.class.getName(),
                click(R.id.imgdownload).getComponent().getClassName());
        assertEquals(PrivacyActivity.class.getName(), click(R.id.imgprivacy).getComponent().getClassName());
        // The imgsetting button opens the video album.
        assertEquals(Mirror_VideoalbumActivity.class.getName(), click(R.id.imgsetting).getComponent().getClassName());
        Intent gift = click(R.id.btnGift);
        assertEquals(TreadingAppActivity.class.getName(), gift.getComponent().getClassName());
        // This extra tells the trending screen that it was opened from the gift button.
        assertTrue(gift.getBooleanExtra("FROM_GIFT", false));

        Intent share = click(R.id.imgshare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share intent is wrapped in a chooser; the real message sits in EXTRA_INTENT.
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(app.getPackageName()));
        Intent rate = click(R.id.imgrateus);
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        // Media asks for the media permissions first, and opens the players once they are granted.
        home.findViewById(R.id.imgmedia).performClick();
        // The first tap only asks for permission and opens nothing, so it goes through
        // performClick instead of click(), which requires a started screen.
        assertNotNull(shadowOf(home).getLastRequestedPermission());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
        // With all three media permissions granted, the same tap now opens the players.
        assertEquals(Vidmusic_Activity.class.getName(), click(R.id.imgmedia).getComponent().getClassName());

        // Leaving home starts the trending screen instead of just closing.
        home.onBackPressed();
        assertEquals(TreadingAppActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mirrorWizardLeadsFromConnectionModeThroughScanningToTheGuide() {
        Activity mode = AppStart.start(click(home, R.id.imgmirror));
        // Picks a mode before Next is pressed.
        mode.findViewById(R.id.linmenualmode).performClick();
        Intent scan = click(mode, R.id.imgnext);
        assertEquals(SacanningActivity.class.getName(), scan.getComponent().getClassName());
        // Next is hidden while the scan runs. Robolectric plays a view animation whole at the first frame, so Next is
        // checked before that frame; then the bar is full and Next shows.
        ActivityController<SacanningActivity> controller = Robolectric.buildActivity(SacanningActivity.class, scan).create();
        Activity scanning = controller.get();
        assertEquals(View.INVISIBLE, scanning.findViewById(R.id.imgnext).getVisibility());
        controller.start().postCreate(null).resume().visible();
        // Eleven seconds of looper time let the scan fill the bar to 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(100, ((ProgressBar) scanning.findViewById(R.id.progressBar1)).getProgress());
        assertEquals(View.VISIBLE, scanning.findViewById(R.id.imgnext).getVisibility());
        assertEquals(GuideActivity.class.getName(), click(scanning, R.id.imgnext).getComponent().getClassName());
    }

    @Test
    public void privacyPageShowsThePolicyFromTheAssets() {
        Activity privacy = AppStart.start(click(R.id.imgprivacy));
        WebView webView = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf(webView).getLastLoadedUrl());
    }

    /** Clicks a button, lets any ad in between show and close, and returns the screen it asks for. */
    private Intent click(int id) {
        return click(home, id);
    }

    private Intent click(Activity screen, int id) {
        // Cleared first, so a screen started by an earlier click is not mistaken for this one's.
        shadowOf(app).clearNextStartedActivities();
        screen.findViewById(id).performClick();
        // Two seconds let an ad shown in between load and close before the started screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        return next;
    }
}
