/*
 * Opens the terms-of-service page in WebViewActivity when the login screen's agreement link is
 * tapped, passing the page address in the intent_url extra.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

class LoginRuleLinkClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRuleLinkClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.mContext, WebViewActivity.class);
        intent.putExtra("intent_url", "http://notes.example/rule.html");
        activity.startActivity(intent);
    }

}
