/*
 * Runs on a worker thread. It saves the crop view's image through BitmapUtils as "Crop_" plus the
 * current millis plus ".jpg", stores the returned path on the activity, and then sends message 0
 * to the activity's handler.
 */
package com.sytedex.note.activity;

import com.sytedex.note.util.BitmapUtils;

class ImageCropSaveRunnable implements Runnable {
    final ImageCropClickListener listener;

    ImageCropSaveRunnable(ImageCropClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.imagePath = BitmapUtils.saveBitmap(this.listener.activity.cropView.getCropImage(), "Crop_" + System.currentTimeMillis() + ".jpg");
        this.listener.activity.mHandler.sendEmptyMessage(0);
    }
}
