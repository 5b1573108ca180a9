/*
 * Application subclass that keeps a static instance, sets up the shared HTTP client once in
 * onCreate, and tracks registered activities so they can be finished together. The login id lives
 * in the "xml_userinfo" preferences under the hashed user id key. clearUserData wipes that file
 * and "xml_setting", then closes every tracked activity.
 */
package com.sytedex.note.application;

import android.app.Activity;
import android.content.Context;

import http.client.config.HttpConfigurator;

import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public class MyApplication extends LitePalApplication {

    private List<Activity> activities = new ArrayList<>();

    /**
     * Null until onCreate runs. AppConstants reads it when its class loads.
     */
    private static MyApplication instance;



    public MyApplication() {

    }


    public static MyApplication getInstance() {


        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }


    // Not getUserId: that name is Context's own (hidden) int method in the platform's classes.
    public String getLoginUserId(){
        // A missing key yields 0, so the result is "0" when no id is stored.
        return getSharedPreferences("xml_userinfo",MODE_PRIVATE).getInt(AppConstants.userIdKey,0)+"";
    }


    public void clearUserData(){
        getSharedPreferences("xml_userinfo",MODE_PRIVATE).edit().clear().commit();
        getSharedPreferences("xml_setting",MODE_PRIVATE).edit().clear().commit();
        onTerminate();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("User-Agent", "android_cxr");//设置RequestHeaders

        // Three retries and the fixed User-Agent header apply to requests sent through this
        // configurator.
        HttpConfigurator configurator = HttpConfigurator.get();
        configurator.setContext(this);
        configurator.setOkHttpClient(builder.build());
        configurator.setRetryCount(3);
        configurator.setCommonHeaders(httpHeaders);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Each activity registered here is finished by onTerminate. Activities should unregister in
     * their own teardown so the list does not keep finished ones.
     */
    public void registerActivity(Activity context) {
        activities.add(context);
    }
    public void unregisterActivity(Activity context) {
        activities.remove(context);
    }
}
