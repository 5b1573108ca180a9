/*
 * Click listener that calls showForgetDialog on the lock code activity it holds.
 */
package com.sytedex.note.activity;

import android.view.View;

class LockCodeButtonClickListener implements View.OnClickListener {
    final LockCodeActivity activity;

    LockCodeButtonClickListener(LockCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showForgetDialog();
    }
}
