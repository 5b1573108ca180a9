/*
 * Completion callback for one image in a chain of uploads. On success it appends the file name and
 * its size in KB to the activity's comma-separated picKeys and picSizes, starts the next upload,
 * then deletes the local file. On failure it only moves on, so that picture is left out of both
 * lists and its file is kept.
 */
package com.sytedex.note.activity;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

import org.json.JSONObject;

class UploadResultHandler implements UpCompletionHandler {
    final NoteDetailActivity activity;
    final String fileName;
    final long fileSize;
    final String filePath;

    UploadResultHandler(NoteDetailActivity activity, String fileName, long fileSize, String filePath) {
        this.activity = activity;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.filePath = filePath;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
        if (info.isOK()) {
            this.activity.picKeys.append(this.fileName).append(",");
            // Integer division truncates; for example, 150000 bytes is recorded as 146.
            this.activity.picSizes.append(this.fileSize / 1024).append(",");
            this.activity.uploadNextPic();
            new File(this.filePath).delete();
            return;
        }
        this.activity.uploadNextPic();
    }
}
