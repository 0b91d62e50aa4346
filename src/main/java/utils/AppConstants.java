package utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.ads.manage.AdManager;

import java.io.File;

/**
 * Folders and helpers of the downloader: every download goes through Android's DownloadManager into
 * Downloads/{@link #downloadFolder}, named "<platform>_<millis>.<ext>"; saved WhatsApp statuses are
 * copied to {@link #saveFolderPath}.
 */
public class AppConstants {

    /**
     * Read only by initialize(); changing it later leaves both paths as they are.
     */
    public static String downloadFolder = "ScreenMirroring";
    /**
     * Null until initialize() runs.
     */
    public static String downloadPath;
    public static String saveFolderPath;
    private static ProgressDialog progressDialog;
    private final Context context;

    public AppConstants(Context context) {
        this.context = context;
    }

    /**
     * Must run before downloadPath or saveFolderPath is used, or they stay null.
     */
    public static void initialize() {
        downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + downloadFolder;
        saveFolderPath = downloadPath + "/Statuses";
    }

    public static void ensureSaveDir() {
        // The result is not checked; if the folder already exists, this does nothing.
        new File(saveFolderPath).mkdirs();
    }

    public boolean isNetworkConnected() {
        // getActiveNetworkInfo returns null when there is no active network.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * folder is relative to the public Downloads directory. The toast means the download was
     * queued, not that it finished.
     */
    public static void startDownload(String url, String folder, Context context, String fileName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(fileName);
        // The notification stays up while the download runs and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, folder + "/" + fileName);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        showToast(context, context.getString(R.string.dl_download_started));
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLoading(Activity activity) {
        // Only one dialog is held in the static field, so any earlier one is closed first.
        dismissLoading(activity);
        // Indeterminate: it shows no progress amount.
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.dl_please_wait), true);
    }

    public static void dismissLoading(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoading starts fresh.
        progressDialog = null;
    }

    public static void hideKeyboard(Activity activity) {
        // Sets the window mode and also hides the keyboard that is already open.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /* open the other app, or its store page when it is not installed */
    public static void openApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            // Used when the package has no launch intent, which covers an app that is not
            // installed.
            AdManager.openPlayStore(activity, packageName);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void shareVideo(Context context, String path) {
        share(context, path, "video/*");
    }

    public static void shareImage(Context context, String path) {
        share(context, path, "image/*");
    }

    private static void share(Context context, String path, String type) {
        // The authority must match the FileProvider declared for this package. The path must lie
        // in a directory that provider shares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app cannot open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }
}
