/*
 * From the start screen, opens LoginActivity with intent_type 1, which LoginSubmitClickListener
 * routes to register just as it does type 0.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开登录界面事件监听
 */
class OpenLoginClickListener implements View.OnClickListener {
    /** 开始界面 */
    final StartAppActivity activity;

    OpenLoginClickListener(StartAppActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, LoginActivity.class);
        // Sends type 1. OpenStartUseClickListener sends 0 to the same LoginActivity.
        intent.putExtra("intent_type", 1);
        activity.startActivity(intent);
    }
}
