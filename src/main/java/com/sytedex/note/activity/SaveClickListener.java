/*
 * Handles the save action on the note detail screen. It stores the trimmed title and content on
 * the activity and copies the current pictures into pendingPics. It then either saves at once or
 * first asks for storage permission.
 */
package com.sytedex.note.activity;

import android.view.View;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpOptions;
import com.sytedex.note.R;
import com.sytedex.note.util.PermissionGroups;

import java.util.ArrayList;

class SaveClickListener implements View.OnClickListener {
    final NoteDetailActivity activity;

    SaveClickListener(NoteDetailActivity noteDetailActivity) {
        activity = noteDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.title = activity.titleEdit.getText().toString().trim();
        activity.content = activity.contentEdit.getText().toString().trim();
        activity.pendingPics = new ArrayList<>();
        activity.pendingPics.addAll(activity.pics);
        // With no pictures, storage is never touched, so saveNote runs directly without a
        // permission request. Otherwise SaveStoragePermissionCallback continues the save once
        // permission is granted.
        if(activity.pendingPics.size() <= 0) {
            activity.saveNote();
            return;
        }

        Acp acp = Acp.getInstance(activity.mContext);
        AcpOptions.Builder options = new AcpOptions.Builder();
        options.setPermissions(PermissionGroups.STORAGE);
        options.setDeniedMessage(activity.getResources().getString(R.string.denied_msg_storage));
        options.setRationalMessage(activity.getResources().getString(R.string.ration_msg_storage));
        acp.request(options.build(), new SaveStoragePermissionCallback(this));
    }
}
