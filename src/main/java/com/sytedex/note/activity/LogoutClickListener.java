/*
 * Confirm action of the forget-code dialog. It closes the dialog, clears stored user data through
 * the application singleton, and starts StartAppActivity; LockCodeActivity is not finished here.
 */
package com.sytedex.note.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytedex.note.application.MyApplication;

/**
 * 点击确定事件监听
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    /** 密码界面 */
    final LockCodeActivity activity;

    LogoutClickListener(LockCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // User data is cleared before the start screen is launched.
        MyApplication.getInstance().clearUserData();
        Intent intent = new Intent(activity.mContext, StartAppActivity.class);
        activity.startActivity(intent);
    }
}
