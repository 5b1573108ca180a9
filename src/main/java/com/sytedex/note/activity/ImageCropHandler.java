package com.sytedex.note.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ImageCropHandler extends Handler {
    final ImageFilterCropActivity activity;

    ImageCropHandler(ImageFilterCropActivity cropActivity) {
        activity = cropActivity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.progressDialog.dismiss();
        // Returns the image path with RESULT_OK. The bitmap is recycled in onDestroy, as the
        // crop view draws it until the window is gone.
        Intent intent = new Intent();
        intent.putExtra("intent_path", activity.imagePath);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
