package com.sytedex.note.activity;

import android.content.Context;
import android.view.View;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

/**
 * Starts saving the cropped image.
 */
class ImageCropClickListener implements View.OnClickListener {
    final ImageFilterCropActivity activity;

    ImageCropClickListener(ImageFilterCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ImageFilterCropActivity cropActivity = this.activity;
        Context context = cropActivity.mContext;
        // The progress dialog is stored on the activity rather than locally, so it stays reachable
        // after onClick returns.
        cropActivity.progressDialog = CommonUtils.showProgressDialog(context, context.getResources().getString(R.string.being_save), false);
        // Save the cropped image off the UI thread
        (new Thread(new ImageCropSaveRunnable(this))).start();
    }
}
