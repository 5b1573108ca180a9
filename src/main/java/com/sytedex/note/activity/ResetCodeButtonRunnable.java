/*
 * Ends the get-code countdown: restores the plain button text and enables the button again,
 * undoing CountdownTickRunnable.
 */
package com.sytedex.note.activity;

import com.sytedex.note.R;

/**
 * 重置获取验证码
 */
class ResetCodeButtonRunnable implements Runnable {
    /** 验证码状态监听 */
    final LoginStateListener owner;

    ResetCodeButtonRunnable(LoginStateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.getCodeView.setText(owner.activity.getResources().getString(R.string.get_code));
        owner.activity.getCodeView.setEnabled(true);
    }
}
