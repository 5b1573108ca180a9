/*
 * Broadcast receiver that reloads AlbumImageFolderActivity's folder list and passes it to the
 * folder adapter when its broadcast arrives.
 */
package com.sytedex.note.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

class AlbumFolderScanReceiver extends BroadcastReceiver {
    final AlbumImageFolderActivity activity;

    AlbumFolderScanReceiver(AlbumImageFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // loadFolders() runs before setData so the adapter receives the fresh folders. An
        // exception from either step ends in the no_sdcard toast.
        try {
            this.activity.loadFolders();
            this.activity.folderAdapter.setData(this.activity.folders);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(this.activity.mContext, R.string.no_sdcard);
        }
    }
}
