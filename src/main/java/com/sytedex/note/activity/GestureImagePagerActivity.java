/*
 * Full-screen image viewer. It reads an array of image strings and a start position from the
 * launching intent, gives them to a swipeable pager, and binds a dot indicator to the same pager.
 * The indicator is visible only when there is more than one image.
 */
package com.sytedex.note.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.sytedex.note.R;
import com.sytedex.note.view.viewpagerindicator.CirclePageIndicator;
import com.sytedex.note.view.viewpagerindicator.HackyViewPager;

import lib.image.pager.adapter.GesturePagerAdapter;

/**
 * 查看图片
 */
public class GestureImagePagerActivity extends BaseActivityForPrivacy {
    /** 图片自定义显示组件 */
    private HackyViewPager viewPager;
    /** 页面位置指示器 */
    private CirclePageIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base class's status bar handling and lays content out behind the status
        // and navigation bars.
        mIsStatusBar = false;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // The translucent-navigation flag is added to the window attributes only on API levels
        // above KitKat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        setContentView(R.layout.activity_gesture_img_paper);

        // images may be null if the extra is missing; the position defaults to 0.
        String[] images = getIntent().getStringArrayExtra("intent_images");
        int pagerPosition = getIntent().getIntExtra("intent_position", 0);
        viewPager = ((HackyViewPager) findViewById(R.id.pager));
        viewPager.setAdapter(new GesturePagerAdapter(images, this));
        viewPager.setCurrentItem(pagerPosition);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // A null array or a single image hides the indicator, e.g. one image gives GONE and three
        // give VISIBLE.
        if (images != null && images.length > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
        // The indicator is bound after the pager has its adapter, then moved to the start position
        // so the selected dot matches the page shown.
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(pagerPosition);
    }
}
