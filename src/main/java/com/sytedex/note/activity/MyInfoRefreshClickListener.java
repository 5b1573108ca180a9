package com.sytedex.note.activity;

import android.view.View;

/**
 * Despite the name, this click only shows the logout dialog.
 */
class MyInfoRefreshClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoRefreshClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showLogoutDialog();
    }
}
