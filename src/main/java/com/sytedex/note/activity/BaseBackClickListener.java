/*
 * Click handler that passes a tap to BaseActivity.onKeyDown as a back-key down event, so the
 * activity's back handling in onKeyDown also applies to the tap.
 */
package com.sytedex.note.activity;

import android.view.KeyEvent;
import android.view.View;

class BaseBackClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Simulates a press of the back key
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
    }
}
