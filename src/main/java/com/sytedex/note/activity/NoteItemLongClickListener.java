/*
 * Long-pressing a note stores its adapter index (position minus one) on MainActivity and shows the
 * delete dialog; position 0 returns false, so that press is not consumed.
 */
package com.sytedex.note.activity;

import android.view.View;
import android.widget.AdapterView;

class NoteItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final MainActivity activity;

	NoteItemLongClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.deletePosition = position - 1;
		if (activity.deletePosition < 0) {
			return false;
		}
		activity.showDeleteDialog();

		return true;
	}

}
