package com.sytedex.note.activity;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the activity is not touched.
 */
class MyInfoDialogDismissListener implements DialogInterface.OnClickListener {
    final MyInfoActivity activity;

    MyInfoDialogDismissListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
