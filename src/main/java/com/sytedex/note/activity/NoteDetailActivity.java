/*
 * Creates or edits a note: intent_type 0 starts empty with the title focused and the keyboard
 * shown, and 1 requests note intent_noteid from the server. Pictures arrive from the camera
 * (request 102) or an album screen (101) into pics, and the Save button follows whether the title
 * is non-empty. Saving runs through uploadNextPic, which takes pendingPics one at a time. A
 * picture already on the server adds its key at once; a local one gets a new name, a thumbnail
 * upload and a background copy into a private per-user folder. Once the queue is empty, saveNote
 * sends the comma-joined keys and sizes with the encrypted title and content.
 */
package com.sytedex.note.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import app.ui.list.adapter.PicGridAdapter;

import com.sytedex.note.R;
import com.sytedex.note.bean.NoteInfo;
import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.util.ApiClient;
import com.sytedex.note.util.BitmapUtils;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.util.EncryptUtil;
import com.sytedex.note.util.FileUtil;
import com.sytedex.note.util.SignatureUtil;
import com.sytedex.note.view.popup.PanelPopupWindow;
import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加笔记
 */
public class NoteDetailActivity extends BaseActivityForPrivacy {
	EditText titleEdit,contentEdit;
	/**
	 * Its size is the denominator of the upload progress fraction.
	 */
	ArrayList<PicInfo>pics=new ArrayList<PicInfo>(); // 包括本地上传和网络下载
	/**
	 * Consumed from the front by uploadNextPic, so it must be non-null and filled before that
	 * runs.
	 */
	ArrayList<PicInfo>pendingPics;// 待上传图片
	private GridView picGrid;
	private PicGridAdapter picAdapter;
	private ImageView cameraButton,albumButton;
	NoteInfo note;
	private int type,noteId;
	String cameraPath="";
	PanelPopupWindow loadingDialog;
	/**
	 * Parallel comma-terminated lists in upload order, trimmed of their last comma before saving;
	 * two pictures give "k1,k2" and "120,340".
	 */
	StringBuffer picKeys=new StringBuffer(),picSizes=new StringBuffer();
	private UploadManager uploadManager;
	/**
	 * Snapshots that saveNote encrypts and sends, not read live from the fields.
	 */
	String title="",content="";
	/**
	 * Number of pictures taken off the queue so far; it drives the progress text and fraction.
	 */
	private int savedCount=0;

	private void findById() {
		toolbar_iv_left.setVisibility(View.VISIBLE);
		toolbar_tv_right.setTextColor(mContext.getResources().getColorStateList(R.color.text_add_note_save_selector));
		toolbar_tv_right.setText(R.string.str_save);
		toolbar_tv_right.setVisibility(View.VISIBLE);
		// Save starts disabled until a title is present.
		toolbar_tv_right.setEnabled(false);

		titleEdit = (EditText) findViewById(R.id.et_title);

		contentEdit = (EditText) findViewById(R.id.et_content);
		picGrid = (GridView) findViewById(R.id.gv_pics);
		cameraButton = (ImageView) findViewById(R.id.iv_camera);
		albumButton = (ImageView) findViewById(R.id.iv_image);

		picAdapter = new PicGridAdapter(mContext, pics);
		picGrid.setAdapter(picAdapter);

		// An edit fetches the note from the server; a new note just takes focus.
		if (type==1) {
			// 修改笔记时，从服务器加载
			loadNoteDetail();
		} else if (type==0) {
			// 新建笔记时，标题获取焦点
			titleEdit.requestFocus();
			titleEdit.requestFocusFromTouch();
			CommonUtils.showKeyboard(titleEdit);

		}
		
	}

