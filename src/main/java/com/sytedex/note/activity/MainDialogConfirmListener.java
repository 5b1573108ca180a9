/*
 * Positive button of MainActivity's delete dialog, which dismisses the dialog and then calls
 * deleteNote() on the activity.
 */
package com.sytedex.note.activity;

import android.content.DialogInterface;

class MainDialogConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.deleteNote();
    }
}
