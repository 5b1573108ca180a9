package com.sytedex.note.activity;

import android.view.View;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpOptions;
import com.sytedex.note.R;
import com.sytedex.note.util.PermissionGroups;

class StoragePermissionClickListener implements View.OnClickListener {
    final NoteDetailActivity activity;

    StoragePermissionClickListener(NoteDetailActivity noteDetailActivity) {
        activity = noteDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // The album opens only from AlbumPermissionCallback.onGranted(), after this request with
        // PermissionGroups.STORAGE. Its denied callback does nothing, so a refusal leaves the
        // screen unchanged.
        Acp acp = Acp.getInstance(activity.mContext);
        AcpOptions.Builder options = new AcpOptions.Builder();
        options.setPermissions(PermissionGroups.STORAGE);
        options.setDeniedMessage(activity.mContext.getString(R.string.denied_msg_storage));
        options.setRationalMessage(activity.mContext.getString(R.string.ration_msg_storage));
        acp.request(options.build(), new AlbumPermissionCallback(this));
    }
}
