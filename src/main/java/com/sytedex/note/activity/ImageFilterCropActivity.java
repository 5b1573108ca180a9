/*
 * Crop screen for one image. onCreate sets up the toolbar and the crop view, wires the confirm
 * button to ImageCropClickListener, then loads the bitmap from the intent's path into the crop
 * view. A null or failing load shows a toast and finishes with RESULT_CANCELED. Pressing back asks
 * for confirmation instead of leaving at once, and onDestroy recycles the bitmap.
 */
package com.sytedex.note.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.sytedex.note.R;
import com.sytedex.note.util.BitmapUtils;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.view.cropper.CropImageView;

/**
 * 裁剪图片
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class ImageFilterCropActivity extends BaseActivityForPrivacy {
    /** 裁剪图片显示 */
    CropImageView cropView;
    /** 进度框 */
    ProgressDialog progressDialog = null;
    /** 图片路径 */
    String imagePath;
    /** 图片 */
    Bitmap bitmap;
    /** 图片裁剪事件处理 */
    Handler mHandler =  new ImageCropHandler(this);

    /**
     * 显示待裁剪的图片
     */
    private void loadCropImage() {
        // The same limit is passed for both width and height.
        int maxSize = CommonUtils.getCropSize(mContext);
        cropView.setDrawable(new BitmapDrawable(bitmap), maxSize, maxSize);
    }

    /**
     * 绑定按钮事件
     */
    private void setupRightButton() {
        // The confirm action is handled by ImageCropClickListener, not by this activity.
        toolbar_tv_right.setOnClickListener(new ImageCropClickListener(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_filter_crop);
        // setupToolbar must run before loadImageFromIntent, because it assigns cropView, which
        // loadCropImage uses.
        setupToolbar();
        setupRightButton();
        loadImageFromIntent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bitmap stays null when loading returned null or threw.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts (repeat count 0), so holding the key does not open a
        // dialog again and again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showCancelConfirm();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    // Confirm goes to CropCancelClickListener and cancel goes to DialogDismissListener.
    @SuppressLint("HandlerLeak")
    private void showCancelConfirm() {
        AlertDialog.Builder builder = CommonUtils.createDialogBuilder(mContext);
        builder.setMessage(getResources().getString(R.string.dialog_edit_cancel));
        builder.setPositiveButton(getResources()
                .getString(R.string.str_confirm),
                new CropCancelClickListener(this));
        builder.setNegativeButton(getResources()
                .getString(R.string.str_cancel),
                new DialogDismissListener(this));
        builder.create().show();
    }

    private void setupToolbar() {
        toolbar_iv_left.setVisibility(View.VISIBLE);
        toolbar_tv_right.setVisibility(View.VISIBLE);
        toolbar_title.setText(getResources().getString(R.string.str_edit));
        toolbar_tv_right.setText(getResources().getString(R.string.str_confirm));
        cropView = (CropImageView) findViewById(R.id.imagefilter_crop_display);
    }

    /**
     * 加载裁剪图片
     */
    private void loadImageFromIntent() {
        imagePath = getIntent().getStringExtra("intent_path");
        try {
            bitmap = BitmapUtils.loadBitmap(imagePath);
            // A null bitmap and an exception are handled the same way: a toast, RESULT_CANCELED,
            // and finish.
            if (bitmap == null) {
                CommonUtils.showToast(this,
                        getResources().getString(R.string.image_not_found));
                setResult(RESULT_CANCELED);
                finish();
            } else {
                loadCropImage();
            }
        } catch (Exception e) {
            CommonUtils.showToast(this,
                    getResources().getString(R.string.image_not_found));
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
