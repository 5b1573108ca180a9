/*
 * Click handler that opens WebViewActivity with a fixed rule page address in the "intent_url"
 * extra, building the intent from the owning AboutActivity's context.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

class AboutRuleClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutRuleClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.mContext, WebViewActivity.class);
        intent.putExtra("intent_url", "http://app.example/rule.html");
        this.activity.startActivity(intent);
    }
}
