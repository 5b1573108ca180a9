/*
 * Handles a tap on get-code in LoginActivity. With an empty trimmed phone it only shows a hint
 * toast; otherwise it moves focus and the keyboard to the code field and asks the activity to send
 * the code.
 */
package com.sytedex.note.activity;

import android.text.TextUtils;
import android.view.View;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

/**
 * 获取验证码
 */
class LoginGetCodeClickListener implements View.OnClickListener {
    /** 登录界面 */
    final LoginActivity activity;

    LoginGetCodeClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.phone = activity.phoneEdit.getPhoneCode().trim();
        if (TextUtils.isEmpty(activity.phone)) {
            CommonUtils.showToast(activity.mContext, R.string.input_phone_hint);
        } else {
            // Focus moves before sendCode, so the user can type the code when it arrives.
            activity.codeEdit.requestFocus();
            CommonUtils.showSoftInput(activity.codeEdit);
            activity.sendCode();
        }
    }
}
