/*
 * Dialog button handler that dismisses the dialog and closes NoteDetailActivity with RESULT_OK; it
 * saves nothing itself.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.content.DialogInterface;

class NoteDetailExitListener implements DialogInterface.OnClickListener {
    final NoteDetailActivity activity;

    NoteDetailExitListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Set before finish() so the caller receives it.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
