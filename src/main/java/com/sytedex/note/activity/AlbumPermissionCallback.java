package com.sytedex.note.activity;

import android.content.Intent;
import android.os.Bundle;

import com.mylhyl.acp.AcpListener;

import java.util.List;

class AlbumPermissionCallback implements AcpListener {
    final StoragePermissionClickListener wrapper;

    AlbumPermissionCallback(StoragePermissionClickListener listener) {
        wrapper = listener;
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(wrapper.activity.mContext, AlbumImageFileActivity.class);
        Bundle bundle = new Bundle();
        // Passes the nine-picture cap and the current selection. Results come back under request
        // code 101, the same as from the preview.
        bundle.putInt("intent_piccount", 9);
        bundle.putParcelableArrayList("intent_images", wrapper.activity.pics);
        intent.putExtras(bundle);
        wrapper.activity.startActivityForResult(intent, 101);
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
    }
}
