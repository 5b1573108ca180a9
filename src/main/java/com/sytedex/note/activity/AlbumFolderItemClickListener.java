/*
 * Handles a tap on a folder row in AlbumImageFolderActivity by returning that folder to the caller
 * with RESULT_OK and closing the screen.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sytedex.note.bean.FolderInfo;

class AlbumFolderItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumImageFolderActivity activity;

    AlbumFolderItemClickListener(AlbumImageFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Finds the tapped folder by using position directly as an index into the adapter's data
        // list.
        FolderInfo info = this.activity.folderAdapter.getData().get(position);
        Intent intent = new Intent();
        // The folder path goes under "intent_title" and its display name under
        // "intent_folder_name".
        intent.putExtra("intent_title", info.getPath());
        intent.putExtra("intent_folder_name", info.getDisplayName());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
