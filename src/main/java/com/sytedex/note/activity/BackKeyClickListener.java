/*
 * Turns a click into a back-key down event with repeat count zero and passes it to the lock code
 * activity's onKeyDown, so the click takes the same path as the hardware back key.
 */
package com.sytedex.note.activity;

import android.view.KeyEvent;
import android.view.View;

class BackKeyClickListener implements View.OnClickListener {
    final LockCodeActivity activity;

    BackKeyClickListener(LockCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
    }
}
