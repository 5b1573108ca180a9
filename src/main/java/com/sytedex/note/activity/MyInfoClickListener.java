/*
 * Opens MyInfoActivity from MainActivity when the attached view is tapped; unlike the add-note
 * listener, it asks for no result.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.view.View;

class MyInfoClickListener implements View.OnClickListener {

	final MainActivity activity;

	MyInfoClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity.mContext, MyInfoActivity.class);
		activity.startActivity(intent);
	}

}
