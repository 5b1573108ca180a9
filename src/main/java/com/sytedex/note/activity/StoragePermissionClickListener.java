package com.sytedex.note.activity;

import android.view.View;

import com.sytedex.note.R;
import com.sytedex.note.util.PermissionGroups;

class StoragePermissionClickListener implements View.OnClickListener {
    final NoteDetailActivity activity;

    StoragePermissionClickListener(NoteDetailActivity noteDetailActivity) {
        activity = noteDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // The album opens only from AlbumPermissionCallback.a(), after this request with
        // PermissionGroups.STORAGE. Its denied callback does nothing, so a refusal leaves the
        // screen unchanged.
        com.mylhyl.acp.a_2 builder = com.mylhyl.acp.a_2.a(activity.mContext);
        com.mylhyl.acp.h.a_2 options = new com.mylhyl.acp.h.a_2();
        options.a(PermissionGroups.STORAGE);
        options.a(activity.mContext.getString(R.string.denied_msg_storage));
        options.b(activity.mContext.getString(R.string.ration_msg_storage));
        builder.a(options.a(), new AlbumPermissionCallback(this));
    }
}
