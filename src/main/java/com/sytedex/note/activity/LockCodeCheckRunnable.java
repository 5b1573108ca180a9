package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

class LockCodeCheckRunnable implements Runnable {
    final LastDigitWatcher wrapper;

    LockCodeCheckRunnable(LastDigitWatcher watcher) {
        wrapper = watcher;
    }

    @Override
    public void run() {
        // Mode 0 sets a new code in two passes; mode 1 checks the typed code against the stored
        // one.
        if(wrapper.activity.lockMode == 0) {
            if(wrapper.activity.confirming) {
                wrapper.activity.secondCode = wrapper.activity.lockCodeInput.getText().toString();
                if(wrapper.activity.firstCode.equals(wrapper.activity.secondCode)) {
                    // The code is saved only when both entries match, and commit() writes it
                    // synchronously before the success dialog.
                    wrapper.activity.mPreferences_userinfo.edit().putString("key_lock_code", wrapper.activity.firstCode).commit();
                    wrapper.activity.showSuccessDialog();
                }
                else {
                    wrapper.activity.showMismatchDialog();
                }
            }
            else {
                // First pass: keep the entry, switch the prompt to confirmation, and clear the
                // dots and input for re-entry.
                wrapper.activity.confirming = true;
                wrapper.activity.firstCode = wrapper.activity.lockCodeInput.getText().toString();
                wrapper.activity.lockCodeDescription.setText(R.string.input_confirm_lock_code);
                wrapper.activity.firstDigitView.setText("");
                wrapper.activity.secondDigitView.setText("");
                wrapper.activity.thirdDigitView.setText("");
                wrapper.activity.fourthDigitView.setText("");
                wrapper.activity.lockCodeInput.setText("");
            }
        }
        else if(wrapper.activity.lockMode == 1) {
            wrapper.activity.firstCode = wrapper.activity.mPreferences_userinfo.getString("key_lock_code", "");
            wrapper.activity.secondCode = wrapper.activity.lockCodeInput.getText().toString();
            if(wrapper.activity.firstCode.equals(wrapper.activity.secondCode)) {
                Intent intent = null;
                // MainActivity is started only when no instance exists; either way this screen
                // finishes.
                if(MainActivity.getInstance() == null) {
                    intent = new Intent(wrapper.activity.mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    wrapper.activity.startActivity(intent);
                }

                wrapper.activity.finish();
            }
            else {
                // Failed attempts accumulate. From the fourth failure on, toolbar_tv_right becomes
                // visible.
                ++wrapper.activity.attemptCount;
                CommonUtils.showToast(wrapper.activity.mContext, R.string.lock_code_failed);
                wrapper.activity.firstDigitView.setText("");
                wrapper.activity.secondDigitView.setText("");
                wrapper.activity.thirdDigitView.setText("");
                wrapper.activity.fourthDigitView.setText("");
                wrapper.activity.lockCodeInput.setText("");
                if(wrapper.activity.attemptCount >= 4) {
                    wrapper.activity.toolbar_tv_right.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
