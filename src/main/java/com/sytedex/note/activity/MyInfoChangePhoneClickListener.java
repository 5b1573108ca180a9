/*
 * Starts LoginActivity with startActivity and signals the mode only through the integer extra
 * "intent_type" set to 2, so no result comes back to MyInfoActivity.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens LoginActivity in change-phone mode from the personal info page.
 */
class MyInfoChangePhoneClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoChangePhoneClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.mContext, LoginActivity.class);
        intent.putExtra("intent_type", 2);
        this.activity.startActivity(intent);
    }
}
