/*
 * Scrolls MainActivity's note list to the top and then starts a refresh.
 */
package com.sytedex.note.activity;

class ScrollToTopRunnable implements Runnable {

	final MainActivity activity;

	ScrollToTopRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.noteList.setSelection(0);
		activity.noteList.startRefresh();
	}

}
