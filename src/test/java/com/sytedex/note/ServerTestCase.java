package com.sytedex.note;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.sytedex.note.application.AppConstants;
import com.sytedex.note.bean.UserInfo;
import com.sytedex.note.openudid.DeviceIdProvider;
import com.sytedex.note.util.ApiClient;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.JsonResponseCallback;
import com.sytedex.note.util.SignatureUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.server.NoteServer;

/**
 * Base of tests that talk to the stand-in server: it runs in-process on a free port for each test,
 * and the app's settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class ServerTestCase {
    protected NoteServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        com.qiniu.android.collect.Config.isRecord = false;
        com.qiniu.android.collect.Config.isUpload = false;
        server = new NoteServer(0);
        server.start();
        System.setProperty("note.api.base", server.baseUrl());
        System.setProperty("note.upload.host", server.uploadHost());
        app = RuntimeEnvironment.getApplication();
        DeviceIdProvider.init(app);
        AppConstants.uploading = false; // static: would carry one test's start into the next
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty("note.api.base");
        System.clearProperty("note.upload.host");
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Idles the main looper until condition holds; fails after 10 s. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Posts through ApiClient and returns the body its handler gets. */
    protected String post(String name, Map<String, String> params) throws Exception {
        final String[] body = new String[1];
        ApiClient.post(app, name, params, new JsonResponseCallback() {
            @Override
            public void onResponse(String response) {
                body[0] = response;
            }
        });
        waitFor(() -> body[0] != null);
        return body[0];
    }

    /** Logs phone in as LoginActivity does (code from the server's log) and stores the user. */
    protected int login(String phone) throws Exception {
        long time = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("timestamp", "" + time);
        params.put("phone", phone);
        params.put("token", SignatureUtil.signParams(0, time, phone));
        post("NTSetMobileCode.ashx", params);
        params.put("code", server.smsCodeFromLog(phone));
        params.put("token", SignatureUtil.signParams(0, time, phone, DeviceIdProvider.getDeviceId()));
        String reply = post("NTRegister.ashx", params);
        UserInfo user = JSON.parseObject(new JSONObject(reply).optString("result"), UserInfo.class);
        CommonUtils.saveUserInfo(app, user);
        return user.getUserID();
    }

    /** The params the app sends for a call signed with the user id and timestamp. */
    protected static Map<String, String> signed(int userId) {
        long time = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + userId);
        params.put("timestamp", "" + time);
        params.put("token", SignatureUtil.signParams(userId, time));
        return params;
    }
}
