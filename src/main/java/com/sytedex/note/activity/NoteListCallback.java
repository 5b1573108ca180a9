/*
 * Applies one page of the note-list response to MainActivity. On success, page 0 replaces the
 * adapter data and later pages are appended; otherwise paging is turned off and an error toast is
 * shown.
 */
package com.sytedex.note.activity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sytedex.note.R;
import com.sytedex.note.bean.NoteInfo;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;

import org.json.JSONObject;

/**
 * 笔记列表
 */
class NoteListCallback extends JsonResponseCallback {

	final MainActivity activity;

	NoteListCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String responseString) {
		// -999 remains only when the JSON cannot be parsed; a missing code defaults to 1.
		int code = -999;
		String des = "";
		try {
			JSONObject mObject = new JSONObject(responseString);
			code = mObject.optInt("code", 1);
			des = mObject.optString("des");

			if (code > 0) {
				activity.notes = JSON.parseArray(mObject.optString("result"),
						NoteInfo.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (code > 0) {
				if (activity.pageNum == 0) {
					activity.noteAdapter.setData(activity.notes);
					activity.noteList.stopRefresh();
				} else {
					activity.noteAdapter.addData(activity.notes);
					activity.noteList.stopLoadMore();
				}
				activity.noteList.setPullLoadEnable(true);
			} else {
				activity.noteList.setPullLoadEnable(false);

				if (code == -999) {
					CommonUtils.showToast(activity.mContext,
							R.string.connct_error);
				} else {
					if (!TextUtils.isEmpty(des)) {
						CommonUtils.showToast(activity.mContext, des);
					}
				}

				// A failed later page moves pageNum back one so the next load-more asks for it
				// again; on page 0, only a code of exactly 0 clears the list.
				if (activity.pageNum > 0) {
					activity.pageNum--;
				} else if (code == 0) {
					activity.noteAdapter.setData(null);
				}
				// Both stop calls run because either a refresh or a load-more may be pending when
				// the failure arrives.
				activity.noteList.stopRefresh();
				activity.noteList.stopLoadMore();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
}
