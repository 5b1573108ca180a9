/*
 * Upload completion callback that recycles the given bitmap only when the upload reports success.
 * On failure the bitmap is left untouched; after recycling it can no longer be drawn.
 */
package com.sytedex.note.activity;

import android.graphics.Bitmap;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class BitmapRecycleUploadHandler implements UpCompletionHandler {
    final NoteDetailActivity activity;
    final Bitmap bitmap;

    BitmapRecycleUploadHandler(NoteDetailActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            bitmap.recycle();
        }
    }
}