	private void onClickListener() {
		// 监听笔记详情输入
		titleEdit.addTextChangedListener(new NoteDetailTextWatcher(this));
		contentEdit.addTextChangedListener(new NoteDetailTextWatcher(this));

		// 浏览图片
		picGrid.setOnItemClickListener(new NoteDetailItemClickListener(this));

		// 拍照
		cameraButton.setOnClickListener(new CameraClickListener(this));
		// 相册
		albumButton.setOnClickListener(new StoragePermissionClickListener(this));

		// 点击保存
		toolbar_tv_right.setOnClickListener(new SaveClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		if (resultCode==RESULT_OK) {
			if (requestCode==102) {
				// 相机取到图片
				new Handler().postDelayed(new NoteDetailUnlockRunnable(this), 500);
				// The camera picture is marked as a local file. File.length() is 0 if the file
				// does not exist.
				pics.add(new PicInfo(cameraPath, PicInfo.PIC_SDFILE,new File(cameraPath).length()));
				// The camera branch appends to pics, keeping earlier pictures.
				picAdapter.setData(pics);
				// Save is re-evaluated here because adding a picture alone does not enable it
				// without a title.
				title=titleEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(title)) {
					toolbar_tv_right.setEnabled(true);
				}else {
					toolbar_tv_right.setEnabled(false);
				}

			}
			else if (requestCode==101)
			{
				// 相册取到图片
				if (data!=null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// Replaces the whole pics list with the returned one rather than
						// appending, unlike the camera branch.
						pics = bundle.getParcelableArrayList("intent_images");
					}
					// A missing extra or bundle leaves pics null, so an empty list is substituted
					// before it reaches the adapter.
					if (pics==null) {
						pics=new ArrayList<PicInfo>();
					}
					picAdapter.setData(pics);
				}

				title=titleEdit.getText().toString().trim();
				if (!TextUtils.isEmpty(title)) {
					toolbar_tv_right.setEnabled(true);
				}else {
					toolbar_tv_right.setEnabled(false);
				}
			}
		}
		// The superclass is called last, after both branches have updated the picture list.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_note_detail);
		type = getIntent().getIntExtra("intent_type", 0);
		// Defaults to 0 when no note id is passed, as for a new note.
		noteId = getIntent().getIntExtra("intent_noteid", 0);

		findById();
		onClickListener();
		// With note still null this only disables Save.
		loadNote();

