/*
 * Opens the picture menu for the current preview image. It passes whether that image's type equals
 * PicInfo.PIC_URL, and a PopupMenuClickListener for the items. The popup is stored on the activity
 * so an item click can close it; it is shown at the bottom center relative to the tapped view.
 */
package com.sytedex.note.activity;

import android.view.Gravity;
import android.view.View;

import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.view.popup.PictureMenuPopup;

/**
 * 显示菜单的监听处理
 */
class ShowMenuClickListener implements View.OnClickListener {
    /** 图片预览界面 */
    final PreviewImagePagerActivity activity;

    ShowMenuClickListener(PreviewImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupMenu = new PictureMenuPopup(activity.mContext,
                    activity.images.get(activity.position).getUrlOrFile() == PicInfo.PIC_URL,
                    new PopupMenuClickListener(this));
        activity.popupMenu.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
