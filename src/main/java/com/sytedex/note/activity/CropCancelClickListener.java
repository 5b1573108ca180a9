/*
 * Dialog button handler for the crop screen. It dismisses the dialog and then ends
 * ImageFilterCropActivity as cancelled, so the caller gets no image path.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.content.DialogInterface;

class CropCancelClickListener implements DialogInterface.OnClickListener {
    final ImageFilterCropActivity activity;

    CropCancelClickListener(ImageFilterCropActivity cropActivity) {
        activity = cropActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Cancelling closes the crop screen with RESULT_CANCELED and no data.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
