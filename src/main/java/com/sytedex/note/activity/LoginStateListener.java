/*
 * Relays the shared countdown timer's tick and finish events to the login screen, wrapping each in
 * a runnable posted to the UI thread so view updates run there whatever thread the timer calls
 * from.
 */
package com.sytedex.note.activity;

import com.sytedex.note.util.CountdownTimer;

class LoginStateListener implements CountdownTimer.CountdownListener {
    final LoginActivity activity;

    LoginStateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(final long time) {
        // 更新倒计时
        activity.runOnUiThread(new CountdownTickRunnable(this, time));
    }

    @Override
    public void onFinish() {
        // 恢复按钮状态
        activity.runOnUiThread(new ResetCodeButtonRunnable(this));
    }

}
