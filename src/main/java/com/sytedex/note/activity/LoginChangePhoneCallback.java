/*
 * Reads the server's reply to a phone change and keeps the returned user on the LoginActivity. A
 * positive code closes that screen.
 */
package com.sytedex.note.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sytedex.note.R;
import com.sytedex.note.bean.UserInfo;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

class LoginChangePhoneCallback extends JsonResponseCallback {

	final LoginActivity activity;

	LoginChangePhoneCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String responseString) {
		int code = -999;
		String des = "";
		try {
			JSONObject mObject = new JSONObject(responseString);
			code = mObject.optInt("code", 1);
			// code and des are read before the result is parsed, so a bad "result" still leaves
			// them set.
			des = mObject.optString("des");

			activity.userInfo = JSON.parseObject(mObject.optString("result"), UserInfo.class);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Any description is toasted before the outcome is checked, so it shows on success too.
		if (!TextUtils.isEmpty(des)) {
			CommonUtils.showToast(activity.mContext, des);
		}

		try {
			if (code > 0) {
				activity.finish();
			} else {
				if (code == -999) {
					CommonUtils.showToast(activity.mContext,
							R.string.connct_error);
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}
}
