/*
 * Opens NoteDetailActivity with no extras when the add control is tapped, asking for a result
 * under request code 104 so MainActivity can react.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

class AddNoteClickListener implements View.OnClickListener {

	final MainActivity activity;

	AddNoteClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity.mContext, NoteDetailActivity.class);
		activity.startActivityForResult(intent, 104);
	}

}
