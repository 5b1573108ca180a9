/*
 * Click handler that shows the soft keyboard for lockCodeInput, so tapping the view lets the user
 * type into that field.
 */
package com.sytedex.note.activity;

import android.view.View;

import com.sytedex.note.util.CommonUtils;

class LockCodeClickListener implements View.OnClickListener {
    final LockCodeActivity activity;

    LockCodeClickListener(LockCodeActivity lockCodeActivity) {
        activity = lockCodeActivity;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.showKeyboard(activity.lockCodeInput);
    }
}
