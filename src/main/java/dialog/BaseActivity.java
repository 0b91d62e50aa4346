/*
 * Shared activity base that gathers UI and device helpers: static duration and album-art URI
 * helpers, window flags for the status bar and immersive mode, exit and no-internet dialogs,
 * directory creation, and Play Store rate and share intents. Subclasses get immersive mode applied
 * in onCreate, gated by the remote ad configuration held in AdManager. Activity launches here go
 * through safeStartActivity, which skips a null intent but lets an ActivityNotFoundException reach
 * the caller, and rateApp relies on that for its fallback.
 */
package dialog;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.guruapp.screenmirroring.videoplayer.R;
import com.jn.screenmirroring.activity.MainActivity;
import com.jn.screenmirroring.ads.manage.AdManager;
import com.safedk.android.utils.Logger;

import java.io.File;

public class BaseActivity extends AppCompatActivity {

    /**
     * Builds the album-art content URI by appending the album id as the final path segment, so
     * album 7 gets the base URI followed by /7.
     */
    public static Uri albumArtUri(long albumId) {
        Uri artworkUri = Uri
                .parse("content://media/external/audio/albumart");

        return ContentUris.withAppendedId(artworkUri, albumId);
    }

    /**
     * Splits a count of seconds into fields without wrapping the hours, so 3725 gives 01:02:05,
     * 125 gives 02:05, and 360000 gives 100:00:00 because %02d sets only a minimum width.
     */
    public static String formatDuration(final long totalSeconds) {
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / (60 * 60);
        // The hours field is dropped only when it is zero, so any value under 3600 uses the
        // two-field form.
        if (hours != 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    public static void applyStatusBarColor(Activity activity, int statusBarColor) {
        // the animator is configured but never started
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(),
                activity.getResources().getColor(R.color.black),
                statusBarColor);
        colorAnimation.setDuration(500);
        // On API 23 and up, the light status bar and light navigation bar flags are ORed into the
        // existing system UI flags so earlier flags survive, then the bar colour is set directly;
        // below API 23 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            activity.getWindow().setStatusBarColor(statusBarColor);
        }
    }


    /**
     * The dialog cannot be cancelled by back or by an outside touch, so only its cancel, exit and
     * rate buttons close it.
     */
    public void showExitDialog() {

        Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.exit_app);
        TextView txtRate = dialog.findViewById(R.id.btnRateApp);
        TextView txtCancel = dialog.findViewById(R.id.btnCancel);
        TextView txtExit = dialog.findViewById(R.id.btnExit);
        txtCancel.setOnClickListener(view -> {
            dialog.dismiss();
            // Cancel dismisses and then calls onBackPressed only when the ad config exists and its
            // current-hour string is non-empty; the checks are nested so each getter is reached
            // only after its holder is non-null.
            if (AdManager.getAdConfig() != null) {
                if (AdManager.getAdConfig().getCurrentHour24() != null) {
                    if (AdManager.getAdConfig().getCurrentHour24().length() > 0)
                        BaseActivity.this.onBackPressed();
                }
            }
        });
        txtExit.setOnClickListener(view -> {
            dialog.dismiss();
            // Exit finishes the activity returned by MainActivity.getInstance as well as this one,
            // so leaving from a screen other than the main one closes both.
            MainActivity.getInstance().finish();
            BaseActivity.this.finish();
        });
        txtRate.setOnClickListener(view -> {
            dialog.dismiss();
            AdManager.openPlayStore(BaseActivity.this, getPackageName());
        });
        dialog.show();
    }

    public void enterImmersiveMode() {
        // The flags are applied only when an ad config is loaded and its immersive mode value is
        // positive; unlike applyStatusBarColor, this replaces all system UI flags instead of ORing
        // them in.
        if (AdManager.getAdConfig()!=null && AdManager.getAdConfig().getImmersiveMode() > 0)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Joins the public Downloads directory with the given relative name, creates any missing
     * directories, and returns the joined path; both branches return the same path, whether the
     * directory was just made or already existed.
     */
    public String createDownloadsDirPath(String dirPathString) {

        String dirPath;

        File dirFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/" + dirPathString);

        if (!dirFile.exists()) {
            dirFile.mkdirs();
            dirPath = dirFile.getPath();
        } else {
            dirFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + dirPathString);
            dirPath = dirFile.getPath();
        }

        return dirPath;
    }

    /**
     * Same pattern as createDownloadsDirPath with a caller-supplied parent: joins parent and child
     * with a slash, makes the directories if they are absent, and returns the joined path.
     */
    public String createDirPath(String parentDirPath,String childDirPath) {

        String dirPath;

        File dirFile = new File(parentDirPath + "/" + childDirPath);

        if (!dirFile.exists()) {
            dirFile.mkdirs();
            dirPath = dirFile.getPath();
        } else {
            dirFile = new File(parentDirPath + "/" + childDirPath);
            dirPath = dirFile.getPath();
        }

        return dirPath;
    }

    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_DOCUMENT with MULTIPLE_TASK opens the store in its own task, and NO_HISTORY keeps it
        // off the back stack once it is left.
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try
        {
            // The market-scheme intent is tried first; if no app handles it, startActivity throws
            // ActivityNotFoundException and the web store page for the same package is opened
            // instead.
            safeStartActivity(this, myAppLinkToMarket);
        }
        catch ( ActivityNotFoundException e )
        {
            safeStartActivity(this, new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs for every subclass on creation, after the superclass setup has finished.
        enterImmersiveMode();
    }

    public void shareApp() {
        try {
            String msg = getResources().getString(R.string.share_text);

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_SEND);
            // The shared text is the share_text string directly followed by the store page link
            // for this package; any exception on the way, including a missing string, is only
            // printed.
            intent.putExtra(Intent.EXTRA_TEXT, msg + "https://play.google.com/store/apps/details?id=" + getPackageName());
            intent.setType("text/plain");
            Intent chooser = Intent.createChooser(intent, "Share this via");
            safeStartActivity(this, chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is built on this activity, but the close button finishes the activity passed in,
     * so the caller chooses which screen closes.
     */
    public void showNoInternetDialog(Activity activity) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.no_internt_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ImageView imageView = dialog.findViewById(R.id.btnClose);
        imageView.setOnClickListener(view -> {
            dialog.dismiss();
            activity.finish();
        });
        dialog.show();
    }

    // logs the call and starts the activity unless the intent is null
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

}
