/*
 * Handles the reply to loading one note. It parses "result" into the activity's note, then calls
 * loadNote() on success or shows a connection-error or server-message toast.
 */
package com.sytedex.note.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sytedex.note.R;
import com.sytedex.note.bean.NoteInfo;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

class NoteDetailLoadCallback extends JsonResponseCallback {
    final NoteDetailActivity activity;

    NoteDetailLoadCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        String des = "";
        int code = -999;

        try {
            JSONObject object = new JSONObject(response);
            code = object.optInt("code", 1);
            des = object.optString("des");
            // This parse also runs for error replies, so note may be overwritten on failure too.
            // If it throws, code and des keep the values already read.
            this.activity.note = JSON.parseObject(object.optString("result"), NoteInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (code > 0) {
                this.activity.loadNote();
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
