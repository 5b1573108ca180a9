/*
 * Handles the server reply to a login-code request. It parses code and des from the JSON, then
 * starts the countdown on success, or re-enables the get-code view and shows a toast on failure.
 */
package com.sytedex.note.activity;

import android.text.TextUtils;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

class LoginCodeCallback extends JsonResponseCallback {

	final LoginActivity activity;

	LoginCodeCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String responseString) {
		// -999 survives only when the JSON cannot be parsed, and later selects the
		// connection-error toast; a missing code key defaults to 1 and counts as success.
		int code = -999;
		String des = "";
		try {
			JSONObject mObject = new JSONObject(responseString);
			code = mObject.optInt("code", 1);
			des = mObject.optString("des");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (code > 0) {
				activity.countdownTimer
						.start(LoginActivity.countdownSeconds);
				if (!TextUtils.isEmpty(des)) {
					CommonUtils.showToast(activity.mContext, des);
				}
			} else {
				activity.getCodeView.setEnabled(true);
				if (code == -999) {
					CommonUtils.showToast(activity.mContext,
							R.string.connct_error);
				} else {
					if (!TextUtils.isEmpty(des)) {
						CommonUtils.showToast(activity.mContext, des);
					}
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
