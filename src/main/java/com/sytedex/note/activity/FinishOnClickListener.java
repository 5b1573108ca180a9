/*
 * Acknowledges a lock code that was set successfully: it closes the dialog, reports RESULT_OK to
 * whoever started LockCodeActivity, and finishes it.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 点击确定事件监听
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
    /** 密码界面 */
    final LockCodeActivity activity;

    FinishOnClickListener(LockCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The result is set before finish() so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
