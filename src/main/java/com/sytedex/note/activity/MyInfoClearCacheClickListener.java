/*
 * Shows a loading dialog and stores it on MyInfoActivity, then posts MyInfoClearCacheTask to run
 * one second later on the current thread's looper; the task dismisses that same dialog.
 */
package com.sytedex.note.activity;

import android.os.Handler;
import android.view.View;

import com.sytedex.note.util.CommonUtils;

class MyInfoClearCacheClickListener implements View.OnClickListener {
    final MyInfoActivity activity;

    MyInfoClearCacheClickListener(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dialog = CommonUtils.showLoadingDialog(this.activity.mContext);
        (new Handler()).postDelayed(new MyInfoClearCacheTask(this), 1000L);
    }
}
