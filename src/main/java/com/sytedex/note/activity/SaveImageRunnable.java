/*
 * Background half of saving a preview image. It resolves the current image's URL and has Glide
 * download it to a cache file. It then copies that file into the camera directory and posts the
 * result to the UI thread. Any exception posts SaveFailedRunnable instead, and the progress dialog
 * is closed in both cases.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.app.ProgressDialog;

import com.bumptech.glide.Glide;
import com.sytedex.note.application.AppConstants;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.FileUtils;

import java.io.File;

/**
 * 图片储存处理
 */
class SaveImageRunnable implements Runnable {
    /** 图片储存事件监听 */
    final SavePermissionListener owner;
    final ProgressDialog progressDialog;

    SaveImageRunnable(SavePermissionListener owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        try {
            String path = CommonUtils.getImageUrl(owner.owner.owner.activity.images.get(
                    owner.owner.owner.activity.position).getPath());
            // get() blocks until the file is ready, which is why this runs on its own thread;
            // Integer.MIN_VALUE asks Glide for the original size.
            File source = Glide.with(owner.owner.owner.activity.mContext).load(path).downloadOnly(
                    Integer.MIN_VALUE,
                    Integer.MIN_VALUE).get();
            // Last path segment with "DD." removed, e.g. ".../abcDD.jpg" gives "abc.jpg".
            String fileName = path.substring(path.lastIndexOf("/") + 1).replace("DD.", "");
            String targetPath = AppConstants.cameraDir + fileName;
            boolean result = FileUtils.copyFile(
                    source.getAbsolutePath(), targetPath);
            ((Activity) owner.owner.owner.activity.mContext).runOnUiThread(
                    new SaveResultRunnable(this, result, targetPath));
        } catch (Exception e) {
            ((Activity) owner.owner.owner.activity.mContext).runOnUiThread(
                    new SaveFailedRunnable(this));
            e.printStackTrace();
        }

        // Runs after the try/catch, so the dialog closes whether the save succeeded or failed.
        CommonUtils.dismissProgressDialog(progressDialog, (Activity) owner.owner.owner.activity.mContext);
    }
}
