/*
 * Lists the user's own submitted messages. onCreate builds a ListView backed by an
 * AdviceListAdapter and then calls loadAdvice. loadAdvice posts a request signed over the user id
 * and timestamp, and MyAdviceRequestCallback handles the reply.
 */
package com.sytedex.note.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.ui.list.adapter.AdviceListAdapter;

import com.sytedex.note.R;
import com.sytedex.note.bean.MsgBoardInfo;
import com.sytedex.note.util.ApiClient;
import com.sytedex.note.util.SignatureUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的留言
 */
public class MyAdviceActivity extends BaseActivityForPrivacy
{

	private ListView listView;
	/**
	 * Still null when findById hands it to the adapter, since no reply has arrived yet.
	 */
	List<MsgBoardInfo>messages;
	AdviceListAdapter adapter;


	
	private void loadAdvice()
	{
		long timestamp=new Date().getTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid",""+mUserId);
		params.put("timestamp",timestamp+"");
		// Same signing scheme as the other per-user requests: user id plus timestamp.
		params.put("token",SignatureUtil.signParams(mUserId,timestamp));
		ApiClient.post(mContext, "NTGetMyAdvice.ashx", params, new MyAdviceRequestCallback(this));
		
	}
	

	private void findById()
	{
		toolbar_title.setText(R.string.str_my_advice);
		toolbar_iv_left.setVisibility(View.VISIBLE);
		listView = (ListView)findViewById(R.id.lv_my_advice);
		adapter = new AdviceListAdapter(mContext, messages);
		listView.setAdapter(adapter);
	}

	private void onClickListener()
	{


	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_advice);
		// The adapter and list must exist before loadAdvice sends its request.
		findById();
		onClickListener();
		loadAdvice();

	}

}
