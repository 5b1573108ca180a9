/*
 * Handles the camera permission result. Once granted, it creates an empty JPEG file under
 * AppConstants.imageDir, stores that path in the activity's cameraPath, and starts a camera app
 * that writes into the file, with the result expected under request code 102.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.mylhyl.acp.AcpListener;
import com.sytedex.note.application.AppConstants;

import java.io.File;
import java.util.List;

class CameraCaptureCallback implements AcpListener {
    final CameraClickListener listener;

    CameraCaptureCallback(CameraClickListener listener) {
        this.listener = listener;
    }

    // Camera permission granted: create the target file and launch the camera
    @Override
    public void onGranted() {
        File picFile;
        Intent intent;
        Uri outputUri;
        File dir = new File(AppConstants.imageDir);
        if(!dir.exists()) {
            dir.mkdirs();
        }

        String fileName = "pic_" + System.currentTimeMillis() + ".jpg";
        listener.activity.cameraPath = AppConstants.imageDir + fileName;
        picFile = new File(listener.activity.cameraPath);
        try {
            picFile.createNewFile();
        }
        catch(Exception e) {
        }

        // A failed create is swallowed above, and if the file still doesn't exist the camera is
        // not started at all.
        if(picFile.exists()) {
            intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                outputUri = FileProvider.getUriForFile(listener.activity.mContext, listener.activity.getPackageName() + ".fileprovider", picFile);
            }
            else {
                outputUri = Uri.fromFile(picFile);
            }

            intent.putExtra("output", outputUri);
            listener.activity.startActivityForResult(intent, 102);
            BaseActivityForPrivacy.mIsPauseLock = true;
        }
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
    }
}
