package media;

import static media.MediaFixture.ROOT;
import static media.MediaFixture.click;
import static media.MediaFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.videoplayer.activity.Mirror_BucketVideoActivity;
import com.jn.screenmirroring.videoplayer.activity.Mirror_VideoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import model.VideoItem;

/** The rules the video jobs rest on: the row menu's rename, and the player menu's repeat and save. */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final File videoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "VideoPlayer/Video");

    @Before
    public void start() {
        MediaFixture.startApp();
    }

    @Test
    public void renameNeedsANameAndMovesTheVideoToTheAppFolderKeepingItsExtension() throws Exception {
        File beach = file(ROOT + "/DCIM/Camera/beach.mp4");
        VideoSettingKeys.selectedBucketId = 11;
        Activity folder = AppStart.start(new Intent(app, Mirror_BucketVideoActivity.class)
                .putExtra("bucketid", "11").putExtra("album", "Camera"));
        click(row(folder, R.id.insiderecyclerview, "beach.mp4").findViewById(R.id.menu));
        choose(R.id.mrename);
        Dialog rename = ShadowDialog.getLatestDialog();

        click(rename.findViewById(R.id.txtRename));
        assertEquals("Please Enter File Name:", ShadowToast.getTextOfLatestToast());
        assertTrue(beach.exists());

        ((EditText) rename.findViewById(R.id.editVideoName)).setText("holiday");
        click(rename.findViewById(R.id.txtRename));
        assertFalse(beach.exists());
        assertEquals("beach", new String(Files.readAllBytes(new File(videoFolder, "holiday.mp4").toPath())));
    }

    @Test
    public void repeatAllPlaysTheNextVideoAtTheEndAndSaveCopiesTheVideoOnce() throws Exception {
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(new VideoItem(1, 11, "Camera", file(ROOT + "/DCIM/Camera/beach.mp4").getPath(), MediaFixture.DATE,
                "1280x720", "1000", "beach.mp4", "65000", null, 0));
        videos.add(new VideoItem(2, 11, "Camera", ROOT + "/DCIM/Camera/party.mp4", MediaFixture.DATE, "1920x1080",
                "2000", "party.mp4", "125000", null, 0));
        Mirror_BucketVideoActivity.videos = videos;
        Activity player = AppStart.start(new Intent(app, Mirror_VideoPlayerActivity.class)
                .putExtra("video_namer", "beach.mp4").putExtra("Position", 0).putExtra("intent_from", "album")
                .putExtra("video_path", videos.get(0).path).putExtra("ArrayList", videos));
        TextView title = player.findViewById(R.id.video_title);

        click(player.findViewById(R.id.menu_option));
        choose(R.id.repeat_all);
        shadowOf(Mirror_VideoPlayerActivity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("party.mp4", title.getText().toString());
        assertEquals(videos.get(1).path, shadowOf(Mirror_VideoPlayerActivity.videoView).getVideoURIString());
        shadowOf(Mirror_VideoPlayerActivity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("party.mp4", title.getText().toString());
        assertFalse(Mirror_VideoPlayerActivity.videoView.isPlaying());

        click(player.findViewById(R.id.video_previous));
        click(player.findViewById(R.id.menu_option));
        choose(R.id.dwdSubtitle);
        MediaFixture.waitFor(() -> AppStart.visibleTexts(player.getWindow().getDecorView()).contains("Video Saved"));
        File[] saved = videoFolder.listFiles((folder, name) -> name.startsWith("VID_"));
        assertEquals(1, saved.length);
        assertEquals("beach", new String(Files.readAllBytes(saved[0].toPath())));
        click(player.findViewById(R.id.menu_option));
        choose(R.id.dwdSubtitle);
        MediaFixture.waitFor(() -> AppStart.visibleTexts(player.getWindow().getDecorView()).contains("File Already Saved"));
        assertTrue(AppStart.visibleTexts(player.getWindow().getDecorView()).contains("File Already Saved"));
        assertEquals(1, videoFolder.listFiles((folder, name) -> name.startsWith("VID_")).length);
    }

    /** Taps an item of the menu the app has just popped up. */
    private void choose(int itemId) {
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                list.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }

    private static File file(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), file.getName().replaceAll("\\..*", "").getBytes());
        return file;
    }
}
