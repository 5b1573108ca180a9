/*
 * Keeps LoginActivity's submit button in step with its phone and code fields. After any edit it
 * re-reads both trimmed values into the activity's phone and code fields and enables submit only
 * when both are non-empty; the other two callbacks do nothing.
 */
package com.sytedex.note.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 判断输入框的状态
 */
class LoginFieldWatcher implements TextWatcher {
    /** 登录界面 */
    final LoginActivity activity;

    LoginFieldWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes input of only whitespace count as empty, e.g. "  " keeps submit disabled.
        activity.phone = activity.phoneEdit.getPhoneCode().trim();
        activity.code = activity.codeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(activity.phone) && !TextUtils.isEmpty(activity.code)) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
