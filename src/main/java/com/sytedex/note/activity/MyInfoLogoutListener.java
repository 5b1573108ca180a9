/*
 * Logout confirmation handler. It dismisses the dialog, clears user data through the application
 * singleton, then starts StartAppActivity; it does not finish this activity.
 */
package com.sytedex.note.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytedex.note.application.MyApplication;

class MyInfoLogoutListener implements DialogInterface.OnClickListener {
    final MyInfoActivity activity;

    MyInfoLogoutListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MyApplication.getInstance().clearUserData();
        Intent intent = new Intent(this.activity.mContext, StartAppActivity.class);
        this.activity.startActivity(intent);
    }
}
