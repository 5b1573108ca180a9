/*
 * Dismisses the activity's loading dialog first, then parses code and des from the JSON reply. A
 * positive code with a non-empty des shows des in the error dialog and keeps the screen open. A
 * code of -999, left only when the reply is not JSON, gives a connection-error toast, and other
 * codes toast des if it is present.
 */
package com.sytedex.note.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

/**
 * Handles the reply to saving a note from the detail screen.
 */
class NoteDetailSaveCallback extends JsonResponseCallback {
    final NoteDetailActivity activity;

    NoteDetailSaveCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Done before parsing so the dialog closes even when the reply is malformed or a later
        // step throws.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }

        int code = -999;
        String des;
        try {
            JSONObject object = new JSONObject(response);
            // A JSON object without "code" defaults to 1, so "{}" counts as a plain success and
            // closes the screen.
            code = object.optInt("code", 1);
            des = object.optString("des");
        } catch (Exception e) {
            e.printStackTrace();
            des = "";
        }

        try {
            if (code > 0) {
                if (!TextUtils.isEmpty(des)) {
                    this.activity.showErrorDialog(des);
                } else {
                    // Only success with an empty des returns RESULT_OK and closes the screen.
                    this.activity.setResult(Activity.RESULT_OK);
                    this.activity.finish();
                }
            } else if (code == -999) {
                CommonUtils.showToast(this.activity.mContext, R.string.connct_error);
            } else if (!TextUtils.isEmpty(des)) {
                CommonUtils.showToast(this.activity.mContext, des);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
