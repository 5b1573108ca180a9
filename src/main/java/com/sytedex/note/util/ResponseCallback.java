package com.sytedex.note.util;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;

/**
 * Hands what the request reports to a JsonResponseCallback. A failure reaches it as an empty
 * body, which its handler cannot parse and so shows as a connection error.
 */
public class ResponseCallback extends StringCallback {

    private final JsonResponseCallback callback;

    public ResponseCallback(JsonResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStart(Request request) {
        callback.onStart(request);
    }

    @Override
    public void onSuccess(String body) {
        callback.onSuccess(body);
        callback.onResponse(body);
    }

    @Override
    public void onError(Exception e) {
        onSuccess("");
    }
}
