/*
 * Carries out the popup menu choice for one video row: delete, rename, share, show details or
 * play. Each branch reads the row through the VideoItemClickListener that created it, mostly by
 * indexing the shared Mirror_BucketVideoActivity.videos list with the stored position. Each of the
 * five handled choices dismisses the menu. Rename and details open a dialog whose buttons get
 * their own listeners, while share and play start another activity through safedkStartActivity.
 */
package com.jn.screenmirroring.videoplayer.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.guruapp.screenmirroring.videoplayer.R;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.ArrayList;

class VideoItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    final PopupMenu menu;
    final VideoItemClickListener clickListener;

    VideoItemMenuListener(VideoItemClickListener clickListener, PopupMenu menu) {
        this.clickListener = clickListener;
        this.menu = menu;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.mdelete) {
            clickListener.videoAdapter.activity.selectedPosition = clickListener.position;
            // The path is read from the shared list at the stored index, not from the listener's
            // own path field, so the list must still hold this row at that index.
            File file = new File(String.valueOf(Mirror_BucketVideoActivity.videos.get(clickListener.position).path));
            // From Android 11 (API 30) deletion goes to the adapter's scanAndRequestDelete
            // instead, since scoped storage there generally keeps apps from deleting shared media
            // files with File.delete.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                clickListener.videoAdapter.scanAndRequestDelete(file);
            } else if (file.delete()) {
                // The row is removed and the deletevideo broadcast is sent only when both the file
                // and its media store entry are gone. If the file is deleted but the media store
                // step returns false, the list stays as it is and no message is shown.
                if (clickListener.videoAdapter.deleteFromMediaStore(file, clickListener.videoAdapter.activity)) {
                    clickListener.videoAdapter.activity.removeVideo(clickListener.position);
                    Intent intent = new Intent("deletevideo");
                    clickListener.videoAdapter.activity.sendBroadcast(intent);
                }
            } else {
                Toast.makeText(clickListener.videoAdapter.activity, "File Not Deleted Successfully :", Toast.LENGTH_SHORT).show();
            }
            menu.dismiss();
            // Runs on every delete path, including the Android 11 path and the failed one, so the
            // list redraws even when nothing was removed.
            clickListener.videoAdapter.notifyDataSetChanged();
        } else if (menuItem.getItemId() == R.id.mrename) {
            menu.dismiss();
            Dialog dialog = new Dialog(clickListener.videoAdapter.activity, R.style.ThemeWithCorners2);
            dialog.setContentView(R.layout.rename_dialog);
            dialog.setCancelable(true);
            final InputMethodManager inputMethodManager = (InputMethodManager) clickListener.videoAdapter.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            EditText editText = dialog.findViewById(R.id.editVideoName);
            ImageView cancelButton = dialog.findViewById(R.id.txtCancle);
            ImageView renameButton = dialog.findViewById(R.id.txtRename);

            // Both button listeners receive this instance, and through it the row, together with
            // the dialog they act on.
            renameButton.setOnClickListener(new RenameClickListener(this, inputMethodManager, editText, dialog));
            cancelButton.setOnClickListener(new CancelDialogListener(this, dialog));
            dialog.show();
        } else if (menuItem.getItemId() == R.id.mshare) {
            ArrayList<Uri> files = new ArrayList<>();
            // The video's media store URI, as a file URI may not leave the app.
            files.add(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Mirror_BucketVideoActivity.videos.get(clickListener.position).id));
            // ACTION_SEND_MULTIPLE is sent with a one-item list; the read-URI grant lets the
            // receiving app open the content URI.
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("video/mp4");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            safedkStartActivity(clickListener.videoAdapter.activity, intent);
            menu.dismiss();
        } else if (menuItem.getItemId() == R.id.minfo) {
            menu.dismiss();
            Dialog dialog = new Dialog(clickListener.videoAdapter.activity, R.style.ThemeWithCorners2);
            dialog.setContentView(R.layout.video_info_dialog);
            dialog.setCancelable(true);
            TextView titleText = dialog.findViewById(R.id.fileTitle);
            TextView nameText = dialog.findViewById(R.id.fileName);
            TextView locationText = dialog.findViewById(R.id.fileLocation);
            TextView sizeText = dialog.findViewById(R.id.fileSize);
            TextView resolutionText = dialog.findViewById(R.id.fileResolution);
            TextView durationText = dialog.findViewById(R.id.fileDuration);
            ImageView okButton = dialog.findViewById(R.id.ok);

            // Title and name both show the item's name; all six values come from the shared list
            // at the stored index.
            titleText.setText(Mirror_BucketVideoActivity.videos.get(clickListener.position).name);
            nameText.setText(Mirror_BucketVideoActivity.videos.get(clickListener.position).name);
            locationText.setText(Mirror_BucketVideoActivity.videos.get(clickListener.position).path);
            resolutionText.setText(Mirror_BucketVideoActivity.videos.get(clickListener.position).resolution);
            sizeText.setText(Mirror_BucketVideoActivity.videos.get(clickListener.position).size);
            durationText.setText(Mirror_BucketVideoActivity.videos.get(clickListener.position).duration);
            okButton.setOnClickListener(new DismissDialogListener(this, dialog));
            dialog.show();
        } else if (menuItem.getItemId() == R.id.mplay) {
            // The choice is stored on the activity first and then copied into the intent extras.
            // The extras also carry the whole video list and intent_from set to album.
            clickListener.videoAdapter.activity.selectedPosition = clickListener.position;
            clickListener.videoAdapter.activity.videoPath = clickListener.path;
            clickListener.videoAdapter.activity.videoName = clickListener.item.name;
            Intent playerIntent = new Intent(clickListener.videoAdapter.activity, Mirror_VideoPlayerActivity.class);
            playerIntent.putExtra("video_namer", clickListener.videoAdapter.activity.videoName);
            playerIntent.putExtra("Position", clickListener.videoAdapter.activity.selectedPosition);
            playerIntent.putExtra("intent_from", "album");
            playerIntent.putExtra("video_path", clickListener.videoAdapter.activity.videoPath);
            playerIntent.putExtra("ArrayList", Mirror_BucketVideoActivity.videos);
            safedkStartActivity(clickListener.videoAdapter.activity, playerIntent);
            menu.dismiss();
        }
        return true;
    }

    // Logs the call, then starts the activity; a null intent is ignored.
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
