/*
 * Opens PreviewImagePagerActivity when a picture in the note's list is tapped. It passes the
 * tapped position and the full picture list and expects the result under request code 101, the
 * same code the album picker uses.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class NoteDetailItemClickListener implements AdapterView.OnItemClickListener {
    final NoteDetailActivity activity;

    NoteDetailItemClickListener(NoteDetailActivity noteDetailActivity) {
        activity = noteDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.mContext, PreviewImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("intent_position", position);
        bundle.putParcelableArrayList("intent_images", activity.pics);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 101);
    }
}
