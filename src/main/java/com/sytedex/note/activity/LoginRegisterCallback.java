/*
 * Drives the login request's screen state. A non-cancelable progress dialog opens when the request
 * starts and closes when the reply arrives. A positive code then saves the user, asks for the
 * update state, opens MainActivity and closes both the start and login screens. Other codes toast
 * a connection error or the server's description.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.request.base.Request;
import com.sytedex.note.R;
import com.sytedex.note.bean.UserInfo;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 登录结果
 */
class LoginRegisterCallback extends JsonResponseCallback {

	final LoginActivity activity;

	LoginRegisterCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(Request request) {
		super.onStart(request);

		activity.progressDialog = CommonUtils.showProgressDialog(activity.mContext,
				R.string.being_handle, false);
	}

	@Override
	public void onSuccess(String responseString) {
		try {
			// Dismissed before parsing, so the dialog goes away on every reply, parsable or not.
			CommonUtils.dismissDialog(activity.progressDialog, activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int code = -999;
		String des = "";
		try {
			JSONObject mObject = new JSONObject(responseString);
			// A missing "code" defaults to 1, so a reply without one takes the success path.
			code = mObject.optInt("code", 1);
			des = mObject.optString("des");

			activity.userInfo = JSON.parseObject(mObject.optString("result"), UserInfo.class);

		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (code > 0) {
				CommonUtils.saveUserInfo(activity.mContext, activity.userInfo);
				activity.mUserId = activity.userInfo.getUserID();

				activity.getUserUpdateStat("2");

				Intent intent = new Intent(activity.mContext,
						MainActivity.class);
				activity.startActivity(intent);
				// The start screen is closed as well, so it is not left under MainActivity.
				if (StartAppActivity.getInstance() != null) {
					StartAppActivity.getInstance().finish();
				}
				activity.finish();
			} else {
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
