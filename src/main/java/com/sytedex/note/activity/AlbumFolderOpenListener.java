/*
 * Opens AlbumImageFolderActivity from the picture grid for a result with request code 103, so the
 * chosen folder comes back through the file activity's onActivityResult.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

class AlbumFolderOpenListener implements View.OnClickListener {
    final AlbumImageFileActivity activity;

    AlbumFolderOpenListener(AlbumImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.mContext, AlbumImageFolderActivity.class);
        this.activity.startActivityForResult(intent, 103);
    }
}
