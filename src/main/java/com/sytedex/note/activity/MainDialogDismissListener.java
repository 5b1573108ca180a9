/*
 * Dialog button handler for MainActivity that only dismisses the dialog; it keeps the activity
 * reference but does not use it here.
 */
package com.sytedex.note.activity;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
