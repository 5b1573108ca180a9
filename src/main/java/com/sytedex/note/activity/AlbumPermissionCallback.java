/*
 * Handles the storage permission result requested by StoragePermissionClickListener: once granted,
 * it opens AlbumImageFileActivity with the activity's current picture list and a limit of nine,
 * and expects the result under request code 101. A denial does nothing.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mylhyl.acp.AcpListener;

import java.util.List;

class AlbumPermissionCallback implements AcpListener {
    final StoragePermissionClickListener listener;

    AlbumPermissionCallback(StoragePermissionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(listener.activity.mContext, AlbumImageFileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_piccount", 9);
        bundle.putParcelableArrayList("intent_images", listener.activity.pics);
        intent.putExtras(bundle);
        listener.activity.startActivityForResult(intent, 101);
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
    }
}
