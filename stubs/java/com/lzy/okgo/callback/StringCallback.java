// A small stand-in for OkGo's string callback in com.lzy.okgo.callback (OkGo is not served here):
// what a Request reports, always on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {

    // Before the request is sent.
    public void onStart(Request request) {
    }

    // The body of a successful (2xx) reply.
    public abstract void onSuccess(String body);

    // The request could not be made, or the reply was not 2xx.
    public abstract void onError(Exception e);
}
