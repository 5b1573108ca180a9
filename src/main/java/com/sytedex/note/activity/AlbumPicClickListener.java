/*
 * Click listener bound to one PicInfo that removes that picture's path from
 * AlbumImageFileActivity's selection when its view is tapped.
 */
package com.sytedex.note.activity;

import android.view.View;

import com.sytedex.note.bean.PicInfo;

class AlbumPicClickListener implements View.OnClickListener {
    final AlbumImageFileActivity activity;
    final PicInfo info;

    AlbumPicClickListener(AlbumImageFileActivity activity, PicInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        this.activity.removeSelectedPicture(this.info.getPath());
    }
}
