/*
 * Dialog button handler that only cancels the dialog and leaves the crop activity open and
 * unchanged.
 */
package com.sytedex.note.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final ImageFilterCropActivity activity;

    DialogDismissListener(ImageFilterCropActivity cropActivity) {
        activity = cropActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
