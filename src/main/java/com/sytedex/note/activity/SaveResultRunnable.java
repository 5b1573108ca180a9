/*
 * Reports a finished copy on the UI thread. On success it shows a toast and broadcasts a media
 * scanner request for the copied file; on failure it shows the save-failed toast.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.net.Uri;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

/**
 * 保存图片处理
 */
class SaveResultRunnable implements Runnable {
    /** 图片储存事件监听 */
    final SaveImageRunnable owner;
    final boolean saveSucceeded;
    final String filePath;

    SaveResultRunnable(SaveImageRunnable owner, boolean saveSucceeded, String filePath) {
        this.owner = owner;
        this.saveSucceeded = saveSucceeded;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        if (saveSucceeded) {
            CommonUtils.showToast(owner.owner.owner.owner.activity.mContext, R.string.save_success);
            owner.owner.owner.owner.activity.mContext.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + filePath)));
        } else {
            CommonUtils.showToast(owner.owner.owner.owner.activity.mContext, R.string.save_failed);
        }
    }
}
