/*
 * Resets the lock-code screen to first entry after the mismatch dialog is confirmed. It leaves the
 * confirming state, restores the input prompt, and blanks the four digit views and the input
 * field.
 */
package com.sytedex.note.activity;

import android.content.DialogInterface;

import com.sytedex.note.R;

/**
 * 两次密码不一致时，重置输入
 */
class ClearLockCodeListener implements DialogInterface.OnClickListener {
    /** 密码界面 */
    final LockCodeActivity activity;

    ClearLockCodeListener(LockCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Clearing this flag first means the next digits entered are taken as a new first code,
        // not as a confirmation.
        activity.confirming = false;
        activity.lockCodeDescription.setText(R.string.input_lock_code);
        activity.firstDigitView.setText("");
        activity.secondDigitView.setText("");
        activity.thirdDigitView.setText("");
        activity.fourthDigitView.setText("");
        activity.lockCodeInput.setText("");
    }
}
