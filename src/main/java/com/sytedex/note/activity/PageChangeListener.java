/*
 * Tracks the visible page of the image preview: each selected index is stored as the activity's
 * position and the counter is refreshed. The scroll callbacks are ignored. The delete and save
 * menu actions read this position.
 */
package com.sytedex.note.activity;

import android.support.v4.view.ViewPager;

/**
 * 图片预览页面滑动监听
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    /** 图片预览界面 */
    final PreviewImagePagerActivity activity;

    PageChangeListener(PreviewImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.position = position;
        activity.updateCount();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) { }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) { }
}
