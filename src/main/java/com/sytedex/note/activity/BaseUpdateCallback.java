/*
 * Handles the update-check reply for BaseActivity. It stores the parsed "result" object as
 * mUpdateStateInfo and, when the code is positive, shows the update dialog through CommonUtils.
 */
package com.sytedex.note.activity;

import com.alibaba.fastjson.JSON;
import com.sytedex.note.bean.UpdateStateInfo;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

class BaseUpdateCallback extends JsonResponseCallback {
    final BaseActivity activity;

    BaseUpdateCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        int code = -999;

        try {
            JSONObject object = new JSONObject(response);
            code = object.optInt("code", 1);
            // If this parse throws, code is already set and mUpdateStateInfo keeps its earlier
            // value. A reply that is not JSON leaves code at -999, and no dialog is shown.
            this.activity.mUpdateStateInfo = JSON.parseObject(object.optString("result"), UpdateStateInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (code > 0) {
            try {
                CommonUtils.showUpdateDialog(this.activity.mContext, this.activity.mUpdateStateInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
