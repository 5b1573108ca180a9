/*
 * Shows the save-failed toast on the UI thread after SaveImageRunnable catches an exception.
 */
package com.sytedex.note.activity;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

/**
 * 图片保存失败提示
 */
class SaveFailedRunnable implements Runnable {
    /** 图片保存事件监听 */
    final SaveImageRunnable owner;

    SaveFailedRunnable(SaveImageRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The context is reached through SaveImageRunnable, SavePermissionListener,
        // PopupMenuClickListener, ShowMenuClickListener and then the activity.
        CommonUtils.showToast(owner.owner.owner.owner.activity.mContext, R.string.save_failed);
    }
}
