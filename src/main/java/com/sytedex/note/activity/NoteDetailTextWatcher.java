/*
 * Watches NoteDetailActivity's title field. After every change it stores the trimmed title on the
 * activity and enables the right toolbar action only when that title is non-empty.
 */
package com.sytedex.note.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class NoteDetailTextWatcher implements TextWatcher {
    final NoteDetailActivity activity;

    NoteDetailTextWatcher(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming makes a title of only spaces, such as "   ", count as empty, which disables the
        // action.
        this.activity.title = this.activity.titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(this.activity.title)) {
            this.activity.toolbar_tv_right.setEnabled(false);
        } else {
            this.activity.toolbar_tv_right.setEnabled(true);
        }
    }

    /**
     * The other two callbacks are required by TextWatcher and do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
