package com.jn.screenmirroring.videoplayer.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog. The menu listener is kept but never used here.
 */
class DismissDialogListener implements View.OnClickListener {

    final VideoItemMenuListener menuListener;
    final Dialog dialog;

    DismissDialogListener(VideoItemMenuListener menuClickListener, Dialog dialog2) {
        this.menuListener = menuClickListener;
        this.dialog = dialog2;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
