/*
 * Loads the videos of the bucket chosen in VideoSettingKeys.selectedBucketId on a new background
 * thread and posts the list to the static callback on the main thread. It reads every row of the
 * MediaStore video table with a fixed projection, filters by bucket and file extension in Java,
 * and builds one VideoItem for each row it keeps. The callback is read only when the posted
 * runnable runs, so a callback set after loadVideos still receives the result; with none set, the
 * list is dropped.
 */
package media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import com.jn.screenmirroring.MyApplication;

import model.VideoItem;

import java.util.ArrayList;

public class VideoLoader {

    public static VideosLoadedCallback callback;
    static int bucketId;
    private static Context appContext;

    /**
     * Column order here does not matter, because each column is found by name below.
     */
    private static final String[] videoProjection = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
    };

    public static void loadVideos(Context context) {

        // The context is stored, but the query uses MyApplication.appContext.
        appContext = context;
        // The bucket is captured when the load starts; changing it later, or a later load, does
        // not affect a load already running.
        bucketId = VideoSettingKeys.selectedBucketId;
        final int selectedBucketId = bucketId;
        new Thread(new Runnable() {

            @Override
            public void run() {

                final ArrayList<VideoItem> videoItems = new ArrayList<VideoItem>();
                Cursor cursor = null;
                try {
                    // No selection is passed, so all videos are read and the bucket filter runs on
                    // each row in Java.
                    cursor = MediaStore.Video.query(MyApplication.appContext.getContentResolver(),
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection);
                    if (cursor != null) {
                        // Indexes are looked up once, outside the loop, and reused for every row.
                        int idColumn = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                        int bucketIdColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                        int bucketNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        int dataColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        int dateColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                        int resolutionColumn = cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION);
                        int videoSizeColumn = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                        int displayNameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        int durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION);


                        // An empty cursor skips the loop, and an empty list is still delivered.
                        if (cursor.getCount() >= 1) {
                            while (cursor.moveToNext()) {
                                int id = cursor.getInt(idColumn);
                                // This local shadows the static field; the filter below compares
                                // the row against the bucket captured for this load.
                                int bucketId = cursor.getInt(bucketIdColumn);
                                String bucketName = cursor.getString(bucketNameColumn);
                                String path = cursor.getString(dataColumn);
                                long dateTaken = cursor.getLong(dateColumn);
                                String resolution = cursor.getString(resolutionColumn);
                                // Size and duration are read as strings and passed to VideoItem
                                // unconverted.
                                String videoSize = cursor.getString(videoSizeColumn);
                                String videoName = cursor.getString(displayNameColumn);
                                String duration = cursor.getString(durationColumn);

                                if (selectedBucketId == bucketId) {
                                    // Only a path ending in ".gif" is left out; a row with no
                                    // path, or a path with no ".", is kept.
                                    String path_end = path == null ? "" : path.substring(Math.max(path.lastIndexOf("."), 0));
                                    if (!path_end.equals(".gif")) {
                                        videoItems.add(new VideoItem(id, bucketId, bucketName, path, dateTaken, resolution, videoSize, videoName, duration, null, 0));
                                    }

                                }

                            }
                        }

                    }
                } catch (Exception e) {
                    // A failure partway through stops the scan, yet the items collected so far are
                    // still delivered.
                    e.printStackTrace();
                } finally {
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        Log.e("tmessages", e.toString());
                    }
                }
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {

                        if (callback != null)
                            callback.onVideosLoaded(videoItems);
                    }
                });

            }
        }).start();
    }


    public static void postToMainThread(Runnable runnable) {
        postToMainThreadDelayed(runnable, 0);
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delay) {
        // As in FolderLoader, a zero delay posts at once and any other value waits that many
        // milliseconds.
        if (delay == 0) MyApplication.mainHandler.post(runnable);
        else MyApplication.mainHandler.postDelayed(runnable, delay);
    }


    public static void setCallback(VideosLoadedCallback callback) {
        VideoLoader.callback = callback;
    }

    public interface VideosLoadedCallback {
        void onVideosLoaded(ArrayList<VideoItem> videoItems);
    }
}
