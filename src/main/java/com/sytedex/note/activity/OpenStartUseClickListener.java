/*
 * Opens LoginActivity from the start screen when the start control is clicked, tagging the intent
 * so LoginActivity knows this entry point.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开登录界面事件监听
 */
class OpenStartUseClickListener implements View.OnClickListener {
    /** 开始界面 */
    final StartAppActivity activity;

    OpenStartUseClickListener(StartAppActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, LoginActivity.class);
        // Sends type 0. OpenLoginClickListener sends 1 to the same LoginActivity.
        intent.putExtra("intent_type", 0);
        // StartAppActivity stays open here; LoginRegisterCallback finishes it after a successful
        // login.
        activity.startActivity(intent);
    }
}
