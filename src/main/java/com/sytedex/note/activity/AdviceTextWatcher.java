package com.sytedex.note.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables the submit button only while the content has text.
 */
class AdviceTextWatcher implements TextWatcher {
    final AdviceActivity activity;

    AdviceTextWatcher(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Spaces alone count as empty.
        this.activity.submitButton.setEnabled(!TextUtils.isEmpty(editable.toString().trim()));
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
