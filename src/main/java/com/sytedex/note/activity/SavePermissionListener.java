/*
 * Callback for the storage permission request. When permission is granted, it shows a "being
 * saved" progress dialog and starts a new thread running SaveImageRunnable, which closes the
 * dialog when done. Denial does nothing.
 */
package com.sytedex.note.activity;

import android.app.ProgressDialog;

import com.mylhyl.acp.AcpListener;
import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

import java.util.List;

/**
 * 权限申请
 */
class SavePermissionListener implements AcpListener {
    /** 图片处理监听 */
    final PopupMenuClickListener owner;

    SavePermissionListener(PopupMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onGranted() {
        ProgressDialog progressDialog = CommonUtils.showProgressDialog(owner.owner.activity.mContext, owner.owner.activity.mContext.getResources().getString(R.string.being_save), false);
        new Thread(new SaveImageRunnable(this, progressDialog)).start();
    }

    @Override
    public void onDenied(List<String> deniedPermissions) { }
}
