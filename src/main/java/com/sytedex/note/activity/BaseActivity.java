/*
 * Base for the app's screens. onCreate registers the activity with MyApplication, opens two
 * preference files and reads the user id (0 when none is stored); onDestroy unregisters the
 * activity. setContentView is overridden to bind the shared toolbar views, so subclasses can use
 * the toolbar fields only after calling it. onStart and onStop share the static
 * AppConstants.uploading flag, so the update-state request and the forPrivact hook run once each
 * time the app returns to the foreground rather than on every activity start. The first back press
 * goes to onBack, which finishes the activity by default.
 */
package com.sytedex.note.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sytedex.note.R;
import com.sytedex.note.application.AppConstants;
import com.sytedex.note.application.MyApplication;
import com.sytedex.note.bean.UpdateStateInfo;
import com.sytedex.note.util.ApiClient;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.SignatureUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint({"NewApi"})
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected SharedPreferences mPreferences_setting;
    protected SharedPreferences mPreferences_userinfo;
    protected RelativeLayout rl_toolbar_panel;
    // 0 when no id is stored. getUserUpdateStat and BaseActivityForPrivacy treat any value of 0 or
    // below as no user.
    protected int mUserId;

    protected ImageView toolbar_iv_left;
    protected ImageView toolbar_iv_left1;
    protected ImageView toolbar_iv_right;
    protected ImageView toolbar_iv_right1;
    protected TextView toolbar_title;
    protected TextView toolbar_tv_left;
    protected TextView toolbar_tv_left1_new;
    protected TextView toolbar_tv_right;
    protected TextView toolbar_tv_right1;
    protected TextView toolbar_tv_right_new;
    // When true, setToolBar colours the status bar; a subclass must change it before
    // setContentView for the change to take effect.
    protected boolean mIsStatusBar = true;

    UpdateStateInfo mUpdateStateInfo;

    @Override
    public void finish() {
        super.finish();
        // Dialogs tracked by CommonUtils are dismissed after the activity is marked finishing.
        CommonUtils.dismissDialogs(this);
    }

    protected void getUserUpdateStat(String fromActionId) {
        // Nothing is sent without a user id above 0.
        if (this.mUserId <= 0) {
            return;
        }
        long timestamp = new Date().getTime();
        Map<String, String> params = new HashMap<>();
        params.put("userid", "" + this.mUserId);
        params.put("timestamp", "" + timestamp);
        // The token signs the user id and this same timestamp, so both must use the value sent.
        params.put("token", SignatureUtil.signParams(this.mUserId, timestamp));
        // The action id is sent exactly as given, for example "0" from onStart.
        params.put("actionid", "" + fromActionId);
        ApiClient.post(this.mContext, "NTGetToken.ashx", params, new BaseUpdateCallback(this));
    }

    // True only if this package's process is listed as in the foreground. A null process list
    // counts as not in the foreground.
    protected boolean isAppOnForeground() {
        // "activity" is the system service name for ActivityManager.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService("activity");
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if (appProcesses == null) return false;

        Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            // The process name must equal the package name exactly, so a process named with a
            // ":suffix" does not count.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    protected void onBack() {
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // On Android P and later, lets the window draw into the short-edge display cutout area.
       if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
           WindowManager.LayoutParams lp = getWindow().getAttributes();
           lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
           getWindow().setAttributes(lp);
       }
        this.mContext = this;
        MyApplication.getInstance().registerActivity(this);
        this.mPreferences_setting = this.mContext.getSharedPreferences("xml_setting", MODE_PRIVATE);
        this.mPreferences_userinfo = getSharedPreferences("xml_userinfo", MODE_PRIVATE);
        // Read once per activity creation, so a later change to the stored id is seen only by
        // activities created afterwards.
        this.mUserId = this.mPreferences_userinfo.getInt(AppConstants.userIdKey, 0);
    }

    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().unregisterActivity(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event is consumed; repeats from a held key fall through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onStart() {
        super.onStart();
        // Runs once each time the app comes to the foreground
        if (!AppConstants.uploading) {
            // The flag is set before the calls, so activities started while the app stays in the
            // foreground skip them. For example, if A starts B, only A's onStart sends the
            // request.
            AppConstants.uploading = true;
            getUserUpdateStat("0");
            forPrivact();
        }
    }

    // Empty hook called from onStart; BaseActivityForPrivacy overrides it.
    public void forPrivact() {
    }

    protected void onStop() {
        super.onStop();
        // Clears the flag once the app has left the foreground, so the next onStart repeats the
        // request and the privacy check.
        if (!isAppOnForeground()) AppConstants.uploading = false;
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Toolbar views are looked up only after super has inflated the layout.
        setToolBar();
    }

    protected void setToolBar() {
        this.rl_toolbar_panel = (RelativeLayout) findViewById(R.id.rl_toolbar_panel);
        this.toolbar_iv_left = (ImageView) findViewById(R.id.toolbar_iv_left);
        this.toolbar_iv_left1 = (ImageView) findViewById(R.id.toolbar_iv_left1);
        this.toolbar_iv_right = (ImageView) findViewById(R.id.toolbar_iv_right);
        this.toolbar_iv_right1 = (ImageView) findViewById(R.id.toolbar_iv_right1);
        this.toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        this.toolbar_tv_left = (TextView) findViewById(R.id.toolbar_tv_left);
        this.toolbar_tv_left1_new = (TextView) findViewById(R.id.toolbar_tv_left1_new);
        this.toolbar_tv_right = (TextView) findViewById(R.id.toolbar_tv_right);
        this.toolbar_tv_right1 = (TextView) findViewById(R.id.toolbar_tv_right1);
        this.toolbar_tv_right_new = (TextView) findViewById(R.id.toolbar_tv_right_new);
        if (this.mIsStatusBar) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimaryDark));
        }

        // Only the left icon gets a listener, and only when the layout contains it.
        if (this.toolbar_iv_left != null) {
            this.toolbar_iv_left.setOnClickListener(new BaseBackClickListener(this));
        }
    }
}
