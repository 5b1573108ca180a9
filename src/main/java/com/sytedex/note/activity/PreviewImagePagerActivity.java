package com.sytedex.note.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.g_2;
import com.bumptech.glide.l;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sytedex.note.R;
import com.sytedex.note.bean.PicInfo;
import com.sytedex.note.util.CommonUtils;
import com.sytedex.note.view.photoview.PhotoView;
import com.sytedex.note.view.photoview.PhotoViewController;
import com.sytedex.note.view.popup.PictureMenuPopup;
import com.sytedex.note.view.viewpagerindicator.HackyViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PreviewImagePagerActivity extends BaseActivityForPrivacy {

	private TextView countView;
	HackyViewPager pager;
	ImagePagerAdapter adapter;
	int position = 0;

	ArrayList<PicInfo> images;
	PictureMenuPopup menuPopup;

	boolean modified = false;// 为 true 时返回时带回图片列表

	private void findById() {
		countView = (TextView) findViewById(R.id.tv_count_tag);
		pager = (HackyViewPager) findViewById(R.id.pager);

		int intPosition = getIntent().getIntExtra("intent_position", 0);

		adapter = new ImagePagerAdapter(images, PreviewImagePagerActivity.this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(intPosition);
		position = intPosition;
		updateCount();
	}

	private void onClickListener() {
		pager.a(new PageChangeListener(PreviewImagePagerActivity.this));
		toolbar_iv_right.setOnClickListener(new ShowMenuClickListener(this));
	}

	@Override
	protected void onBack() {
		if (modified) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("intent_images", images);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_preview_image_pager);

		Bundle bundle = getIntent().getExtras();
		images = bundle.getParcelableArrayList("intent_images");

		findById();
		onClickListener();
	}

	final void updateCount() {
		if (position <= 0) {
			position = 0;
			if (images.size() <= 1) {
				countView.setVisibility(View.GONE);
			} else {
				countView.setVisibility(View.VISIBLE);
				countView.setText("1/" + images.size());
			}
		} else {
			countView.setText(position + 1 + "/" + images.size());
		}
	}

	class ImagePagerAdapter extends PagerAdapter implements PhotoViewController.PhotoViewTapListener {

		private List<PicInfo> images;
		private LayoutInflater inflater;

		public ImagePagerAdapter(List<PicInfo> images, Context mContext) {
			this.images = images;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public void a(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = inflater.inflate(R.layout.pageritem_gesture_img,
					view, false);
			TextView loadfailedText = (TextView) imageLayout
					.findViewById(R.id.tv_load_failed);

			PhotoView photoView = (PhotoView) imageLayout
					.findViewById(R.id.image);

			final ProgressBar progressBar = (ProgressBar) imageLayout
					.findViewById(R.id.loading);

			if (!isFinishing()) {
				g_2<String> request = l
						.b(mContext)
						.a(CommonUtils.resolveImagePath(images.get(position)
								.getPath()));
				File file = new File(CommonUtils.resolveImagePath(images
						.get(position).getPath()));
				if (file.exists()) {
					request.a_10(DiskCacheStrategy.NONE);
				}

				c_2<String> imgRequest = request.h();
				imgRequest.b_5(
						CommonUtils.getScreenWidth(PreviewImagePagerActivity.this.mContext),
						CommonUtils.getScreenHeight(PreviewImagePagerActivity.this.mContext));
				imgRequest.c_4();
				imgRequest.d_4();
				imgRequest.a(new ImageLoadTarget(this, progressBar,
						loadfailedText, photoView));
			}
			view.addView(imageLayout, 0);

			photoView.setOnSingleTapConfirmed(ImagePagerAdapter.this);

			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void a() {

		}

		@Override
		public void b(View view) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

}
