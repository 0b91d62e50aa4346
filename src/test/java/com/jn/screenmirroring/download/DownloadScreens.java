package com.jn.screenmirroring.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.AppStart;
import com.jn.screenmirroring.download.activity.DownloadsActivity;
import com.jn.screenmirroring.download.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * What the downloader's tests share: the saved-files folder as on a phone, the hub, the clipboard, and waiting for
 * background work (stand-in servers) to reach the main looper.
 */
abstract class DownloadScreens {

    /**
     * This is the application context, used for every system service the shadows count.
     */
    final Context app = RuntimeEnvironment.getApplication();
    /**
     * The folder the app saves into, Download/ScreenMirroring.
     */
    final File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ScreenMirroring");

    @Before
    public void downloadsFolderOnExternalStorage() {
        // As on a phone: the public Download folder lies inside external storage (FileProvider's external-path).
        ShadowEnvironment.setExternalStorageDirectory(saved.getParentFile().getParentFile().toPath());
    }

    Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // This is null if the click started nothing, and callers reading its component then throw.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a hub button and starts the screen it asks for, with the hub's intent. */
    Activity openFromHub(int buttonId) {
        // Every call builds a fresh hub, so no state from an earlier hub is carried over.
        return AppStart.start(click(Robolectric.buildActivity(MainActivity.class).setup().get(), buttonId));
    }

    void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("link", text));
    }

    /** Lets background work (the stand-in servers' answers) finish and the main looper deliver it. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of a 50 ms sleep, about 15 s. The sleep gives background threads
        // time, and idle delivers what they posted.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails on timeout instead of letting the caller go on with the condition unmet.
        assertTrue(done.getAsBoolean());
    }

    /** Copies a link, opens the screen from the hub (which reads the clipboard) and presses its download button. */
    Activity pasteAndDownload(int hubButton, String link) {
        copy(link);
        Activity screen = openFromHub(hubButton);
        screen.findViewById(R.id.login_btn1).performClick();
        return screen;
    }

    /** Waits for the count-th download of this test and returns its request. */
    DownloadManager.Request awaitDownload(int count) throws InterruptedException {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        await(() -> shadowOf(manager).getRequestCount() >= count);
        // Exactly count, so a surplus download fails here too.
        assertEquals(count, shadowOf(manager).getRequestCount());
        // Requests are indexed from 0, so the count-th request is at count - 1.
        return shadowOf(manager).getRequest(count - 1);
    }

    /** Waits for the screen's answer (its loading dialog closes) and checks that it started no further download. */
    void awaitNoDownload(int count) throws InterruptedException {
        // This needs some dialog to have been shown, because getLatestDialog returns null
        // otherwise.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(count, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    void assertSaved(DownloadManager.Request request, String uri, String fileName) {
        assertEquals(uri, shadowOf(request).getUri().toString());
        // fileName is a regex fragment matched against the end of the destination path.
        assertTrue(shadowOf(request).getDestination().getPath().matches(".*/Download/ScreenMirroring/" + fileName));
    }

    File file(File folder, String name) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        // Three known bytes, so copies can be compared by content.
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        return file;
    }

    /** The RecyclerView of the DownloadsActivity tab at position, laid out. */
    RecyclerView tabList(Activity downloads, int position) {
        // Idling first lets the pager create its tab fragments.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = downloads.findViewById(R.id.viewpager);
        // Fails if the activity opened on a different tab from the one asked for.
        assertEquals(position, pager.getCurrentItem());
        Fragment tab = ((DownloadsActivity.TabsAdapter) pager.getAdapter()).getItem(position);
        RecyclerView list = tab.getView().findViewById(R.id.rvFiles);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }
}
