/*
 * Click listener for a thumbnail in the picked-image strip. It reaches the album activity through
 * the AlbumItemClickListener that created it and removes its picture from the selection.
 */
package com.sytedex.note.activity;

import android.view.View;

import com.sytedex.note.bean.PicInfo;

class AlbumPickedImageClickListener implements View.OnClickListener {
    final AlbumItemClickListener parent;
    final PicInfo info;

    AlbumPickedImageClickListener(AlbumItemClickListener parent, PicInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        this.parent.activity.removeSelectedPicture(this.info.getPath());
    }
}
