/*
 * Confirm button for the multi-picture album screen. It puts the selected PicInfo list into the
 * activity's shared extras bundle under "intent_images", returns that bundle with RESULT_OK and
 * closes.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class AlbumConfirmClickListener implements View.OnClickListener {
    final AlbumImageFileActivity activity;

    AlbumConfirmClickListener(AlbumImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        this.activity.extras.putParcelableArrayList("intent_images", this.activity.selectedPictures);
        intent.putExtras(this.activity.extras);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
