/*
 * Checks the code entered on LockCodeActivity. In mode 0 it runs a two-pass setup: the first entry
 * is held in firstCode and the field is cleared, and the second entry must match it before the
 * code is saved to preferences. In mode 1 it compares the entry with the saved code, opening
 * MainActivity if no instance exists, and otherwise counts the failure. The confirming flag, both
 * codes and the attempt count are stored on the activity, so they persist from one run to the
 * next.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

class LockCodeCheckRunnable implements Runnable {
    final LastDigitWatcher watcher;

    LockCodeCheckRunnable(LastDigitWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void run() {
        if(watcher.activity.lockMode == 0) {
            if(watcher.activity.confirming) {
                watcher.activity.secondCode = watcher.activity.lockCodeInput.getText().toString();
                if(watcher.activity.firstCode.equals(watcher.activity.secondCode)) {
                    // commit() writes synchronously, so the code is stored before the success
                    // dialog appears.
                    watcher.activity.mPreferences_userinfo.edit().putString("key_lock_code", watcher.activity.firstCode).commit();
                    watcher.activity.showSuccessDialog();
                }
                else {
                    watcher.activity.showMismatchDialog();
                }
            }
            else {
                // First pass: the entry is stored, and the four dot views and the field are
                // cleared so that the same input can take the confirmation.
                watcher.activity.confirming = true;
                watcher.activity.firstCode = watcher.activity.lockCodeInput.getText().toString();
                watcher.activity.lockCodeDescription.setText(R.string.input_confirm_lock_code);
                watcher.activity.firstDigitView.setText("");
                watcher.activity.secondDigitView.setText("");
                watcher.activity.thirdDigitView.setText("");
                watcher.activity.fourthDigitView.setText("");
                watcher.activity.lockCodeInput.setText("");
            }
        }
        else if(watcher.activity.lockMode == 1) {
            watcher.activity.firstCode = watcher.activity.mPreferences_userinfo.getString("key_lock_code", "");
            watcher.activity.secondCode = watcher.activity.lockCodeInput.getText().toString();
            if(watcher.activity.firstCode.equals(watcher.activity.secondCode)) {
                Intent intent = null;
                // MainActivity is started with NEW_TASK and CLEAR_TOP only when getInstance()
                // returns null; otherwise this screen just finishes.
                if(MainActivity.getInstance() == null) {
                    intent = new Intent(watcher.activity.mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    watcher.activity.startActivity(intent);
                }

                watcher.activity.finish();
            }
            else {
                // Failed attempts accumulate. From the fourth failure on, toolbar_tv_right becomes
                // visible.
                ++watcher.activity.attemptCount;
                CommonUtils.showToast(watcher.activity.mContext, R.string.lock_code_failed);
                watcher.activity.firstDigitView.setText("");
                watcher.activity.secondDigitView.setText("");
                watcher.activity.thirdDigitView.setText("");
                watcher.activity.fourthDigitView.setText("");
                watcher.activity.lockCodeInput.setText("");
                if(watcher.activity.attemptCount >= 4) {
                    watcher.activity.toolbar_tv_right.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
