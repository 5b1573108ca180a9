/*
 * Runnable that ends a list view's refresh: it clears the refreshing flag, resets the header and
 * shows the current time as the last refresh.
 */
package com.sytedex.note.view.xlist;

import com.sytedex.note.R;

class XListRefreshFinisher implements Runnable {
    final XListViewByAutoLoad listView;

    XListRefreshFinisher(XListViewByAutoLoad listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        // A second run does nothing once the flag is cleared.
        if (this.listView.refreshing) {
            this.listView.refreshing = false;
            this.listView.resetHeader();
            this.listView.headerTimeText.setText(this.listView.context.getString(R.string.pull_to_refresh_lasttime_label) + this.listView.formatTime(System.currentTimeMillis()));
        }
    }
}
