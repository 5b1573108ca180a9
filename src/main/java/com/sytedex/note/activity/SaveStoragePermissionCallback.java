package com.sytedex.note.activity;

import android.view.Gravity;

import com.mylhyl.acp.AcpListener;
import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.view.popup.PanelPopupWindow;

import java.util.Iterator;
import java.util.List;

class SaveStoragePermissionCallback implements AcpListener {
    final SaveClickListener listener;

    SaveStoragePermissionCallback(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
    }

    @Override
    public void onGranted() {
        // Show the loading popup only if some picture is a local file
        boolean found;
        // A linear search stops at the first PicInfo whose getUrlOrFile() is PIC_SDFILE. An empty
        // list leaves found false.
        Iterator<PicInfo> iterator = listener.activity.pendingPics.iterator();
        while(true) {
            if(iterator.hasNext()) {
                if(iterator.next().getUrlOrFile() == PicInfo.PIC_SDFILE) {
                    found = true;
                    break;
                }
            }
            else {
                found = false;
                break;
            }
        }

        if(found) {
            listener.activity.loadingDialog = new PanelPopupWindow(listener.activity.mContext);
            listener.activity.loadingDialog.showAtLocation(listener.activity.rl_toolbar_panel, Gravity.CENTER, 0, 0);
        }

        // Called whether or not the popup is shown, and only once the storage request in
        // SaveClickListener passes.
        listener.activity.uploadNextPic();
    }
}
