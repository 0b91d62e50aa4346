/*
 * Handles the rename dialog's confirm button. It hides the keyboard, rejects an empty name, and
 * moves the selected video into a folder under the public Downloads directory, giving it the new
 * name and its old extension. The video is found in the activity's static videos list at the
 * position held by the menu listener's click listener, and the move goes through the adapter's
 * moveVideoFile.
 */
package com.jn.screenmirroring.videoplayer.activity;

import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.guruapp.screenmirroring.videoplayer.R;

import java.io.File;

class RenameClickListener implements View.OnClickListener {

    final VideoItemMenuListener menuListener;
    final InputMethodManager inputManager;
    final EditText nameField;
    final Dialog dialog;

    RenameClickListener(VideoItemMenuListener menuListener, InputMethodManager inputManager, EditText nameField, Dialog dialog) {
        this.menuListener = menuListener;
        this.inputManager = inputManager;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.inputManager != null) {
            this.inputManager.hideSoftInputFromWindow(this.nameField.getWindowToken(), 0);
        }
        String newName = this.nameField.getText().toString();
        // Only the empty string is rejected; a name made of spaces passes.
        if (newName.matches("")) {
            Toast.makeText(this.menuListener.clickListener.videoAdapter.activity, "Please Enter File Name:", Toast.LENGTH_SHORT).show();
            return;
        }



        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + menuListener.clickListener.videoAdapter.activity.getResources().getString(R.string.app_path) + "/" + menuListener.clickListener.videoAdapter.activity.getResources().getString(R.string.app_folder) + "/");
        // When the folder can be neither made nor found, the dialog stays open and no message is
        // shown.
        file.mkdirs();
        if (file.exists()) {
            File sourceFile = new File(Mirror_BucketVideoActivity.videos.get(menuListener.clickListener.position).path);
            // The extension runs from the last dot, so /x/clip.mp4 gives .mp4; a path with no dot
            // makes substring(-1) throw.
            String ext = sourceFile.getAbsolutePath().substring(sourceFile.getAbsolutePath().lastIndexOf("."));
            menuListener.clickListener.videoAdapter.activity.targetFile = new File(file, newName + ext);
            menuListener.clickListener.videoAdapter.moveVideoFile(sourceFile.getPath(), menuListener.clickListener.videoAdapter.activity.targetFile);

            // The dialog closes whatever moveVideoFile returns.
            this.dialog.dismiss();
        }


    }
}
