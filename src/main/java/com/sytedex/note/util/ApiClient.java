/*
 * Builds an endpoint address from a base and an interface name, adds device and client fields to
 * the caller's parameters, copies every non-null entry into a request from RequestFactory, logs
 * the address and parameters, and runs the request with the caller's callback wrapped in a
 * ResponseCallback.
 */
package com.sytedex.note.util;

import android.content.Context;
import android.os.Build;

import com.lzy.okgo.request.base.Request;
import com.sytedex.note.openudid.DeviceIdProvider;

import java.util.Map;

import lib.net.request.RequestFactory;

public class ApiClient {

    public static void post(Context context, String interfaceName,
                            Map<String, String> params, JsonResponseCallback callback) {
        // The base comes from the note.api.base system property when it is set, and interfaceName
        // is appended as is, so any separator must already be in the base or the name.
        String url = System.getProperty("note.api.base", "https://api.example/") + interfaceName;
        sendRequest(context, url, params, callback);
    }

    private static void sendRequest(Context context, String url, Map<String, String> params,
                                    JsonResponseCallback callback) {
        // These puts write into the caller's map, so the map must be mutable. It keeps these keys
        // after the call, and any value the caller gave for them is replaced.
        params.put("imei", DeviceIdProvider.getDeviceId());
        params.put("clientModel", Build.MODEL);
        params.put("clientBrand", Build.MANUFACTURER);
        params.put("clientid", "2");
        params.put("os", Build.VERSION.RELEASE);
        params.put("versionid", CommonUtils.getVersionCode(context) + "");

        Request request = RequestFactory.create(url);
        for (String key : params.keySet()) {
            if (params.get(key) != null)
                request.params(key, params.get(key));
        }

        LogUtil.log("url", url);
        LogUtil.log("请求参数", request.getParams().toString());

        ResponseCallback responseCallback = new ResponseCallback(callback);
        request.execute(responseCallback);
    }
}
