package media;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test fixture, not app code: the phone's media store (authority "media") answering the app's video and audio
 * queries from fixed rows (a "bucket_id = ?" selection filters videos) and its delete requests, plus the waits the
 * tests share.
 */
public class MediaFixture extends ContentProvider {
    static final String ROOT = Environment.getExternalStorageDirectory().getPath();
    static final long DATE = 1699963200000L; // 2023/11/14
    static final String[] VIDEO = {"_id", "bucket_id", "bucket_display_name", "_data", "datetaken", "resolution",
            "_size", "_display_name", "duration"};
    /**
     * bucket_id (index 1) is the value a "bucket_id = ?" selection compares. Sizes and durations
     * are strings, as the app reads them.
     */
    static final Object[][] VIDEOS = {
            {1, 11, "Camera", ROOT + "/DCIM/Camera/beach.mp4", DATE, "1280x720", "1000", "beach.mp4", "65000"},
            {2, 11, "Camera", ROOT + "/DCIM/Camera/party.mp4", DATE, "1920x1080", "2000", "party.mp4", "125000"},
            {3, 22, "Movies", ROOT + "/Movies/film.mkv", DATE, "640x480", "3000", "film.mkv", "5000"}};
    /** The video rows the store answers with; a test may put others first. */
    static Object[][] videos = VIDEOS;
    static final String[] AUDIO = {"_id", "album_id", "artist_id", "artist", "title", "_display_name", "duration", "_data"};
    /**
     * The query ignores the sort argument, so these rows are kept in the order the app asks for:
     * Zebra, Moon, Alpha.
     */
    static final Object[][] SONGS = { // "title DESC", as the app asks
            {1, 5, 7, "Ann", "Zebra", "zebra.mp3", "200000", ROOT + "/Music/zebra.mp3"},
            {2, 5, 8, "Bob", "Moon", "moon.mp3", "180000", ROOT + "/Music/moon.mp3"},
            {3, 6, 9, "Cy", "Alpha", "alpha.mp3", "60000", ROOT + "/Podcasts/alpha.mp3"}};

    /** Registers the media store and starts the app as the phone does, so that the ad config is loaded. */
    static void startApp() {
        videos = VIDEOS;
        // Registered under the authority "media", which the app's media-store URIs resolve to.
        Robolectric.setupContentProvider(MediaFixture.class, "media");
        AppStart.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** Lets the app's background loaders run and their results arrive on the main looper. */
    static void waitFor(BooleanSupplier done) {
        // At most 100 rounds, each a 50 ms real sleep plus 100 ms of looper time. It returns
        // without failing, so callers must check the result themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // idleFor moves the looper clock forward, so delayed posts run as well.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Passes the ad gate: the next activity the app asks for. */
    static Intent nextStarted() {
        // Up to 10 rounds of 2 s of looper time, 20 s in all, enough to get past timed ad screens.
        // It returns null if nothing was started.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    /** The list row that shows this text, once the list has its rows. */
    static View row(Activity activity, int listId, String text) {
        return row(activity.getWindow().getDecorView(), listId, text);
    }

    static View row(View screen, int listId, String text) {
        final View[] found = new View[1];
        waitFor(() -> {
            RecyclerView list = screen.findViewById(listId);
            // A width of 0 means the list has not been laid out yet.
            if (list == null || list.getWidth() == 0) {
                return false;
            }
            // Taller than the screen, so that rows below the ads are made too.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 4000);
            // If several rows show the text, the last one wins.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppStart.visibleTexts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        // This is null if no row showed the text before waitFor gave up.
        return found[0];
    }

    /** Taps a view and lets the frame finish (ButterKnife's click guard is lifted by a post). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        // Only video and audio media URIs are answered; any other path gets null.
        boolean video = uri.getPath().startsWith("/external/video/media");
        if (!video && !uri.getPath().startsWith("/external/audio/media")) {
            return null;
        }
        List<String> columns = Arrays.asList(video ? VIDEO : AUDIO);
        // A null projection means all of the table's columns, in table order.
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : columns.toArray(new String[0]));
        for (Object[] row : video ? videos : SONGS) {
            // Any non-null selection is taken as a comparison on row[1] with args[0]. For songs,
            // row[1] is album_id.
            if (selection == null || String.valueOf(row[1]).equals(args[0])) {
                Object[] values = new Object[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    // Every projected column must belong to the table, because indexOf returns -1
                    // otherwise and the lookup throws.
                    values[i] = row[columns.indexOf(cursor.getColumnName(i))];
                }
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    /** A delete request (MediaStore.createDeleteRequest) gets a confirmation to launch; the test answers it. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle result = new Bundle();
        // The delete confirmation is an immutable PendingIntent to an empty intent; newer
        // platforms refuse a PendingIntent without a mutability flag.
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
