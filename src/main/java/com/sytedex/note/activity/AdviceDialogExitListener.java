/*
 * Dialog button handler for AdviceActivity that dismisses the dialog, reports RESULT_OK to
 * whatever started the activity, and then closes it.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.content.DialogInterface;

class AdviceDialogExitListener implements DialogInterface.OnClickListener {
    final AdviceActivity activity;

    AdviceDialogExitListener(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before finish() so the dialog window is not left attached to a finishing
        // activity.
        dialog.dismiss();
        // Set before finish() so the caller receives it.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
