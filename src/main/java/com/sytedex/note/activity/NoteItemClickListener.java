/*
 * Opens the tapped note in NoteDetailActivity with intent_type 1 and its note ID, asking for a
 * result under request code 104.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sytedex.note.bean.NoteInfo;

class NoteItemClickListener implements AdapterView.OnItemClickListener {

	final MainActivity activity;

	NoteItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions are one ahead of adapter indexes, so position 0 maps to -1 and is
		// ignored, while position 3 opens item 2; the index stays stored on the activity.
		activity.deletePosition = position - 1;
		if (activity.deletePosition < 0) {
			return;
		}

		NoteInfo note = activity.noteAdapter.getData()
				.get(activity.deletePosition);
		Intent intent = new Intent(activity.mContext, NoteDetailActivity.class);
		intent.putExtra("intent_type", 1);
		intent.putExtra("intent_noteid", note.getNoteID());
		activity.startActivityForResult(intent, 104);

	}

}
