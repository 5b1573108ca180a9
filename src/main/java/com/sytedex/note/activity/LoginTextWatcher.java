/*
 * Enables LoginActivity's submit button only while both the trimmed phone and the trimmed code are
 * non-empty. It recomputes both values after every edit and stores them on the activity, the same
 * rule as LoginFieldWatcher.
 */
package com.sytedex.note.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 输入文本改变事件监听
 */
class LoginTextWatcher implements TextWatcher {
    /**  登录界面 */
    final LoginActivity activity;

    LoginTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read whichever one changed, so one watcher instance can serve either
        // field.
        activity.phone = activity.phoneEdit.getPhoneCode().trim();
        activity.code = activity.codeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(activity.phone) && !TextUtils.isEmpty(activity.code)) {
            activity.submitButton.setEnabled(true);
        } else {
            activity.submitButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }
}
