package com.jn.screenmirroring.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.activity.MainActivity;
import com.jn.screenmirroring.activity.SplashActivity;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.jn.screenmirroring.ads.trandinapp.GetStartedActivity;
import com.jn.screenmirroring.ads.trandinapp.TreadingAppActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The prompts of the ad layer: trending apps (dialog and grid), rate, update. */
@RunWith(RobolectricTestRunner.class)
public class PromptsTest {

    /**
     * The store package, a space, then this app's own package id, as Ads.storePackage builds it.
     */
    private static final String OWN_STORE_PAGE = "com.android.vending com.guruapp.screenmirroring.videoplayer";

    @Before
    @After
    public void reset() {
        Ads.reset();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static int rateDialogs() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only the rate card has iv_close. That separates it from the trending dialog, which
            // is also among the shown dialogs.
            if (dialog.findViewById(R.id.iv_close) != null) {
                count++;
            }
        }
        return count;
    }

    /** MainActivity shows a trending app with its icon from the assets; tapping its card opens that app's store page. */
    @Test
    public void trendingDialogOpensStore() throws Exception {
        Ads.config();
        main();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.visibleTexts(dialog.getWindow().getDecorView()).contains("Quick Notes"));
        ImageView logo = dialog.findViewById(R.id.imgLogo);
        // The icon arrives off the main thread. This sleeps real time and idles the looper until
        // it is set, for up to 5 s.
        for (int i = 0; i < 100 && logo.getDrawable() == null; i++) {
            Thread.sleep(50);
            Ads.idle();
        }
        assertNotNull(logo.getDrawable());

        // Tapping the card must close the dialog and open the store.
        dialog.findViewById(R.id.mainView).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("com.android.vending com.example.quicknotes", Ads.storePackage(Ads.nextStarted()));
    }

    /** The gift button opens the trending grid over adList; tapping a cell opens that app's store page. */
    @Test
    public void giftGridOpensStore() throws Exception {
        Ads.config();
        Ads.click(main(), R.id.btnGift);
        TreadingAppActivity grid = (TreadingAppActivity) AppStart.start(Ads.nextStarted());
        RecyclerView recycler = grid.findViewById(R.id.recyclerView);

        assertTrue(AppStart.visibleTexts(recycler).contains("Photo Frames"));
        assertEquals(View.VISIBLE, grid.findViewById(R.id.btnBack).getVisibility());
        // Index 1 is the second laid-out cell, which holds "Photo Frames".
        recycler.getChildAt(1).performClick();
        assertEquals("com.android.vending com.example.photoframes", Ads.storePackage(Ads.nextStarted()));
    }

    /** GetStarted's grid shows backupAdList; a tap opens the store. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void getStartedGridOpensStore() throws Exception {
        Ads.config();
        GetStartedActivity screen = Robolectric.buildActivity(GetStartedActivity.class).setup().get();
        RecyclerView recycler = screen.findViewById(R.id.recyclerView);

        assertEquals(3, recycler.getChildCount());
        recycler.getChildAt(2).performClick();
        assertEquals("com.android.vending com.example.musicplayer", Ads.storePackage(Ads.nextStarted()));
    }

    /** The rate card shows on every showRate-th MainActivity, until it is tapped once (then the store page opens). */
    @Test
    public void rateDialogEveryShowRateUntilTapped() throws Exception {
        Ads.config("showRate", 3);
        main();
        main();
        // With showRate 3, the first two starts show no rate card.
        assertEquals(0, rateDialogs());
        main();
        assertEquals(1, rateDialogs());

        ShadowDialog.getLatestDialog().findViewById(R.id.main).performClick();
        assertEquals(OWN_STORE_PAGE, Ads.storePackage(Ads.nextStarted()));
        // Three more starts would reach the next turn, yet the count stays 1 once the card has
        // been tapped.
        for (int i = 0; i < 3; i++) {
            main();
        }
        assertEquals(1, rateDialogs());
    }

    private static SplashActivity splashWithNewerVersion() {
        Application app = RuntimeEnvironment.getApplication();
        // versionCode 0 makes any version in the settings count as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** A newer version in the settings: SplashActivity asks to update; Cancel goes on to the home flow. */
    @Test
    public void updateCancelGoesHome() {
        SplashActivity splash = splashWithNewerVersion();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog holds back navigation: nothing has started even after idling.
        Ads.idle();
        assertNull(Ads.nextStarted());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Activity home = AppStart.follow(splash);
        assertEquals(GetStartedActivity.class, home.getClass());
    }

    /** A forced update has no Cancel; Update opens the app's store page. */
    @Test
    public void forcedUpdateHasNoCancel() {
        SplashActivity splash = splashWithNewerVersion();
        // The update is forced after Splash's dialog exists, so showUpdateDialog is called again
        // to build a dialog without Cancel.
        AdManager.getAdConfig().setForceUpdate(1);
        AdManager.showUpdateDialog(splash);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ads.idle();
        assertEquals(OWN_STORE_PAGE, Ads.storePackage(Ads.nextStarted()));
    }
}
