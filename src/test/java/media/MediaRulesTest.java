package media;

import static media.MediaFixture.ROOT;
import static media.MediaFixture.click;
import static media.MediaFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import model.VideoItem;

/**
 * The rules the video jobs rest on: the row menus' rename, share and delete, the folder load, and the player's
 * repeat, save, brightness swipe and crop label.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRulesTest {

    /**
     * The media-store URI that share and delete are expected to use for beach, rather than a file
     * path.
     */
    private static final Uri BEACH_URI = Uri.parse("content://media/external/video/media/1");
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The folder where rename and save put videos, under the public Downloads directory.
     */
    private final File videoFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "VideoPlayer/Video");

    @Before
    public void start() {
        MediaFixture.startApp();
    }

    @Test
    public void renameNeedsANameAndMovesTheVideoToTheAppFolderKeepingItsExtension() throws Exception {
        // file() writes the base name "beach" as the content, so a moved or copied file can be
        // recognised by its bytes.
        File beach = file(ROOT + "/DCIM/Camera/beach.mp4");
        VideoSettingKeys.selectedBucketId = 11;
        Activity folder = AppStart.start(new Intent(app, Mirror_BucketVideoActivity.class)
                .putExtra("bucketid", "11").putExtra("album", "Camera"));
        click(row(folder, R.id.insiderecyclerview, "beach.mp4").findViewById(R.id.menu));
        choose(R.id.mrename);
        Dialog rename = ShadowDialog.getLatestDialog();

        // With an empty name, rename only shows a toast and leaves the file where it was.
        click(rename.findViewById(R.id.txtRename));
        assertEquals("Please Enter File Name:", ShadowToast.getTextOfLatestToast());
        assertTrue(beach.exists());

        ((EditText) rename.findViewById(R.id.editVideoName)).setText("holiday");
        // The name is given without an extension. The original ".mp4" is kept, and the file moves
        // to the app folder.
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
        Activity player = play(videos);
        TextView title = player.findViewById(R.id.video_title);

        click(player.findViewById(R.id.menu_option));
        choose(R.id.repeat_all);
        // Completion is fired by hand. With repeat-all chosen, the player moves to the next item.
        shadowOf(Mirror_VideoPlayerActivity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("party.mp4", title.getText().toString());
        assertEquals(videos.get(1).path, shadowOf(Mirror_VideoPlayerActivity.videoView).getVideoURIString());
        // A completion on the last video leaves the title on party and playback stopped.
        shadowOf(Mirror_VideoPlayerActivity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals("party.mp4", title.getText().toString());
        assertFalse(Mirror_VideoPlayerActivity.videoView.isPlaying());

        // Goes back to beach, the only one of the two with a file on disk, before saving.
        click(player.findViewById(R.id.video_previous));
        click(player.findViewById(R.id.menu_option));
        choose(R.id.dwdSubtitle);
        // The save finishes asynchronously, so the test polls for its on-screen message.
        MediaFixture.waitFor(() -> AppStart.visibleTexts(player.getWindow().getDecorView()).contains("Video Saved"));
        // Saved copies carry a VID_ prefix, and only those are counted.
        File[] saved = videoFolder.listFiles((folder, name) -> name.startsWith("VID_"));
        assertEquals(1, saved.length);
        assertEquals("beach", new String(Files.readAllBytes(saved[0].toPath())));
        click(player.findViewById(R.id.menu_option));
        // Saving the same video again gives "File Already Saved" and writes no second copy.
        choose(R.id.dwdSubtitle);
        MediaFixture.waitFor(() -> AppStart.visibleTexts(player.getWindow().getDecorView()).contains("File Already Saved"));
        assertTrue(AppStart.visibleTexts(player.getWindow().getDecorView()).contains("File Already Saved"));
        assertEquals(1, videoFolder.listFiles((folder, name) -> name.startsWith("VID_")).length);
    }

    @Test
    public void folderRowSharesAContentUriAndADeletedVideoLeavesThePlayersList() {
        VideoSettingKeys.selectedBucketId = 11;
        Mirror_BucketVideoActivity folder = (Mirror_BucketVideoActivity) AppStart.start(new Intent(app,
                Mirror_BucketVideoActivity.class).putExtra("bucketid", "11").putExtra("album", "Camera"));
        assertEquals(BEACH_URI, share(row(folder, R.id.insiderecyclerview, "beach.mp4")));

        click(row(folder, R.id.insiderecyclerview, "beach.mp4").findViewById(R.id.menu));
        choose(R.id.mdelete);
        // The phone's scan answers with the video's media URI; the user confirms the delete request.
        folder.requestDelete(new ArrayList<>(Collections.singletonList(BEACH_URI)));
        // Answering the last IntentSender request with RESULT_OK stands for the user's
        // confirmation.
        shadowOf(folder).callOnActivityResult(shadowOf(folder).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, null);
        // Drops activities started so far, such as the share, so the next one read is the player.
        shadowOf(app).clearNextStartedActivities();
        click(row(folder, R.id.insiderecyclerview, "party.mp4").findViewById(R.id.llview));
        ArrayList<VideoItem> played = (ArrayList<VideoItem>) shadowOf(app).getNextStartedActivity().getSerializableExtra("ArrayList");
        // The deleted video must be gone from the list handed to the player.
        assertFalse(played.stream().anyMatch(video -> video.name.equals("beach.mp4")));
    }

    @Test
    public void overlappingFolderLoadsKeepTheirOwnBucketAndAVideoWithoutExtensionIsListed() {
        // The first video has no extension in its path or its name, and the loader must still list
        // it.
        MediaFixture.videos = new Object[][]{{4, 11, "Camera", ROOT + "/DCIM/Camera/clip", MediaFixture.DATE, "1280x720",
                "500", "clip", "1000"}, MediaFixture.VIDEOS[0], MediaFixture.VIDEOS[1], MediaFixture.VIDEOS[2]};
        List<List<String>> loaded = new ArrayList<>();
        // Loads may finish in either order, so each result is collected and then checked with
        // contains.
        VideoLoader.setCallback(videos -> loaded.add(videos.stream().map(video -> video.name).collect(Collectors.toList())));
        VideoSettingKeys.selectedBucketId = 11;
        VideoLoader.loadVideos(app);
        // The bucket changes right after the first load starts. Each load must keep the bucket it
        // began with.
        VideoSettingKeys.selectedBucketId = 22;
        VideoLoader.loadVideos(app);
        MediaFixture.waitFor(() -> loaded.size() == 2);
        assertTrue(loaded.contains(Arrays.asList("clip", "beach.mp4", "party.mp4")));
        // Bucket 22 holds only film.mkv.
        assertTrue(loaded.contains(Collections.singletonList("film.mkv")));
    }

    @Test
    public void playlistRowShowsHoursAndItsRenameRenamesTheFileInItsFolder() throws Exception {
        File beach = file(ROOT + "/DCIM/Camera/beach.mp4");
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        ArrayList<VideoItem> videos = new ArrayList<>(Collections.singletonList(new VideoItem(1, 11, "Camera",
                beach.getPath(), MediaFixture.DATE, "1280x720", "1000", "beach.mp4", "3725000", null, 0)));
        Activity player = play(videos);
        click(player.findViewById(R.id.videoList));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // 3725000 ms is 1 h 2 min 5 s. Past an hour, the row adds an hours field.
        assertEquals("01:02:05", MediaFixture.text(row(sheet, R.id.recyclerView, "beach.mp4"), R.id.video_duration_txt));

        assertEquals(BEACH_URI, share(row(sheet, R.id.recyclerView, "beach.mp4")));
        click(row(sheet, R.id.recyclerView, "beach.mp4").findViewById(R.id.menu));
        choose(R.id.mrename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editVideoName)).setText("holiday.mp4");
        // The typed name already ends in ".mp4" and the result is holiday.mp4. This rename keeps
        // the file in its own folder, unlike the folder-row rename.
        click(rename.findViewById(R.id.txtRename));
        assertFalse(beach.exists());
        assertEquals("beach", new String(Files.readAllBytes(new File(beach.getParentFile(), "holiday.mp4").toPath())));
        // The sheet shows the new name without being reopened.
        assertNotNull(row(sheet, R.id.recyclerView, "holiday.mp4"));
    }

    @Test
    public void brightnessSwipeStartsAtTheSystemBrightnessCropLabelHidesAndAFailedSaveSaysSo() throws Exception {
        // 102 on the 0–255 system scale becomes 102 / 255 = 0.4 as a window brightness.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        String beach = ROOT + "/DCIM/Camera/beach.mp4"; // no file yet, so a save fails
        ArrayList<VideoItem> videos = new ArrayList<>(Collections.singletonList(new VideoItem(1, 11, "Camera", beach,
                MediaFixture.DATE, "1280x720", "1000", "beach.mp4", "65000", null, 0)));
        Activity player = play(videos);

        // Up on the left half, then back to where the swipe was recognised: the brightness it started from.
        View video = Mirror_VideoPlayerActivity.videoView;
        video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 300, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 150, 0));
        video.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 10, 150, 0));
        // 0.4 shows the swipe starts from the system value, not from a default.
        assertEquals(0.4f, player.getWindow().getAttributes().screenBrightness, 0.001f);

        TextView cropInfo = player.findViewById(R.id.cropInfo);
        // Rotating shows the crop label, which hides itself within a second.
        click(player.findViewById(R.id.screen_rotate));
        assertTrue(cropInfo.isShown());
        // Advancing the main looper by one second runs the delayed hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(cropInfo.isShown());

        View screen = player.getWindow().getDecorView();
        click(player.findViewById(R.id.menu_option));
        choose(R.id.dwdSubtitle);
        MediaFixture.waitFor(() -> AppStart.visibleTexts(screen).contains("Video Not Saved"));
        assertTrue(AppStart.visibleTexts(screen).contains("Video Not Saved"));
        file(beach);
        click(player.findViewById(R.id.menu_option));
        choose(R.id.dwdSubtitle);
        MediaFixture.waitFor(() -> AppStart.visibleTexts(screen).contains("Video Saved"));
        // Exactly one copy exists, so the failed attempt left no VID_ file.
        assertEquals(1, videoFolder.listFiles((folder, name) -> name.startsWith("VID_")).length);
    }

    /** Opens the player on the first of these videos, as a folder row does. */
    private Activity play(ArrayList<VideoItem> videos) {
        // The static list and the extras are set together, the way a folder row opens the player.
        Mirror_BucketVideoActivity.videos = videos;
        return AppStart.start(new Intent(app, Mirror_VideoPlayerActivity.class)
                .putExtra("video_namer", videos.get(0).name).putExtra("Position", 0).putExtra("intent_from", "album")
                .putExtra("video_path", videos.get(0).path).putExtra("ArrayList", videos));
    }

    /** Shares a video from its row's menu and gives back what the share sends. */
    private Uri share(View row) {
        click(row.findViewById(R.id.menu));
        choose(R.id.mshare);
        // The share sends a list in EXTRA_STREAM, and its first entry is the video's URI.
        return shadowOf(app).getNextStartedActivity().<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
    }

    /** Taps an item of the menu the app has just popped up. */
    private void choose(int itemId) {
        // The popup's content is a ListView of MenuItems. Items are matched by id, so a change in
        // menu order does not break the tests.
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) {
                // A null view is enough for the menu's item click listener.
                list.performItemClick(null, i, 0);
                return;
            }
        }
        // Fails the test when the menu has no such item.
        throw new AssertionError("no menu item " + itemId);
    }

    private static File file(String path) throws Exception {
        File file = new File(path);
        // Parent folders are created first, since the write below fails without them.
        file.getParentFile().mkdirs();
        // The content is the name up to its first dot, "beach" for beach.mp4.
        Files.write(file.toPath(), file.getName().replaceAll("\\..*", "").getBytes());
        return file;
    }
}
