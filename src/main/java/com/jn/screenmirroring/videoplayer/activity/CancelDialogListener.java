/*
 * Dismisses the dialog it was built with whenever the attached view is clicked. The menu listener
 * is stored alongside the dialog, but a click touches only the dialog.
 */
package com.jn.screenmirroring.videoplayer.activity;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {

    final VideoItemMenuListener menuListener;
    final Dialog dialog;

    CancelDialogListener(VideoItemMenuListener menuListener, Dialog dialog) {
        this.menuListener = menuListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
