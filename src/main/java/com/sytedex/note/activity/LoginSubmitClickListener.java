/*
 * Submits the login form. It refreshes the trimmed phone and code on the activity, then dispatches
 * on activity.type: types 0 and 1 call register and type 2 calls changePhone.
 */
package com.sytedex.note.activity;

import android.view.View;

/**
 * 提交
 */
class LoginSubmitClickListener implements View.OnClickListener {
    /** 登录界面 */
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phone = activity.phoneEdit.getPhoneCode().trim();
        activity.code = activity.codeEdit.getText().toString().trim();
        // Any other type value leaves submit without effect.
        if (activity.type == 0
                || activity.type == 1) {
            activity.register();
        } else if (activity.type == 2) {
            activity.changePhone();
        }
    }
}
