/*
 * Builds the list of video folders from the MediaStore video table on a new background thread and
 * hands it to the static callback on the main thread. loadFolders walks every video row, keeps the
 * first row of each bucket id as that folder's Album, and for each new bucket runs
 * queryBucketPaths to list all of its file paths. The result goes to whichever callback is set
 * when the posted runnable runs, so setCallback should come before loading; with none set, the
 * list is dropped.
 */
package media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.jn.screenmirroring.MyApplication;

import model.Album;

import java.io.File;
import java.util.ArrayList;

public class FolderLoader {

    public static FoldersLoadedCallback callback;
    private static Context appContext;

    /**
     * Resolves the path to absolute form and returns its parent directory, so
     * /storage/Movies/a.mp4 gives /storage/Movies.
     */
    public static String getParentPath(String path) {
        File file = new File(path);
        return file.getAbsoluteFile().getParent();
    }

    /**
     * Runs a second query limited to one bucket id and collects the file path column of each row
     * in cursor order; when moveToFirst finds no row, an empty list is returned.
     */
    public static ArrayList<String> queryBucketPaths(String bucketId) {
        ArrayList<String> paths = new ArrayList<>();
        Context context = MyApplication.appContext;
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
        String[] selectionArgs = {bucketId};
        String[] projection = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor c = cr.query(uri, projection, selection, selectionArgs, null);
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            do {
                paths.add(c.getString(columnIndex));
            } while (c.moveToNext());
        }
        c.close();
        return paths;
    }

    public static void loadFolders(Context context) {
        // The given context is stored, but both queries use the application-wide context from
        // MyApplication.
        appContext = context;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<Album> folders = new ArrayList<>();
                ArrayList<String> ids = new ArrayList<>();
                Cursor cursor = null;
                try {
                    cursor = MyApplication.appContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null)
                        while (cursor.moveToNext()) {
                            Album folder = new Album();
                            folder.bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                            // ids records the buckets already seen, so later rows of the same
                            // bucket are skipped and the folder's name, path and id come from the
                            // first row the cursor returns for it.
                            if (ids.contains(folder.bucketId))
                                continue;

                            folder.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                            folder.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                            folder.folderPath = getParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                            folder.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                            // This adds one query per new bucket, so ten folders mean eleven
                            // queries in total.
                            folder.videoPaths = queryBucketPaths(folder.bucketId + "");
                            folders.add(folder);
                            ids.add(folder.bucketId);

                        }
                } catch (Exception e) {
                    // An exception mid-scan ends the loop, but the folders gathered so far are
                    // still delivered below.
                    e.printStackTrace();
                } finally {
                    try {
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Exception e) {
                        Log.e("messages", e.toString());
                    }
                }
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onFoldersLoaded(folders);
                    }
                });
            }
        }).start();


    }

    public static void postToMainThread(Runnable runnable) {
        postToMainThreadDelayed(runnable, 0);
    }

    public static void postToMainThreadDelayed(Runnable runnable, long delay) {
        // A delay of zero posts to the end of the main queue; any other value runs the runnable
        // after that many milliseconds.
        if (delay == 0) MyApplication.mainHandler.post(runnable);
        else MyApplication.mainHandler.postDelayed(runnable, delay);
    }

    public static void setCallback(FoldersLoadedCallback callback) {
        FolderLoader.callback = callback;
    }

    public interface FoldersLoadedCallback {
        void onFoldersLoaded(ArrayList<Album> albums);
    }
}
