package com.jn.screenmirroring.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.download.activity.DownloadsActivity;
import com.jn.screenmirroring.download.activity.InstagramDataActivity;
import com.jn.screenmirroring.download.activity.LoginDataActivity;
import com.jn.screenmirroring.download.activity.MainActivity;
import com.jn.screenmirroring.download.activity.PreViewActivity;
import com.jn.screenmirroring.download.activity.ShareChatDataActivity;
import com.jn.screenmirroring.download.activity.VideoPlayerActivity;
import com.jn.screenmirroring.howtoactivity.FBhowActivity;
import com.jn.screenmirroring.howtoactivity.MitronhowActivity;
import com.jn.screenmirroring.howtoactivity.RoposohowActivity;
import com.jn.screenmirroring.howtoactivity.TwitterhowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import api.SessionManager;
import servers.InstagramServer;
import servers.ShareChatServer;

/**
 * The downloader's jobs, each run as the app joins them: from the hub's buttons to what the screen leaves behind.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest extends DownloadScreens {

    /**
     * Each hub button must start its own screen. The Instagram and ShareChat screens get a
     * "CopyIntent" extra and Downloads gets "pos", which selects the tab it opens on.
     */
    @Test
    public void hubOpensEachScreenWithTheExtrasItReads() {
        Activity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent instagram = click(hub, R.id.btnInstagram);
        assertEquals(InstagramDataActivity.class.getName(), instagram.getComponent().getClassName());
        // getStringExtra returns null for a missing key, so an empty string here proves the hub
        // put the extra, even though it is empty.
        assertEquals("", instagram.getStringExtra("CopyIntent"));
        Intent shareChat = click(hub, R.id.btnShareChat);
        assertEquals(ShareChatDataActivity.class.getName(), shareChat.getComponent().getClassName());
        assertEquals("", shareChat.getStringExtra("CopyIntent"));
        Intent downloads = click(hub, R.id.btnDownloads);
        assertEquals(DownloadsActivity.class.getName(), downloads.getComponent().getClassName());
        // The -1 default separates a missing "pos" from the first tab, 0.
        assertEquals(0, downloads.getIntExtra("pos", -1));
        assertEquals(FBhowActivity.class.getName(), click(hub, R.id.btnHowFacebook).getComponent().getClassName());
        assertEquals(TwitterhowActivity.class.getName(), click(hub, R.id.btnHowTwitter).getComponent().getClassName());
        assertEquals(MitronhowActivity.class.getName(), click(hub, R.id.btnHowMitron).getComponent().getClassName());
        assertEquals(RoposohowActivity.class.getName(), click(hub, R.id.btnHowRoposo).getComponent().getClassName());
    }

    /**
     * The download counts add up within the test: one post, then one reel, then a post the server
     * does not know, which must leave the count at 2.
     */
    @Test
    public void instagramPostLinksFromClipboardDownloadEachPostsMedia() throws Exception {
        InstagramServer server = new InstagramServer();
        try {
            // Both hosts carry the server's port, so every fetch this test causes reaches the
            // server started above.
            String post = "http://www.instagram.com:" + server.getPort();
            String media = "http://scontent.cdninstagram.com:" + server.getPort() + "/media/";
            pasteAndDownload(R.id.btnInstagram, post + "/p/STANDIN1/");
            // The saved name is the platform prefix, digits and the media's extension, under
            // Download/ScreenMirroring.
            assertSaved(awaitDownload(1), media + "post_1080.jpg", "instagram_\\d+\\.jpg");
            pasteAndDownload(R.id.btnInstagram, post + "/reel/Cx9AbC/");
            assertSaved(awaitDownload(2), media + "reel_1080.jpg", "instagram_\\d+\\.jpg");
            pasteAndDownload(R.id.btnInstagram, post + "/p/UNKNOWN/");
            awaitNoDownload(2);
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server running into
            // the next test.
            server.stop();
        }
    }

    @Test
    public void instagramLoginStoresTheSessionAndListsUsers() throws Exception {
        InstagramServer server = new InstagramServer();
        // apiBase is static, so it would outlive this test; finally puts the default back.
        SessionManager.apiBase = "http://i.instagram.com:" + server.getPort() + "/api/v1/";
        try {
            Activity screen = openFromHub(R.id.btnInstagram);
            screen.findViewById(R.id.tvLogin).performClick();
            ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
            // The login screen is started for a result with request code 100; receiveResult below
            // answers it by the same intent.
            assertEquals(100, login.requestCode);
            Activity loginScreen = AppStart.start(login.intent);
            assertTrue(loginScreen instanceof LoginDataActivity);
            // Both cookies must be in the store before the page finishes, because the login screen
            // reads the session there. A finished page without them gives no result (see
            // DownloadRulesTest).
            CookieManager.getInstance().setCookie("https://www.instagram.com", "sessionid=S3SS10N");
            CookieManager.getInstance().setCookie("https://www.instagram.com", "ds_user_id=42");
            WebView web = loginScreen.findViewById(R.id.loginWebView);
            shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.instagram.com/");
            assertTrue(loginScreen.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(loginScreen).getResultCode());

            // Hands the login's result back to the Instagram screen, as the system does once the
            // login screen finishes.
            shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(loginScreen).getResultIntent());
            RecyclerView users = screen.findViewById(R.id.RVUserList);
            await(() -> users.getAdapter() != null);
            // A RecyclerView creates no rows until it is measured and laid out, so visibleTexts
            // would find nothing without this.
            users.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            users.layout(0, 0, 1080, 300);
            assertEquals(Arrays.asList("Ada Lovelace", "Alan Turing", "Grace Hopper"), AppStart.visibleTexts(users));
            // The cookie is the failure message, so a failing run shows what the server actually
            // received.
            assertTrue(server.getLastCookie(), server.getLastCookie().contains("sessionid=S3SS10N"));
            assertEquals(View.GONE, screen.findViewById(R.id.tvLogin).getVisibility());
        } finally {
            SessionManager.apiBase = "https://i.instagram.com/api/v1/";
            server.stop();
        }
    }

    @Test
    public void shareChatLinksFromClipboardDownloadEachPagesVideo() throws Exception {
        ShareChatServer server = new ShareChatServer();
        try {
            String page = "http://sharechat.com:" + server.getPort();
            String media = "http://cdn.sharechat.com:" + server.getPort() + "/media/";
            Activity screen = pasteAndDownload(R.id.btnShareChat, page + "/video/V1");
            assertSaved(awaitDownload(1), media + "V1.mp4", "sharechat_\\d+\\.mp4");
            // After a download has started, the link field is cleared.
            assertEquals("", ((TextView) screen.findViewById(R.id.et_text)).getText().toString());
            // "/post/" pages are taken as well as "/video/" ones.
            pasteAndDownload(R.id.btnShareChat, page + "/post/V2");
            assertSaved(awaitDownload(2), media + "V2.mp4", "sharechat_\\d+\\.mp4");
            pasteAndDownload(R.id.btnShareChat, page + "/video/UNKNOWN");
            awaitNoDownload(2);
        } finally {
            server.stop();
        }
    }

    @Test
    public void savedShareChatVideoIsListedAndOpensPreviewAndPlayer() throws Exception {
        // A name starting with "sharechat_" puts the file in tab 3.
        File video = file(saved, "sharechat_1.mp4");
        Activity shareChat = openFromHub(R.id.btnShareChat);
        // The download icon on the ShareChat screen opens Downloads already on the ShareChat tab.
        Activity downloads = AppStart.start(click(shareChat, R.id.imgdowninsta));
        RecyclerView list = tabList(downloads, 3);
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).findViewById(R.id.rl_main).performClick();
        Intent preview = shadowOf(downloads).getNextStartedActivity();
        assertEquals(PreViewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the whole tab's files as an ArrayList, plus the index of the one
        // tapped.
        assertEquals(new ArrayList<>(Arrays.asList(video)), preview.getSerializableExtra("files"));
        assertEquals(0, preview.getIntExtra("position", -1));

        list.getChildAt(0).findViewById(R.id.iv_play).performClick();
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(video.getPath(), play.getStringExtra("PathVideo"));
        Activity player = AppStart.start(play);
        assertTrue(player instanceof VideoPlayerActivity);
        VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals(video.getPath(), shadowOf(videoView).getVideoURIString());
        // The player starts playback itself, with no further tap.
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
    }

    @Test
    public void previewSharesThroughTheFileProviderAndDeletes() throws Exception {
        File image = file(saved, "instagram_1.jpg");
        Activity preview = AppStart.start(new Intent(app, PreViewActivity.class)
                .putExtra("files", new ArrayList<>(Arrays.asList(image))).putExtra("position", 0));

        // Sharing goes through a chooser that wraps the actual SEND intent.
        Intent chooser = click(preview, R.id.im_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // A content URI with this authority can only be made for a file under a FileProvider path,
        // which is why the setup puts external storage above Download.
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        assertEquals("image/*", send.getType());

        preview.findViewById(R.id.im_delete).performClick();
        // Delete removes the file from disk and closes the preview.
        assertFalse(image.exists());
        assertTrue(preview.isFinishing());

        // A name without an extension is previewed and shared as an image.
        preview = AppStart.start(new Intent(app, PreViewActivity.class)
                .putExtra("files", new ArrayList<>(Arrays.asList(file(saved, "instagram_2")))).putExtra("position", 0));
        assertEquals(View.GONE, preview.findViewById(R.id.im_vpPlay).getVisibility());
        assertEquals("image/*", ((Intent) click(preview, R.id.im_share).getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void whatsappStatusIsSavedToTheStatusesFolder() throws Exception {
        // Statuses are read from WhatsApp/Media/.Statuses under the external storage root.
        File status = file(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"), "status1.jpg");
        Activity downloads = openFromHub(R.id.btnDownloads);
        ((TabLayout) downloads.findViewById(R.id.tabs)).getTabAt(2).select();
        RecyclerView list = tabList(downloads, 2);
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.tv_download).performClick();
        // The saved copy keeps its name under Statuses in the saved folder and must match the
        // original byte for byte.
        File copy = new File(saved, "Statuses/status1.jpg");
        assertTrue(copy.exists());
        assertTrue(Arrays.equals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath())));
        // A status gone before Save is tapped is not reported as saved.
        status.delete();
        list.getChildAt(0).findViewById(R.id.tv_download).performClick();
        assertEquals(app.getString(R.string.dl_save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void howToPagesShowTheirStepsAndText() throws InterruptedException {
        // The buttons and the texts are paired by index.
        int[] buttons = {R.id.btnHowFacebook, R.id.btnHowTwitter, R.id.btnHowMitron, R.id.btnHowRoposo};
        int[] texts = {R.string.opn_fb, R.string.open_twitter, R.string.open_mitron, R.string.open_roposo};
        for (int i = 0; i < buttons.length; i++) {
            Activity page = openFromHub(buttons[i]);
            for (int id : new int[] {R.id.im_howto1, R.id.im_howto2, R.id.im_howto3, R.id.im_howto4}) {
                ImageView step = page.findViewById(id);
                // The step images arrive after the screen is created, so each one is waited for.
                await(() -> step.getDrawable() != null);
            }
            assertEquals(app.getString(texts[i]), ((TextView) page.findViewById(R.id.tvHowTo1)).getText().toString());
            assertTrue(page.findViewById(R.id.LLHowToOne).isShown());
        }
    }
}
