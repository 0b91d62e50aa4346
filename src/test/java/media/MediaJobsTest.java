package media;

import static media.MediaFixture.ROOT;
import static media.MediaFixture.nextStarted;
import static media.MediaFixture.click;
import static media.MediaFixture.row;
import static media.MediaFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.activity.MainActivity;
import com.jn.screenmirroring.activity.SplashActivity;
import com.jn.screenmirroring.mixvidmusic.activity.Music_Activity;
import com.jn.screenmirroring.mixvidmusic.activity.Musicplay_Activity;
import com.jn.screenmirroring.mixvidmusic.activity.Vidmusic_Activity;
import com.jn.screenmirroring.videoplayer.activity.Mirror_BucketVideoActivity;
import com.jn.screenmirroring.videoplayer.activity.Mirror_VideoPlayerActivity;
import com.jn.screenmirroring.videoplayer.activity.Mirror_VideoalbumActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.media.MusicFolderFragment;
import app.media.VideoListFragment;
import model.VideoItem;
import music.MusicTrack;

/** One test per media job, each through the screens and extras the app itself uses. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * The application's shadow records started activities, granted permissions and the latest
     * dialog for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // Every test begins from the fixture's app state. Tests still set the static fields they
        // read, because those fields outlive any single activity.
        MediaFixture.startApp();
    }

    @Test
    public void homeMediaButtonOpensVideoAndMusicScreenOnTheVideoTab() {
        // The splash goes through setup() before its start button is clicked. AppStart.follow then
        // hands on the activity it started.
        Activity first = AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        click(first.findViewById(R.id.btnStartApp));
        Activity home = AppStart.follow(first);
        assertEquals(MainActivity.class, home.getClass());
        // The three media read permissions are granted before the media tap. The album count
        // asserted below depends on the media being readable.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_AUDIO);
        click(home.findViewById(R.id.imgmedia));
        Activity media = AppStart.follow(home);

        assertEquals(Vidmusic_Activity.class, media.getClass());
        assertTrue(((FragmentActivity) media).getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof VideoListFragment);
        assertTrue(media.findViewById(R.id.videot).isShown());
        // The fixture's Camera bucket holds beach.mp4 and party.mp4, hence "2 Video".
        assertEquals("2 Video", text(row(media, R.id.mainrecyclerview, "Camera"), R.id.album_size));
    }

    @Test
    public void homeSettingsOpensTheAlbumWhosePlaySettingThePlayerReads() {
        Activity first = AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        click(first.findViewById(R.id.btnStartApp));
        Activity home = AppStart.follow(first);
        click(home.findViewById(R.id.imgsetting));
        Activity album = AppStart.follow(home);
        assertEquals(Mirror_VideoalbumActivity.class, album.getClass());
        GridView grid = album.findViewById(R.id.grid_view);
        // The album grid fills asynchronously. Waiting for both folders keeps the layout and text
        // checks off an empty grid.
        MediaFixture.waitFor(() -> grid.getCount() == 2);
        // An exact 720x1280 measure and layout give the grid a size. Without one it builds no
        // child views, and there are no texts to read.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        assertTrue(AppStart.visibleTexts(grid).containsAll(Arrays.asList("Camera", "2 Video", "Movies", "1 Video")));

        click(album.findViewById(R.id.imgvideolistmenu));
        click(album.findViewById(R.id.txtsetting));
        Dialog setting = ShadowDialog.getLatestDialog();
        // Picks ask-at-startup. The player opened later in this test reads this setting.
        click(setting.findViewById(R.id.ask_at_startup));
        click(setting.findViewById(R.id.dialog_ok));
        assertFalse(setting.isShowing());

        // With "ask at startup", the player asks whether to resume a video that has a stored position.
        String beach = ROOT + "/DCIM/Camera/beach.mp4";
        PrefsStore prefs = new PrefsStore(app);
        // The two stored lists pair by index. Entry 0 joins beach's path with a stored position of
        // 30000 ms.
        prefs.putStringList(VideoSettingKeys.lastVideoKey, new ArrayList<>(Collections.singletonList(beach)));
        prefs.putIntList(VideoSettingKeys.videoDurationKey, new ArrayList<>(Collections.singletonList(30000)));
        // The video_path extra matches the stored path, so this video has a position to resume.
        AppStart.start(new Intent(app, Mirror_VideoPlayerActivity.class).putExtra("video_namer", "beach.mp4")
                .putExtra("video_path", beach).putExtra("intent_from", "album"));
        Dialog resume = ShadowDialog.getLatestDialog();
        assertTrue(resume.isShowing());
        assertEquals("beach.mp4", ((TextView) resume.findViewById(R.id.dialog_video_name)).getText().toString());
    }

    @Test
    public void videoFolderTapOpensItsVideos() {
        // Reset so the final assertion proves the tap wrote Camera's bucket id, not a value left
        // over from another test.
        VideoSettingKeys.selectedBucketId = 0;
        Activity media = AppStart.start(new Intent(app, Vidmusic_Activity.class));
        android.view.View camera = row(media, R.id.mainrecyclerview, "Camera");
        assertEquals("2 Video", text(camera, R.id.album_size));
        assertEquals("1 Video", text(row(media, R.id.mainrecyclerview, "Movies"), R.id.album_size));

        click(camera);
        Intent intent = nextStarted();
        assertEquals(Mirror_BucketVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The bucket id travels as a String extra, "11", while the static field holds it as an
        // int.
        assertEquals("11", intent.getStringExtra("bucketid"));
        assertEquals("Camera", intent.getStringExtra("album"));
        assertEquals(11, VideoSettingKeys.selectedBucketId);
    }

    @Test
    public void videoTapInAFolderPlaysIt() {
        // Set to match the bucketid extra, as a folder tap does before opening this screen.
        VideoSettingKeys.selectedBucketId = 11;
        Activity folder = AppStart.start(new Intent(app, Mirror_BucketVideoActivity.class)
                .putExtra("bucketid", "11").putExtra("album", "Camera"));
        android.view.View party = row(folder, R.id.insiderecyclerview, "party.mp4");
        assertEquals("2023/11/14", text(party, R.id.album_count));
        // Durations are milliseconds shown as mm:ss. Party's 125000 ms is 02:05 and beach's 65000
        // ms is 01:05.
        assertEquals("02:05", text(party, R.id.video_duration_txt));
        assertEquals("01:05", text(row(folder, R.id.insiderecyclerview, "beach.mp4"), R.id.video_duration_txt));
        // film.mkv belongs to another bucket, so it must stay out of Camera's list.
        assertFalse(AppStart.visibleTexts(folder.findViewById(R.id.insiderecyclerview)).contains("film.mkv"));

        // The tap goes to the row's llview child, not to the row itself.
        click(party.findViewById(R.id.llview));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Mirror_VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(ROOT + "/DCIM/Camera/party.mp4", play.getStringExtra("video_path"));
        assertEquals("party.mp4", play.getStringExtra("video_namer"));
        assertEquals("album", play.getStringExtra("intent_from"));
        ArrayList<VideoItem> list = (ArrayList<VideoItem>) play.getSerializableExtra("ArrayList");
        // Position indexes into the passed list and must land on the tapped video.
        assertEquals("party.mp4", list.get(play.getIntExtra("Position", -1)).name);
    }

    @Test
    public void playerPlaysThePassedVideoPlayPauseTogglesAndThePlaylistSwitchesVideo() throws Exception {
        VideoItem beach = new VideoItem(1, 11, "Camera", ROOT + "/DCIM/Camera/beach.mp4", MediaFixture.DATE, "1280x720",
                "1000", "beach.mp4", "65000", null, 0);
        ArrayList<VideoItem> videos = new ArrayList<>();
        videos.add(beach);
        videos.add(new VideoItem(2, 11, "Camera", ROOT + "/DCIM/Camera/party.mp4", MediaFixture.DATE, "1920x1080",
                "2000", "party.mp4", "125000", null, 0));
        // The static list is set as a folder screen would leave it, alongside the same list in the
        // ArrayList extra.
        Mirror_BucketVideoActivity.videos = videos;
        Activity player = AppStart.start(new Intent(app, Mirror_VideoPlayerActivity.class)
                .putExtra("video_namer", "beach.mp4").putExtra("Position", 0).putExtra("intent_from", "album")
                .putExtra("video_path", beach.path).putExtra("ArrayList", videos));

        assertEquals("beach.mp4", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        assertEquals(beach.path, shadowOf(Mirror_VideoPlayerActivity.videoView).getVideoURIString());
        // The shadow player needs media info for this path before prepare() can succeed. Its 65000
        // ms then shows as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(beach.path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MediaPlayer platform = new MediaPlayer();
        platform.setDataSource(beach.path);
        platform.prepare();
        // The duration label is filled from this prepared callback, so the test fires it by hand
        // with a prepared player.
        shadowOf(Mirror_VideoPlayerActivity.videoView).getOnPreparedListener().onPrepared(platform);
        assertEquals("01:05", ((TextView) player.findViewById(R.id.duration)).getText().toString());

        ImageView playPause = player.findViewById(R.id.btnPlayPause);
        // Playback runs from the start, so the first tap pauses and the icon switches to play.
        click(playPause);
        assertEquals(R.drawable.ic_play_new, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        assertFalse(Mirror_VideoPlayerActivity.videoView.isPlaying());
        click(playPause);
        assertEquals(R.drawable.ic_pause_new, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        assertTrue(Mirror_VideoPlayerActivity.videoView.isPlaying());

        click(player.findViewById(R.id.videoList));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing party in the sheet must both close the sheet and switch the view's URI to
        // videos.get(1).
        click(row(sheet.getWindow().getDecorView(), R.id.recyclerView, "party.mp4").findViewById(R.id.llview));
        assertFalse(sheet.isShowing());
        assertEquals(videos.get(1).path, shadowOf(Mirror_VideoPlayerActivity.videoView).getVideoURIString());
    }

    @Test
    public void musicTabListsFoldersAndATapOpensTheSongs() {
        // Both statics are cleared so the checks after the tap prove the folder tap set them.
        VideoSettingKeys.selectedMusicFolderName = null;
        MusicFolderFragment.currentSongs = new ArrayList<>();
        Activity media = AppStart.start(new Intent(app, Vidmusic_Activity.class));
        click(media.findViewById(R.id.musiclayout));
        android.view.View music = row(media, R.id.rv_music_folder, "Music");
        // The label reads "Songs" even for one song, as the Podcasts row shows.
        assertEquals("2 Songs", text(music, R.id.album_size));
        assertEquals("1 Songs", text(row(media, R.id.rv_music_folder, "Podcasts"), R.id.album_size));

        click(music);
        Intent intent = nextStarted();
        assertEquals(Music_Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Music", VideoSettingKeys.selectedMusicFolderName);
        // The expected order is Zebra then Moon, so the list is not sorted by title.
        assertEquals("Zebra", MusicFolderFragment.currentSongs.get(0).getTitle());
        assertEquals("Moon", MusicFolderFragment.currentSongs.get(1).getTitle());
    }

    @Test
    public void songTapPlaysThatSong() {
        VideoSettingKeys.selectedMusicFolderName = "Music";
        MusicFolderFragment.currentSongs = songs();
        // This first start leaves an activity behind. The second start must still list each song
        // once, which the frequency check proves.
        AppStart.start(new Intent(app, Music_Activity.class)); // an earlier visit to the same folder
        Activity list = AppStart.start(new Intent(app, Music_Activity.class));
        assertEquals("Music", ((TextView) list.findViewById(R.id.txttitle)).getText().toString());
        // row() fails if Zebra is absent. The next line then checks it appears only once.
        row(list, R.id.rv_music_list, "Zebra");
        assertEquals(1, Collections.frequency(AppStart.visibleTexts(list.findViewById(R.id.rv_music_list)), "Zebra"));

        click(row(list, R.id.rv_music_list, "Moon"));
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(Musicplay_Activity.class.getName(), play.getComponent().getClassName());
        // pos indexes into the shared currentSongs list.
        assertEquals("Moon", MusicFolderFragment.currentSongs.get(play.getIntExtra("pos", -1)).getTitle());
    }

    @Test
    public void musicPlayerPlaysAndWrapsAround() {
        MusicFolderFragment.currentSongs = songs();
        for (MusicTrack song : MusicFolderFragment.currentSongs) {
            // Each song's content-URI data source needs media info before the player prepares it.
            // 180000 ms shows as 03:00.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.net.Uri.parse(song.getPath())),
                    new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
        // Starting at pos 1, the last song, lets the next tap wrap around.
        Activity player = AppStart.start(new Intent(app, Musicplay_Activity.class).putExtra("pos", 1));
        assertEquals("Moon", ((TextView) player.findViewById(R.id.tvSongName)).getText().toString());
        assertEquals("Bob", ((TextView) player.findViewById(R.id.tvArtistName)).getText().toString());
        assertEquals("03:00", ((TextView) player.findViewById(R.id.tvSongTotalTime)).getText().toString());

        ImageView playPause = player.findViewById(R.id.ivPlayPauseButton);
        click(playPause);
        assertEquals(R.drawable.play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        click(playPause);
        assertEquals(R.drawable.pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // Next from index 1 wraps to index 0 (Zebra). Previous from index 0 wraps back to index 1
        // (Moon).
        click(player.findViewById(R.id.ivNextSong));
        assertEquals("Zebra", ((TextView) player.findViewById(R.id.tvSongName)).getText().toString());
        click(player.findViewById(R.id.ivPreviousSong));
        assertEquals("Moon", ((TextView) player.findViewById(R.id.tvSongName)).getText().toString());
    }

    /**
     * Two tracks of one album, with durations as millisecond strings.
     */
    private static ArrayList<MusicTrack> songs() {
        ArrayList<MusicTrack> songs = new ArrayList<>();
        songs.add(new MusicTrack(1, 5, 7, "Ann", "Zebra", ROOT + "/Music/zebra.mp3", "zebra.mp3", "200000"));
        songs.add(new MusicTrack(2, 5, 8, "Bob", "Moon", ROOT + "/Music/moon.mp3", "moon.mp3", "180000"));
        return songs;
    }
}
