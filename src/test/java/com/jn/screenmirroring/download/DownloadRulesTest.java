package com.jn.screenmirroring.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.download.activity.DownloadsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gallery.StatusListAdapter;
import servers.ShareChatServer;
import statuses.StatusModel;
import utils.AppConstants;
import utils.PrefsHelper;

/**
 * The rules the download jobs rest on: which links are taken, what the login state decides, which files a tab lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest extends DownloadScreens {

    /**
     * This sets the field directly and skips the clipboard, so the link is exactly what the screen
     * checks.
     */
    private void submit(Activity screen, String link) {
        ((TextView) screen.findViewById(R.id.et_text)).setText(link);
        screen.findViewById(R.id.login_btn1).performClick();
    }

    /**
     * The number of DownloadManager requests made in this test, where 0 means none started.
     */
    private int downloads() {
        return shadowOf((DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    @Test
    public void instagramTakesOnlyInstagramLinks() {
        // A link from any other site on the clipboard is not pasted into the field.
        copy("https://example.com/p/STANDIN1/");
        Activity screen = openFromHub(R.id.btnInstagram);
        assertEquals("", ((TextView) screen.findViewById(R.id.et_text)).getText().toString());
        submit(screen, "");
        assertEquals(app.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
        submit(screen, "not a link");
        assertEquals(app.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        // The toast is reset because the next one has the same text, so a stale toast would pass
        // the check.
        ShadowToast.reset();
        submit(screen, "https://example.com/p/STANDIN1/");
        assertEquals(app.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // A link without a scheme is refused, even with the Instagram host.
        submit(screen, "www.instagram.com/p/STANDIN1/");
        assertEquals(app.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
        // A refused link never shows the loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, downloads());
    }

    @Test
    public void shareChatTakesOnlyShareChatPagesWithAVideo() throws Exception {
        ShareChatServer server = new ShareChatServer();
        try {
            Activity screen = openFromHub(R.id.btnShareChat);
            // Unlike the Instagram screen, ShareChat answers a link from another site with
            // enter_url.
            submit(screen, "https://example.com/video/V1");
            assertEquals(app.getString(R.string.enter_url), ShadowToast.getTextOfLatestToast());
            submit(screen, "sharechat.com/video/V1");
            assertEquals(app.getString(R.string.enter_valid_url), ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
            // A ShareChat link whose page can't be had: the wait ends, nothing is downloaded, the link stays.
            String missing = "http://sharechat.com:" + server.getPort() + "/missing/V1";
            submit(screen, missing);
            // The loading dialog shows while the page is fetched and must close once the fetch
            // fails.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, downloads());
            assertEquals(missing, ((TextView) screen.findViewById(R.id.et_text)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void loginStateDecidesBetweenLoginAndLogout() {
        Activity screen = openFromHub(R.id.btnInstagram);
        assertTrue(screen.findViewById(R.id.tvLogin).isShown());
        assertFalse(((CompoundButton) screen.findViewById(R.id.SwitchLogin)).isChecked());
        // A sign-in page that loads without a session cookie gives no result.
        screen.findViewById(R.id.tvLoginInstagram).performClick();
        Activity login = AppStart.start(shadowOf(screen).getNextStartedActivityForResult().intent);
        WebView web = login.findViewById(R.id.loginWebView);
        // The login page URL together with an empty cookie store must keep the login screen open.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.instagram.com/accounts/login/");
        assertFalse(login.isFinishing());

        PrefsHelper prefs = PrefsHelper.getInstance(app);
        // The login state is read when the screen is created, so the screen is opened again after
        // the prefs are written.
        prefs.putBoolean(PrefsHelper.KEY_LOGGED_IN, true);
        prefs.putString(PrefsHelper.KEY_SESSION_ID, "S3SS10N");
        prefs.putString(PrefsHelper.KEY_DS_USER_ID, "42");
        screen = openFromHub(R.id.btnInstagram);
        assertEquals(View.GONE, screen.findViewById(R.id.tvLogin).getVisibility());
        assertTrue(((CompoundButton) screen.findViewById(R.id.SwitchLogin)).isChecked());
        screen.findViewById(R.id.RLLoginInstagram).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the logout posted before the prefs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean(PrefsHelper.KEY_LOGGED_IN));
        // Logging out stores empty strings for the session keys.
        assertEquals("", prefs.getString(PrefsHelper.KEY_SESSION_ID));
        assertEquals("", prefs.getString(PrefsHelper.KEY_DS_USER_ID));
        assertTrue(screen.findViewById(R.id.tvLogin).isShown());
        assertFalse(((CompoundButton) screen.findViewById(R.id.SwitchLogin)).isChecked());
    }

    @Test
    public void eachTabListsOnlyItsPlatformsFiles() throws Exception {
        file(saved, "instagram_1.jpg");
        file(saved, "sharechat_1.mp4");
        file(saved, "mitron_1.mp4");
        // .nomedia and other platforms' files must not appear in the Instagram tab.
        file(saved, ".nomedia");
        RecyclerView instagram = tabList(openFromHub(R.id.btnDownloads), 0);
        assertEquals(1, instagram.getChildCount());
        // Image rows hide the play button; video rows show it.
        assertEquals(View.GONE, instagram.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
        // Mitron's folder comes from AppConstants, which is not set yet in a fresh process.
        AppConstants.downloadPath = null;
        // Opened straight on tab 4 with "pos" rather than through the hub.
        RecyclerView mitron = tabList(AppStart.start(new Intent(app, DownloadsActivity.class).putExtra("pos", 4)), 4);
        assertEquals(1, mitron.getChildCount());
        assertEquals(View.VISIBLE, mitron.getChildAt(0).findViewById(R.id.iv_play).getVisibility());
    }

    @Test
    public void statusAdsComeBetweenTheStatusesAndHideNone() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        ArrayList<StatusModel> statuses = new ArrayList<>();
        for (String name : new String[] {"s1.jpg", "s2.jpg", "s3.jpg"}) {
            statuses.add(new StatusModel(Uri.fromFile(file(folder, name)), new File(folder, name).getPath()));
        }
        Activity downloads = AppStart.start(new Intent(app, DownloadsActivity.class).putExtra("pos", 2));
        RecyclerView list = tabList(downloads, 2);
        // Ads every second row from the first, then a leading ad alone: each status keeps a row with its Save button.
        for (boolean interval : new boolean[] {true, false}) {
            // The constructor and setItems get the same ad arguments: either an interval of 2 with
            // the interval flag set, or 0 with the last flag set.
            StatusListAdapter adapter = new StatusListAdapter(downloads, interval ? 2 : 0, interval, !interval);
            adapter.setItems(statuses, interval ? 2 : 0, interval, !interval);
            list.setAdapter(adapter);
            // The list is laid out tall so that every row, ads included, gets created.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 4000);
            List<String> saves = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                View save = list.getChildAt(i).findViewById(R.id.tv_download);
                // Ad rows have no Save button and are skipped.
                if (save != null) {
                    save.performClick();
                    // Keeps only what follows the last slash in the toast, so the saves compare as
                    // file names in row order.
                    saves.add(ShadowToast.getTextOfLatestToast().replaceAll(".*/", ""));
                }
            }
            assertEquals(Arrays.asList("s1.jpg", "s2.jpg", "s3.jpg"), saves);
        }
    }
}
