/*
 * Save button of the crop screen. It shows a "saving" progress dialog stored on the activity, then
 * starts ImageCropSaveRunnable on a new thread, which reports back through the activity's handler.
 */
package com.sytedex.note.activity;

import android.view.View;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

class ImageCropClickListener implements View.OnClickListener {
    final ImageFilterCropActivity activity;

    ImageCropClickListener(ImageFilterCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.progressDialog = CommonUtils.showProgressDialog(this.activity.mContext, this.activity.mContext.getResources().getString(R.string.being_save), false);
        // Save the cropped image off the UI thread
        (new Thread(new ImageCropSaveRunnable(this))).start();
    }
}
