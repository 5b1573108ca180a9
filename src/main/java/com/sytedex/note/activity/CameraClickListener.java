/*
 * Handles the camera button on the note detail screen. If nine pictures are already attached it
 * shows a toast and stops; otherwise it asks for camera permission and leaves the capture itself
 * to CameraCaptureCallback.
 */
package com.sytedex.note.activity;

import android.view.View;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpOptions;
import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.PermissionGroups;

class CameraClickListener implements View.OnClickListener {
    final NoteDetailActivity activity;

    CameraClickListener(NoteDetailActivity noteDetailActivity) {
        activity = noteDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // The album picker gets the same cap of nine, so with 9 pictures attached, for example, no
        // permission request is made.
        if(activity.pics.size() >= 9) {
            CommonUtils.showToast(activity.mContext, activity.getResources().getString(R.string.pic_select_count_limit, 9));
            return;
        }

        // The camera opens only from CameraCaptureCallback.onGranted(), after this request with
        // PermissionGroups.CAMERA.
        Acp acp = Acp.getInstance(activity.mContext);
        AcpOptions.Builder options = new AcpOptions.Builder();
        options.setPermissions(PermissionGroups.CAMERA);
        options.setDeniedMessage(activity.mContext.getString(R.string.denied_msg_camera));
        options.setRationalMessage(activity.mContext.getString(R.string.ration_msg_camera));
        acp.request(options.build(), new CameraCaptureCallback(this));
    }
}
