/*
 * Settings screen showing storage figures fetched from NTGetMeCount.ashx, the combined size of the
 * app's files and cache directories, and a screen-lock toggle. It wires separate listener classes
 * for lock, feedback, phone change, cache clearing, about and logout. The lock state lives in
 * lockEnabled and is mirrored in the key_is_lock preference. It is read in onCreate; when the
 * screen launched with request code 105 returns RESULT_OK, it is set to true, saved, and shown by
 * updateLockIcon. clearCache empties the same four directories that updateCacheSize measures,
 * touching the external two only while external storage is mounted.
 */
package com.sytedex.note.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytedex.note.R;
import com.sytedex.note.bean.MyInfo;
import com.sytedex.note.util.ApiClient;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.FileUtils;
import com.sytedex.note.util.SignatureUtil;
import com.sytedex.note.view.DashboardView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的(设置)
 */
public class MyInfoActivity extends BaseActivityForPrivacy
{
	private RelativeLayout lockLayout,adviceLayout,changePhoneLayout,clearCacheLayout,aboutLayout,logoutLayout;
	TextView cacheView,usedStorageView,totalStorageView;
	private ImageView lockIcon;
	DashboardView dashboard;
	/**
	 * Created up front so the field is never null before the stats reply arrives.
	 */
	MyInfo myInfo=new MyInfo();
	/**
	 * In-memory copy of the key_is_lock preference; updateLockIcon renders whatever this holds.
	 */
	boolean lockEnabled;
	Dialog dialog;

	private void findById()
	{
		toolbar_iv_left.setVisibility(View.VISIBLE);
		toolbar_title.setText(R.string.str_setting);
		dashboard = (DashboardView) findViewById(R.id.dv_dashboard);
		lockLayout = (RelativeLayout)findViewById(R.id.rl_lock);
		adviceLayout = (RelativeLayout)findViewById(R.id.rl_advice);
		changePhoneLayout = (RelativeLayout)findViewById(R.id.rl_change_phone);
		clearCacheLayout = (RelativeLayout)findViewById(R.id.rl_clear_cache);
		aboutLayout = (RelativeLayout)findViewById(R.id.rl_about);
		logoutLayout = (RelativeLayout)findViewById(R.id.rl_logout);
		lockIcon = (ImageView)findViewById(R.id.iv_lock);
		totalStorageView = (TextView) findViewById(R.id.tv_total_storage);
		usedStorageView = (TextView) findViewById(R.id.tv_used_storage);
		cacheView = (TextView)findViewById(R.id.tv_cache);
		
		// Runs here because it writes into cacheView, which is only found on the line above.
		updateCacheSize();
	}

	private void onClickListener()
	{
		// 锁屏
		lockLayout.setOnClickListener(new MyInfoLockToggleListener(this));

		// 投诉建议
		adviceLayout.setOnClickListener(new MyInfoAdviceClickListener(this));

		// 更换手机号码
		changePhoneLayout.setOnClickListener(new MyInfoChangePhoneClickListener(this));
		
		// 清理缓存
		clearCacheLayout.setOnClickListener(new MyInfoClearCacheClickListener(this));

		// 关于
		aboutLayout.setOnClickListener(new MyInfoAboutClickListener(this));

		// 退出登录
		logoutLayout.setOnClickListener(new MyInfoLogoutClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK)
		{
			if (requestCode==105)
			{
				lockEnabled=true;
				// commit writes synchronously and returns a success flag that is ignored here; the
				// icon updates either way.
				mPreferences_userinfo.edit().putBoolean("key_is_lock", lockEnabled).commit();
				updateLockIcon();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myinfo);
		// Defaults to false when the preference has never been written.
		lockEnabled = mPreferences_userinfo.getBoolean("key_is_lock", false);
		findById();
		onClickListener();
		// Must follow findById, since it sets an image on lockIcon.
		updateLockIcon();
		loadUserStats();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	// 设置缓存
	private void updateCacheSize() {
		// Running total in bytes across up to four directories; e.g. 3000 bytes in files and 1000
		// in cache give 4000 passed to formatSize.
		long cacheSize=0;
		File filesDir = mContext.getFilesDir();
		File cacheDir = mContext.getCacheDir();
		cacheSize+=FileUtils.getFolderSize(filesDir);
		cacheSize+=FileUtils.getFolderSize(cacheDir);
		// Android's getExternal*Dir calls can return null when storage is unavailable, so the
		// external directories are measured only while it is mounted.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			cacheSize+=FileUtils.getFolderSize(mContext.getExternalCacheDir());
			cacheSize+=FileUtils.getFolderSize(mContext.getExternalFilesDir(null));
		}
		// A total of zero shows an empty label rather than a formatted zero.
		if (cacheSize>0){
			String size= FileUtils.formatSize(cacheSize);
			cacheView.setText(size);
		}
		else
		{
			cacheView.setText("");
		}
		
	}
	final void clearCache(){
		// Clears internal cache, internal files, external cache and external files, in that order.
		clearCacheDir(mContext);
		clearFilesDir(mContext);
		clearExternalCache(mContext);
		clearExternalFiles(mContext);
	}
	
	private void loadUserStats()
	{
		long timestamp=new Date().getTime();
		Map<String, String> params = new HashMap<>();
		params.put("userid",""+mUserId);
		params.put("timestamp",timestamp+"");
		params.put("token",SignatureUtil.signParams(mUserId,timestamp));
		ApiClient.post(mContext, "NTGetMeCount.ashx", params, new MyInfoLoadCallback(this));

	}
	
	/**
	 * Chooses the on or off image from lockEnabled; it must be called again after that field
	 * changes.
	 */
	final void updateLockIcon()
	{
		if (lockEnabled)
		{
			lockIcon.setImageResource(R.drawable.push_turn_on);
		}
		else
		{
			lockIcon.setImageResource(R.drawable.push_turn_off);
		}
	}
	
	final void showLogoutDialog() {
		// 确认提示对话框
		AlertDialog.Builder builder= CommonUtils.createDialogBuilder(mContext);
		// The confirm and cancel buttons go to listener classes that are each given this activity.
		builder.setMessage(R.string.dialog_exit)
		.setTitle(R.string.str_logout)
		.setPositiveButton(R.string.str_confirm,new MyInfoLogoutListener(this))
		.setNegativeButton(R.string.str_cancel,new MyInfoDialogDismissListener(this));
		// 创建Dialog并显示
		builder.create().show();
	}
	
	/** 清除内部files目录 */
	public void clearFilesDir(Context context) {
		// Uses the given context's directory but passes mContext as the second argument.
		CommonUtils.deleteDirFiles(context.getFilesDir(),mContext);

	}
	/** 清除外部files目录 */
	public void clearExternalFiles(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// Skipped entirely when external storage is not mounted, matching the check in
			// updateCacheSize.
			CommonUtils.deleteDirFiles(context.getExternalFilesDir(null),mContext);
			
		}
	}
	/** 清除外部cache目录 */
	public void clearExternalCache(Context context){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			CommonUtils.deleteDirFiles(context.getExternalCacheDir(),mContext);
		}
	}
	/** 清除内部cache目录 */
	public void clearCacheDir(Context context){
		CommonUtils.deleteDirFiles(context.getCacheDir(), mContext);
	}

	
}
