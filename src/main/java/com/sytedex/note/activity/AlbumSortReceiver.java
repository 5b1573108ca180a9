/*
 * Broadcast receiver that reloads AlbumImageFileActivity's pictures, sorts them with the
 * activity's ModifiedTimeComparator and hands the sorted list to the adapter.
 */
package com.sytedex.note.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;

class AlbumSortReceiver extends BroadcastReceiver {
    final AlbumImageFileActivity activity;

    AlbumSortReceiver(AlbumImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            this.activity.loadPictures();
            // Sorts the activity's list in place before setData, so the adapter gets the ordered
            // list. An exception before setData leaves the adapter's old data in place.
            Collections.sort(this.activity.pictures, this.activity.new ModifiedTimeComparator());
            this.activity.adapter.setData(this.activity.pictures);
        } catch (Exception e) {
        }
    }
}
