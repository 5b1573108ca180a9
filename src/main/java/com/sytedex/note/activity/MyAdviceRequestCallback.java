/*
 * Handles the reply that lists the user's advice messages in MyAdviceActivity. A positive code
 * parses "result" into MsgBoardInfo objects and hands them to the adapter, a code of zero clears
 * the list, and other codes show toasts.
 */
package com.sytedex.note.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sytedex.note.R;
import com.sytedex.note.bean.MsgBoardInfo;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

class MyAdviceRequestCallback extends JsonResponseCallback {
    final MyAdviceActivity activity;

    MyAdviceRequestCallback(MyAdviceActivity activity) {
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
            // The list is parsed only on success. If that parse throws, messages keeps its
            // previous value, and setData receives that value.
            if (code > 0) {
                this.activity.messages = JSON.parseArray(object.optString("result"), MsgBoardInfo.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (code > 0) {
                this.activity.adapter.setData(this.activity.messages);
            } else {
                // At -999 des is always empty, because the JSON parse failed before des was read.
                // So only the connection-error toast shows; code 0 with a des both toasts and
                // clears the list.
                if (!TextUtils.isEmpty(des)) {
                    CommonUtils.showToast(this.activity.mContext, des);
                }

                if (code == -999) {
                    CommonUtils.showToast(this.activity.mContext, R.string.connct_error);
                }

                // No messages: clear the list
                if (code == 0) {
                    this.activity.adapter.setData(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
