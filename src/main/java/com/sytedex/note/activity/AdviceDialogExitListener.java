package com.sytedex.note.activity;

import android.content.DialogInterface;

/**
 * Exit button of the advice message dialog.
 */
class AdviceDialogExitListener implements DialogInterface.OnClickListener {
    final AdviceActivity activity;

    AdviceDialogExitListener(AdviceActivity activity) {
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
