/*
 * Handles the server reply to an advice submission. It parses the JSON, then shows the server's
 * "des" text in the activity's message dialog, a connection-error toast, or a toast with the error
 * text.
 */
package com.sytedex.note.activity;

import android.text.TextUtils;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

class AdviceRequestCallback extends JsonResponseCallback {
    final AdviceActivity activity;

    AdviceRequestCallback(AdviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // -999 is kept only when the response is not valid JSON. A JSON object without "code" gets
        // 1 instead, so "{}" counts as success with an empty des and shows nothing.
        int code = -999;
        String des;
        try {
            JSONObject object = new JSONObject(response);
            code = object.optInt("code", 1);
            des = object.optString("des");
        } catch (Exception e) {
            e.printStackTrace();
            des = "";
        }

        try {
            if (code > 0) {
                if (!TextUtils.isEmpty(des)) {
                    this.activity.showMessageDialog(des);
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
