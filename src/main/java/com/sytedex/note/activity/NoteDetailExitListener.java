package com.sytedex.note.activity;

import android.content.DialogInterface;

/**
 * Exit button of the note detail dialog.
 */
class NoteDetailExitListener implements DialogInterface.OnClickListener {
    final NoteDetailActivity activity;

    NoteDetailExitListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // -1 is Activity.RESULT_OK, set before finish() so the caller receives it.
        this.activity.setResult(-1);
        this.activity.finish();
    }
}
