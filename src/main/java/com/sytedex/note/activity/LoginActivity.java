/*
 * Runs the phone-number login screen in one of three modes taken from the intent_type extra (0
 * start using, 1 log in, 2 change phone). The mode sets the toolbar title and the submit label,
 * and mode 2 also hides the agreement link. Separate watcher and listener classes are each handed
 * this activity and work through its package-visible fields (phone, code, the views). They call
 * sendCode, register or changePhone, and each of these posts a timestamped, signed form to its own
 * endpoint with its own callback. A shared CountdownTimer drives the resend button, so its
 * listener is attached in onCreate and detached in onDestroy.
 */
package com.sytedex.note.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.bean.UserInfo;
import com.sytedex.note.openudid.DeviceIdProvider;
import com.sytedex.note.util.ApiClient;
import com.sytedex.note.util.CountdownTimer;
import com.sytedex.note.util.SignatureUtil;
import com.sytedex.note.view.SeparatorPhoneEditView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取验证码-登录界面
 */
public class LoginActivity extends BaseActivity {

	SeparatorPhoneEditView phoneEdit;   // 电话
	EditText codeEdit;
	TextView getCodeView,submitButton;
	private TextView agreementView;// 用户协议
	String phone="",code="";
	/**
	 * Static, so one value is shared by every instance of this screen.
	 */
	static long countdownSeconds=30;
	CountdownTimer countdownTimer;
	ProgressDialog progressDialog=null;
	/**
	 * Any value other than 0, 1 or 2 leaves the layout's default title and button text.
	 */
	int type;// 0 开始使用，1 登录，2 更换手机号
	UserInfo userInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Defaults to 0, so a launch without the extra opens in start-using mode; findById
		// branches on this value, so it must be read first.
		type=getIntent().getIntExtra("intent_type", 0);
		// Views must be looked up before onClickListener attaches listeners to them.
		findById();
		onClickListener();
	}

	
	private void findById() {
		toolbar_iv_left.setVisibility(View.VISIBLE);
		// The timer is one shared instance, and onClickListener replaces its listener, so the most
		// recently created login screen receives the ticks.
		countdownTimer=CountdownTimer.getInstance();
		phoneEdit = (SeparatorPhoneEditView) findViewById(R.id.et_phonenum);
		codeEdit = (EditText) findViewById(R.id.et_code);
		getCodeView = (TextView) findViewById(R.id.tv_get_code);
		submitButton = (TextView) findViewById(R.id.tv_login);
		agreementView = (TextView) findViewById(R.id.tv_agreement);
		if (type==0) {
			toolbar_title.setText(R.string.str_start_use);
			submitButton.setText(R.string.str_start_use);
		} else if (type==1) {
			toolbar_title.setText(R.string.str_login);
			submitButton.setText(R.string.str_login);
		} else if (type==2) {
			toolbar_title.setText(R.string.str_change_phone);
			submitButton.setText(R.string.str_complete);
			agreementView.setVisibility(View.GONE);
		}
	}
	private void onClickListener() {
		phoneEdit.addTextChangedListener(new LoginTextWatcher(this));
		codeEdit.addTextChangedListener(new LoginFieldWatcher(this));
		getCodeView.setOnClickListener(new LoginGetCodeClickListener(this));
		submitButton.setOnClickListener(new LoginSubmitClickListener(this));

		countdownTimer.setListener(new LoginStateListener(this));

		// 跳转到服务条款页面
		agreementView.setOnClickListener(new LoginRuleLinkClickListener(this));
	}
	
	// 获取验证码
	final void sendCode() {
		long timestamp = new Date().getTime();
		Map<String,String>params = new HashMap<String, String>();
		params.put("timestamp", timestamp+"");
		params.put("phone", phone);
		// Signed over 0 where the other requests pass mUserId, then the timestamp and the phone.
		params.put("token", SignatureUtil.signParams(0, timestamp, phone));
		
		// Disabled before the request is posted so further taps do nothing while it is in flight;
		// nothing in this method enables it again.
		getCodeView.setEnabled(false);
		ApiClient.post(mContext, "NTSetMobileCode.ashx", params, new LoginCodeCallback(this));
	}
	// 更换手机号，需要带用户ID
	final void changePhone() {
		long timestamp=new Date().getTime();
		Map<String, String> params = new HashMap<>();
		params.put("timestamp",timestamp+"");
		params.put("phone",phone);
		params.put("code",code);
		params.put("userid",mUserId+"");
		// The token covers only the user id and timestamp; the phone and code go unsigned in the
		// form.
		params.put("token",SignatureUtil.signParams(mUserId,timestamp));
		ApiClient.post(mContext, "NTModMobile.ashx", params, new LoginChangePhoneCallback(this));
	}
	// 登录或注册，令牌包含手机号和设备号
	final void register() {
		long timestamp=new Date().getTime();
		Map<String, String> params = new HashMap<>();
		params.put("timestamp",timestamp+"");
		params.put("phone",phone);
		params.put("code",code);
		// Unlike changePhone, the token also covers the phone and the device id.
		params.put("token",SignatureUtil.signParams(mUserId,timestamp,phone,DeviceIdProvider.getDeviceId()));
		ApiClient.post(mContext, "NTRegister.ashx", params, new LoginRegisterCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is shared, so it must not keep this screen once it is gone.
		countdownTimer.setListener(null);
	}
	
}
