package com.sytedex.note.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the code once the fourth dot is filled. The check is posted a little later so the fourth
 * dot is drawn before the input is judged and cleared.
 */
class LastDigitWatcher implements TextWatcher {
    final LockCodeActivity activity;

    LastDigitWatcher(LockCodeActivity lockCodeActivity) {
        activity = lockCodeActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the dot changes its text too, but only a filled dot starts a check.
        if(editable.length() > 0) {
            new Handler().postDelayed(new LockCodeCheckRunnable(this), 100);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
