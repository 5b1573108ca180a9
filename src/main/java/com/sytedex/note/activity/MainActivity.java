/*
 * Home screen listing the user's notes in a pull-to-refresh list whose load-more starts disabled.
 * pageNum tracks the page: onRefresh and a successful save (request code 104) reset it to 0,
 * onLoadMore increments it, and loadNotes posts it in a signed request handled by
 * NoteListCallback. deleteNote sends the id of the adapter item at deletePosition, so that field
 * must point at the intended row before it runs. The most recently created instance is held in a
 * static field, which onDestroy clears, and Back sends the task to the background instead of
 * finishing.
 */
package com.sytedex.note.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.ui.list.adapter.NoteListAdapter;

import com.sytedex.note.R;
import com.sytedex.note.bean.NoteInfo;
import com.sytedex.note.util.ApiClient;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.SignatureUtil;
import com.sytedex.note.view.xlist.XListViewByAutoLoad;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页
 */
public class MainActivity extends BaseActivityForPrivacy implements XListViewByAutoLoad.IXListViewListener
{

	XListViewByAutoLoad noteList;
	private TextView addNoteView;
	/**
	 * Handed to the adapter in findById before any reply arrives; deleteNote reads the adapter's
	 * own data, not this field.
	 */
	List<NoteInfo> notes;
	NoteListAdapter noteAdapter;
	/**
	 * Zero-based page sent to the server: 0 after a refresh, then 1, 2 and so on with each
	 * load-more.
	 */
	int pageNum=0;
	int deletePosition;
	
	/**
	 * Lets other classes reach the live screen through getInstance; null before onCreate and after
	 * onDestroy.
	 */
	private static MainActivity instance;

	private void findById()
	{
		toolbar_title.setText(R.string.app_name);
		toolbar_iv_right.setImageResource(R.drawable.ico_more);
		toolbar_iv_right.setVisibility(View.VISIBLE);
		noteList = (XListViewByAutoLoad)findViewById(R.id.lv_note);
		noteList.setXListViewListener(this);
		// Load-more is off until something else enables it, so at first only pull-to-refresh
		// fetches pages.
		noteList.setPullLoadEnable(false);
		addNoteView = (TextView)findViewById(R.id.tv_add_note);
		noteAdapter = new NoteListAdapter(mContext, notes);
		noteList.setAdapter(noteAdapter);
	}

	private void onClickListener()
	{
		// 设置
		toolbar_iv_right.setOnClickListener(new MyInfoClickListener(this));

		//添加笔记
		addNoteView.setOnClickListener(new AddNoteClickListener(this));

		// 编辑点击事件
		noteList.setOnItemClickListener(new NoteItemClickListener(this));

		//删除
		noteList.setOnItemLongClickListener(new NoteItemLongClickListener(this));

	}

	//监听Back键按下事件
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Checking ACTION_DOWN makes the move happen once per press rather than once for each key
		// event.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{

			// 返回键时退到后台
			moveTaskToBack(true);
			// Consuming the event keeps the default Back handling from closing the screen.
			return true; 
		}   
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK)
		{
			if (requestCode==104)
			{
				// 笔记保存成功
				pageNum=0;
				refreshList();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Set before the views are built, so getInstance returns this screen during the rest of
		// onCreate.
		instance = this;
		findById();
		onClickListener();
		refreshList();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}
	
	public static MainActivity getInstance(){
		return instance;
	}

	@Override
	public void onRefresh()
	{
		pageNum=0;
		loadNotes();
	}

	@Override
	public void onLoadMore()
	{
		pageNum++;
		loadNotes();
	}

	final void deleteNote()
	{
		long timestamp=new Date().getTime();
		Map<String, String> params = new HashMap<>();
		params.put("userid",""+mUserId);
		params.put("timestamp",timestamp+"");
		params.put("token",SignatureUtil.signParams(mUserId,timestamp));
		// deletePosition must index the adapter's current data, or get throws.
		params.put("noteid",""+noteAdapter.getData().get(deletePosition).getNoteID());
		ApiClient.post(mContext, "NTDelNote.ashx", params, new MainDeleteCallback(this));
	}

	private void  loadNotes()
	{
		long timestamp=new Date().getTime();
		Map<String, String> params = new HashMap<>();
		params.put("userid",""+mUserId);
		params.put("timestamp",timestamp+"");
		params.put("token",SignatureUtil.signParams(mUserId,timestamp));
		params.put("pagenum",""+pageNum);
		ApiClient.post(mContext, "NTGetNoteList.ashx", params, new NoteListCallback(this));
		
	}
	
	private void refreshList()
	{
		// View.post queues the runnable on the UI thread and, when called from onCreate, holds it
		// until the list is attached.
		noteList.post(new ScrollToTopRunnable(this));
	}

	final void showDeleteDialog() {
		// 删除确认提示
		AlertDialog.Builder builder= CommonUtils.createDialogBuilder(mContext);
		// Confirm and cancel are handled by separate listener classes, each given this activity.
		builder.setMessage(R.string.dialog_delete)
		.setPositiveButton(R.string.str_confirm,new MainDialogConfirmListener(this))
		.setNegativeButton(R.string.str_cancel, new MainDialogDismissListener(this));
		// 创建Dialog并显示
		builder.create().show();
	}
	
	

}
