/*
 * Holds one process-wide set of HTTP settings, reached through get(): an OkHttp client, a retry
 * count, common headers and a context. RequestFactory.create reads the client, headers and retry
 * count each time it builds a request, so a setter changes only requests built after it.
 */
package http.client.config;

import android.content.Context;

import com.lzy.okgo.model.HttpHeaders;

import okhttp3.OkHttpClient;

/**
 * The app-wide HTTP settings, made once in MyApplication.onCreate and used by every request.
 */
public class HttpConfigurator {

    /**
     * Created eagerly when the class loads, so get() never returns null.
     */
    private static final HttpConfigurator instance = new HttpConfigurator();

    private Context context;
    /**
     * Defaults give non-null values before any setup: a fresh client, no retries and empty
     * headers.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();
    private int retryCount = 0;
    private HttpHeaders commonHeaders = new HttpHeaders();

    public static HttpConfigurator get() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Returns the held object itself, so headers added to it reach later requests without calling
     * the setter.
     */
    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public void setCommonHeaders(HttpHeaders commonHeaders) {
        this.commonHeaders = commonHeaders;
    }
}
