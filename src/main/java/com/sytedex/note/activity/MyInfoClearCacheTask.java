/*
 * Delayed step of cache clearing. It runs the activity's clearCache(), empties cacheView's text,
 * dismisses the dialog saved by MyInfoClearCacheClickListener and shows a completion toast.
 */
package com.sytedex.note.activity;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

class MyInfoClearCacheTask implements Runnable {
    final MyInfoClearCacheClickListener listener;

    MyInfoClearCacheTask(MyInfoClearCacheClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.clearCache();
        this.listener.activity.cacheView.setText("");
        CommonUtils.dismissDialog(this.listener.activity.dialog, this.listener.activity);
        CommonUtils.showToast(this.listener.activity.mContext, R.string.str_clear_complete);
    }
}