		String uploadHost=System.getProperty("note.upload.host");
		// When the note.upload.host system property is set, uploads go to that single host over
		// plain HTTP through a FixedZone; otherwise the UploadManager defaults are used.
		uploadManager=uploadHost==null?new UploadManager():new UploadManager(new com.qiniu.android.storage.Configuration.Builder().zone(new com.qiniu.android.common.FixedZone(new String[]{uploadHost})).useHttps(false).build());

	}

	// 用笔记数据填充界面
	final void loadNote() {
		if (note!=null) {
			titleEdit.setText(note.getTitle());
			titleEdit.setSelection(titleEdit.length()); // 移动光标到末尾
			contentEdit.setText(note.getContent());
			contentEdit.setSelection(contentEdit.length()); // 移动光标到末尾
			String[]picStr= note.getPics();
			// Read in step with getPics; sizes[i] belongs to picStr[i].
			long[]sizes=note.getSizes();
			if (picStr!=null&&picStr.length>0)
			{
				// 创建pics并设置界面
				for (int i = 0; i < picStr.length; i++) {
					// sizes must be at least as long as picStr, or this throws. Pictures from the
					// note are marked PIC_URL, already on the server.
					pics.add(new PicInfo(picStr[i],PicInfo.PIC_URL,sizes[i]));
				}
				picAdapter.setData(pics);
			}
		}
		// setText fires the text watchers attached in onClickListener, so Save is turned off
		// afterwards and a freshly loaded note starts with it disabled.
		toolbar_tv_right.setEnabled(false);
	}

	// 逐个上传待上传图片，全部完成后保存笔记
	final void uploadNextPic() {
		// 更新上传进度
		if (savedCount>0&&loadingDialog!=null) {
			// Shows progress after the previous picture; e.g. savedCount 2 of 4 pictures gives
			// 0.5.
			loadingDialog.setProgress(getResources().getString(R.string.dialog_pic_save, savedCount), 1.0f*savedCount/pics.size());
		}
		// The recursion ends when the queue is empty, and only then is the note saved.
		if (pendingPics.size()==0) {
			// 取掉最后一个逗号
			if (picKeys.length()>0) {
				// Both lists always gain entries together, so both are trimmed whenever the keys
				// list is non-empty.
				picKeys=picKeys.deleteCharAt(picKeys.length()-1);
				picSizes=picSizes.deleteCharAt(picSizes.length()-1);
			}
			// 上传成功,保存笔记
			saveNote();
			return;
		}
		// Removing from the front keeps keys and sizes in the order of the queue.
		final PicInfo picInfo=pendingPics.remove(0);
		savedCount++;
		// 更新上传进度
		if (loadingDialog!=null) {
			// Counts this picture as started but not finished; e.g. the third of 4 shows (3-1)/4 =
			// 0.5.
			loadingDialog.setProgress(getResources().getString(R.string.dialog_pic_save, savedCount), 1.0f*(savedCount-1)/pics.size());
		}
		// PIC_URL marks a picture already on the server, whose key is taken from its URL. PIC_SDFILE
		// marks a local file that must be uploaded.
		if (picInfo.getUrlOrFile()==PicInfo.PIC_URL) {
			// 已上传的图片，直接取key
			picKeys.append(CommonUtils.getKeyFromUrl(picInfo.getPath())).append(",");
			picSizes.append(picInfo.getSize()).append(",");
			// Recurses directly, so a run of server pictures is handled within this one call
			// chain.
			uploadNextPic();
		}else {
			// 本地图片，生成文件名
			String fileName,postfix="";
			// 提取路径后缀
			int index=picInfo.getPath().lastIndexOf(".");
			if (index>=0) {
				postfix=picInfo.getPath().substring(index);
			}
			fileName="DD."+CommonUtils.newFileId()+postfix;
			// 上传缩略图
			compressAndUpload(picInfo.getPath(), fileName);
			// 私有目录
			File target=new File(getFilesDir()+"/"+mUserId+"/");
			if (!target.exists()) {
				target.mkdirs();
			}
			String targetPath=target.getAbsolutePath()+"/"+fileName;
			final String file=fileName;
			final File src=new File(picInfo.getPath());
			// A missing local file adds no key or size, so that picture is left out of the saved
			// note.
			if (!src.exists()) {
				uploadNextPic();
				return;
			}
			// The copy runs off the UI thread and is given the target path and the new file name.
			new Thread(new PicCopyRunnable(this, picInfo, targetPath, file)).start();
		}
	}
	
	// 保存笔记
	final void saveNote() {
		long timestamp=new Date().getTime();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid",""+mUserId);
		params.put("timestamp",timestamp+"");
		params.put("token",SignatureUtil.signParams(mUserId,timestamp));
		// 标题和内容加密
		params.put("title",EncryptUtil.encrypt(title));
		params.put("content",EncryptUtil.encrypt(content));
		params.put("key",picKeys.toString());
		params.put("key1",picSizes.toString());
		String url;

		// Type 1 sends the note id to the edit endpoint; any other type creates a new note.
		if (type==1) {
			// 修改
			params.put("noteid",""+noteId);
			url = "NTEditNote.ashx";
		} else {
			// 新建
			url = "NTAddNote.ashx";
		}
		ApiClient.post(mContext, url, params, new NoteDetailSaveCallback(this));


	}
	
	// 压缩并上传360缩略图
	private void compressAndUpload(final String path, final String fileName) {
		// Inserts 360 after the prefix, so "DD.abc.jpg" becomes "DD.360abc.jpg".
		String filename = fileName.replace("DD.", "DD.360"); // 360缩略图

		// 压缩360作为缩略图
		final Bitmap bitmap= BitmapUtils.resize(BitmapUtils.decodeFile(path), 360);
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		// 压缩失败，不上传缩略图
		if (bitmap==null) {
			return;
		}
		// JPEG at quality 60 into memory; the bytes pass through FileUtil.encode before the
		// upload.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		// The handler is given the bitmap so it can deal with it once the upload reports back.
		uploadManager.put(FileUtil.encode(baos.toByteArray()), filename, SignatureUtil.getUploadToken(mContext), new BitmapRecycleUploadHandler(this, bitmap), null);
	}

	final void uploadFile(final String filePath, final long size, final String file) {
		// 上传
		uploadManager.put(filePath, file, SignatureUtil.getUploadToken(mContext), new UploadResultHandler(this, file, size, filePath), null);
	}

	
	// 从服务器加载笔记
	private void loadNoteDetail() {

		long timestamp=new Date().getTime();
		Map<String, String> params = new HashMap<>();
		params.put("userid",""+mUserId);
		params.put("timestamp",timestamp+"");
		params.put("token",SignatureUtil.signParams(mUserId,timestamp));
		// The note id comes from the intent_noteid extra read in onCreate.
		params.put("noteid",""+noteId);
		ApiClient.post(mContext, "NTGetNoteDetail.ashx", params, new NoteDetailLoadCallback(this));
	}
	
	// 显示错误信息
	final void showErrorDialog(String msg) {
		CommonUtils.hideKeyboard(this);
		AlertDialog.Builder builder= CommonUtils.createDialogBuilder(mContext);
		// Not cancelable, so the dialog can only be closed through the confirm button's
		// NoteDetailExitListener.
		builder.setMessage(msg)
		.setPositiveButton(R.string.str_confirm,new NoteDetailExitListener(this))
		.setCancelable(false);
		// 创建Dialog并显示
		builder.create().show();
	}
}
