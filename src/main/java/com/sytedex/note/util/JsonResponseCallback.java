package com.sytedex.note.util;

import com.lzy.okgo.request.base.Request;

/**
 * What a reply handler overrides. onSuccess and onResponse are one thing under two names: both
 * get the reply's body, and a failed request gives a body that is not JSON.
 */
public class JsonResponseCallback {

    public void onStart(Request request) {
    }

    public void onSuccess(String body) {
    }

    public void onResponse(String body) {
    }
}
