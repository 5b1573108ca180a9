/*
 * Shows one countdown step on the login screen's get-code button: the remaining seconds go into
 * the button text and the button stays disabled; the activity is reached through the owning
 * LoginStateListener.
 */
package com.sytedex.note.activity;

import com.sytedex.note.R;

/**
 * 验证码倒计时监听
 */
class CountdownTickRunnable implements Runnable {
    /** 验证码状态监听 */
    final LoginStateListener owner;
    /**
     * Remaining seconds, substituted into the get_code_with_time format string.
     */
    final long seconds;

    CountdownTickRunnable(LoginStateListener owner, long seconds) {
        this.owner = owner;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        owner.activity.getCodeView.setText(owner.activity.getResources().getString(R.string.get_code_with_time, seconds));
        owner.activity.getCodeView.setEnabled(false);
    }
}
