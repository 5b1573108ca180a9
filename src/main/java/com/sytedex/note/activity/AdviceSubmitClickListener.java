/*
 * Submit button handler that copies the text of the content and contact fields into
 * AdviceActivity's content and phone fields, then calls submitAdvice() once both are set.
 */
package com.sytedex.note.activity;

import android.view.View;

class AdviceSubmitClickListener implements View.OnClickListener {
    final AdviceActivity activity;

    AdviceSubmitClickListener(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.content = this.activity.contentEdit.getText().toString();
        this.activity.phone = this.activity.contactEdit.getText().toString();
        this.activity.submitAdvice();
    }
}
