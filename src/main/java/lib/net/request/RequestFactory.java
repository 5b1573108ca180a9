package lib.net.request;

import com.lzy.okgo.request.base.Request;

import http.client.config.HttpConfigurator;

public class RequestFactory {

    // A POST request to url with the app-wide client, common headers and retry count.
    public static Request create(String url) {
        HttpConfigurator config = HttpConfigurator.get();
        return new Request(url, config.getOkHttpClient(), config.getCommonHeaders(), config.getRetryCount());
    }
}
