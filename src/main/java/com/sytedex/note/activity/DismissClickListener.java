/*
 * Only closes its dialog; LockCodeActivity uses it as the cancel button of the forget-code dialog.
 */
package com.sytedex.note.activity;

import android.content.DialogInterface;

/**
 * 点击取消事件监听
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    /** 密码界面 */
    final LockCodeActivity activity;

    DismissClickListener(LockCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
