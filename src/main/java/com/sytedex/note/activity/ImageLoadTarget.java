/*
 * Glide target for one page of the image preview. It shows the progress bar while loading and
 * swaps it for the error text on failure. On success it puts the bitmap into the PhotoView, first
 * adjusting the zoom limits when the image, scaled to screen width, would be taller than the
 * screen.
 */
package com.sytedex.note.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.view.photoview.PhotoView;

/**
 * 图片加载状态监听
 */
class ImageLoadTarget extends SimpleTarget<Bitmap> {
    /** 图片预览填充数据 */
    final PreviewImagePagerActivity.ImagePagerAdapter adapter;
    final ProgressBar progressBar;
    final TextView errorText;
    final PhotoView photoView;

    ImageLoadTarget(PreviewImagePagerActivity.ImagePagerAdapter adapter, ProgressBar progressBar, TextView errorText, PhotoView photoView) {
        super();
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.errorText = errorText;
        this.photoView = photoView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        super.onLoadFailed(e, errorDrawable);
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
    }

    @SuppressLint("NewApi")
    @Override
    public void onResourceReady(Bitmap resource,
                                GlideAnimation<? super Bitmap> glideAnimation) {
        progressBar.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        int screenWidth = CommonUtils.getScreenWidth(adapter.activity.mContext);
        int screenHeight = CommonUtils.getScreenHeight(adapter.activity.mContext);
        // Height of the image once scaled to the screen width, e.g. screen width 1080 and image
        // 540x2000 give 2x, so 4000.
        float showHeight = (float) screenWidth / resource.getWidth() * resource.getHeight();

        // Images that fit the screen height keep the PhotoView's default zoom limits.
        if (showHeight > screenHeight) {
            // Equals showHeight divided by screenHeight, e.g. screen 1080x1920 and image 540x2000
            // give 2160000 / 1036800, about 2.08.
            float scale = (float) (screenWidth * resource.getHeight()) / (float) (resource.getWidth() * screenHeight);
            // 设置图片放大的最大倍数
            photoView.setMaxScale(3.0F * scale);
            // 设置图片双击后放大的大小
            photoView.setMidScale(1.75F * scale);
            // Using scale as the minimum keeps the image from shrinking below screen width.
            photoView.setMinScale(scale);
            // Pivoting at (0,0) starts the tall image at its top-left corner.
            photoView.setScale(scale, 0.0F, 0.0F);
        }
        photoView.setImageBitmap(resource);
    }
}
