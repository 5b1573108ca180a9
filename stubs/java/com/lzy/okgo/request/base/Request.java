// A small stand-in for OkGo's com.lzy.okgo.request.base.Request (OkGo is not served here): a
// form-encoded POST sent through OkHttp, retried on IOException, answered on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Always sends a form-encoded POST, unlike OkGo, where Request is an abstract base and GET or POST
 * comes from subclasses such as GetRequest and PostRequest.
 */
public class Request {
    private final String url;
    private final OkHttpClient client;
    private final HttpHeaders headers;
    private final int retryCount;
    private final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url, OkHttpClient client, HttpHeaders headers, int retryCount) {
        this.url = url;
        this.client = client;
        this.headers = headers;
        this.retryCount = retryCount;
    }

    public Request params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Unlike OkGo's execute, no onFinish is reported after onSuccess or onError.
     */
    public void execute(final StringCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(form.build());
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final okhttp3.Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            private int retries = 0;

            @Override
            public void onFailure(Call call, IOException e) {
                if (retries++ < retryCount) {
                    client.newCall(request).enqueue(this);
                } else {
                    deliver(mainHandler, callback, null, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(mainHandler, callback, body, null);
                    } else {
                        deliver(mainHandler, callback, null, new IOException("HTTP " + response.code()));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(Handler mainHandler, final StringCallback callback, final String body, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
