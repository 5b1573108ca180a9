/*
 * Handles the storage reply for MyInfoActivity. It parses "result" into myInfo, then fills the
 * total and used storage text views and the dashboard gauge.
 */
package com.sytedex.note.activity;

import com.alibaba.fastjson.JSON;
import com.sytedex.note.bean.MyInfo;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

class MyInfoLoadCallback extends JsonResponseCallback {
    final MyInfoActivity activity;

    MyInfoLoadCallback(MyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        int code = -999;

        try {
            JSONObject object = new JSONObject(response);
            // A reply that is not JSON leaves code at -999, and nothing is shown; a missing "code"
            // defaults to 1.
            code = object.optInt("code", 1);
            this.activity.myInfo = JSON.parseObject(object.optString("result"), MyInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (code > 0) {
            try {
                this.activity.totalStorageView.setText(this.activity.myInfo.getTotalStorage());
                this.activity.usedStorageView.setText(this.activity.myInfo.getUsed());
                // Scales percent by 100 and truncates it with the int cast, so 0.456 gives 45.
                this.activity.dashboard.setRealTimeValue((int) (this.activity.myInfo.getPercent() * 100.0D));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
