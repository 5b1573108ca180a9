/*
 * Opens the terms-of-service page in WebViewActivity from the start screen, passing its address in
 * the intent_url extra, exactly as the login screen's link listener does.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

class RuleLinkClickListener implements View.OnClickListener {
    final StartAppActivity activity;

    RuleLinkClickListener(StartAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(activity.mContext, WebViewActivity.class);
        intent.putExtra("intent_url", "http://notes.example/rule.html");
        activity.startActivity(intent);
    }

}
