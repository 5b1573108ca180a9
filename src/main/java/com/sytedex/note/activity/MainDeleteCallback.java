/*
 * Handles the server reply to deleting a note in MainActivity. On success it removes the item at
 * deletePosition from the note adapter; otherwise it shows a connection-error toast or a toast
 * with the server's message.
 */
package com.sytedex.note.activity;

import android.text.TextUtils;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

class MainDeleteCallback extends JsonResponseCallback {
    final MainActivity activity;

    MainDeleteCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // -999 marks a response that could not be parsed
        int code = -999;
        String des;
        try {
            JSONObject object = new JSONObject(response);
            // A JSON object without "code" defaults to 1 and counts as success; the initial -999
            // remains only when parsing fails.
            code = object.optInt("code", 1);
            des = object.optString("des");
        } catch (Exception e) {
            e.printStackTrace();
            des = "";
        }

        try {
            if (code > 0) {
                // Uses deletePosition as it stands when the reply arrives, not as it stood when
                // the request was sent.
                this.activity.noteAdapter.removeItem(this.activity.deletePosition);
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
