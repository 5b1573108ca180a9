/*
 * Entry screen for users who are not logged in. It checks the app signature, wires the start,
 * login and agreement views, and initializes DeviceIdProvider. A logged-in user is sent straight
 * on to the lock screen or MainActivity. onResume makes sure the image directory and its .nomedia
 * marker exist.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.sytedex.note.R;
import com.sytedex.note.application.AppConstants;
import com.sytedex.note.openudid.DeviceIdProvider;
import com.sytedex.note.util.SignatureVerifier;

import java.io.File;
import java.io.IOException;

/**
 * 没有登陆，在此处启动
 */
public class StartAppActivity extends BaseActivity {

	/**
	 * Set only after the signature check passes and never cleared here, so getInstance returns
	 * null until then.
	 */
	private static StartAppActivity instance;

	private TextView startUseButton, loginButton, agreementText;

	public static StartAppActivity getInstance() {
		return instance;
	}

	/**
	 * 查找控件
	 *
	 */
	private void findById() {
		startUseButton = (TextView) findViewById(R.id.tv_start_use);
		loginButton = (TextView) findViewById(R.id.tv_login);
		agreementText = (TextView) findViewById(R.id.tv_agreement);

		SpannableStringBuilder builder = new SpannableStringBuilder();
		builder.append(mContext.getText(R.string.str_agree_protocol));
		// Only the last 13 characters of the agreement text are colored, so changing the length of
		// that string resource shifts the highlight.
		int start = builder.length() - 13;
		builder.setSpan(new ForegroundColorSpan(mContext.getResources()
				.getColor(R.color.btn_main_normal_color)), start,
				builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod lets the TextView handle clickable spans; the plain click goes to
		// RuleLinkClickListener.
		agreementText.setMovementMethod(LinkMovementMethod.getInstance());
		agreementText.setText(builder);
	}

	private void onClickListener() {
		startUseButton.setOnClickListener(new OpenStartUseClickListener(this));
		loginButton.setOnClickListener(new OpenLoginClickListener(this));

		agreementText.setOnClickListener(new RuleLinkClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_FULLSCREEN);
		mIsStatusBar = false;
		StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT);
		setContentView(R.layout.activity_start);

        // When the signature check fails, the activity finishes before instance, the views or any
        // listener is set up.
        boolean signatureValid = SignatureVerifier.isSignedByApp(this, getPackageName());
        if (!signatureValid) {
            finish();
            return;
        }

		instance = this;
		findById();

		onClickListener();

		DeviceIdProvider.init(this);

		// A stored user ID above 0 skips this screen; when key_is_lock is set, LockCodeActivity
		// opens with intent_type 1 instead of MainActivity.
		if (mUserId > 0) {
			Intent intent = new Intent();
			boolean isLock = mPreferences_userinfo.getBoolean("key_is_lock",
					false);
			if (isLock) {
				intent.setClass(mContext, LockCodeActivity.class);
				intent.putExtra("intent_type", 1);
			} else {
				intent.setClass(mContext, MainActivity.class);
			}
			startActivity(intent);
			finish();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		File filedir = new File(AppConstants.imageDir);
		if (!filedir.exists()) {
			filedir.mkdirs();
		}

		// A .nomedia file keeps media scanners from indexing the image folder; if creating it
		// fails, the error is only logged.
		File nofile = new File(filedir, ".nomedia");
		try {
			if (!nofile.exists()) {
				nofile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
