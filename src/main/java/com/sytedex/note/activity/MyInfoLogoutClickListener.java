/*
 * Hands a click on the logout control to MyInfoActivity.showLogoutDialog, which decides what
 * follows.
 */
package com.sytedex.note.activity;

import android.view.View;

/**
 * Shows the logout dialog.
 */
class MyInfoLogoutClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoLogoutClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLogoutDialog();
    }
}
