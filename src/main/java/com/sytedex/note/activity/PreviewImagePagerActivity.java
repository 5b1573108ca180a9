/*
 * Shows a full-screen, swipeable preview of the images passed in the launch bundle, starting at
 * intent_position, with a current/total counter and a more-menu on the toolbar. onCreate reads the
 * image list before findById builds the adapter, and that order is required. Each page loads its
 * image through Glide into a PhotoView sized to the screen. When modified is true, going back
 * returns the list under intent_images with RESULT_OK.
 */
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

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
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
	/**
	 * Index of the page on screen; it is set from the launch position and read by updateCount.
	 */
	int position = 0;

	ArrayList<PicInfo> images;
	PictureMenuPopup popupMenu;

	boolean modified = false;// 为 true 时返回时带回图片列表

	private void findById() {
		countView = (TextView) findViewById(R.id.tv_count_tag);
		toolbar_iv_right.setImageResource(R.drawable.ico_more);
		toolbar_iv_right.setVisibility(View.VISIBLE);
		pager = (HackyViewPager) findViewById(R.id.pager);

		int intPosition = getIntent().getIntExtra("intent_position", 0);

		adapter = new ImagePagerAdapter(images, PreviewImagePagerActivity.this);
		pager.setAdapter(adapter);
		// The page-change listener is attached only later, so position is copied here by hand
		// before the counter is drawn.
		pager.setCurrentItem(intPosition);
		position = intPosition;
		updateCount();
	}

	private void onClickListener() {
		pager.addOnPageChangeListener(new PageChangeListener(PreviewImagePagerActivity.this));
		toolbar_iv_right.setOnClickListener(new ShowMenuClickListener(this));
	}

	@Override
	protected void onBack() {
		// When nothing was modified, no result is set and the caller receives the default canceled
		// result.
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
		// images must be loaded before findById, because the adapter and updateCount both read its
		// size.
		images = bundle.getParcelableArrayList("intent_images");

		findById();
		onClickListener();
	}

	final void updateCount() {
		// Zero or negative positions are clamped to the first page, and the counter hides for zero
		// or one image; with 5 images, position 0 shows 1/5 and position 2 shows 3/5.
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

	/**
	 * Builds each page from pageritem_gesture_img and sends single taps on the PhotoView to
	 * onSingleTap, which does nothing.
	 */
	class ImagePagerAdapter extends PagerAdapter implements PhotoViewController.PhotoViewTapListener {

		private List<PicInfo> images;
		private LayoutInflater inflater;
		final PreviewImagePagerActivity activity = PreviewImagePagerActivity.this;

		public ImagePagerAdapter(List<PicInfo> images, Context mContext) {
			this.images = images;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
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

			// Glide is skipped once the activity is finishing, but the page view is still added so
			// the pager holds a view for that position.
			if (!isFinishing()) {
				DrawableTypeRequest<String> request = Glide
						.with(mContext)
						.load(CommonUtils.resolveImagePath(images.get(position)
								.getPath()));
				File file = new File(CommonUtils.resolveImagePath(images
						.get(position).getPath()));
				// Files that exist locally skip Glide's disk cache; any other path keeps the
				// default strategy.
				if (file.exists()) {
					request.diskCacheStrategy(DiskCacheStrategy.NONE);
				}

				BitmapTypeRequest<String> imgRequest = request.asBitmap();
				// Decoding is capped at the screen size, then fit-centered with no animation, so
				// the PhotoView receives a bitmap sized for the display.
				imgRequest.override(
						CommonUtils.getScreenWidth(PreviewImagePagerActivity.this.mContext),
						CommonUtils.getScreenHeight(PreviewImagePagerActivity.this.mContext));
				imgRequest.fitCenter();
				imgRequest.dontAnimate();
				imgRequest.into(new ImageLoadTarget(this, progressBar,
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
		public void onSingleTap() {

		}

		@Override
		public void finishUpdate(View view) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returning null means the adapter carries no state across a restore.
			return null;
		}
	}

}
