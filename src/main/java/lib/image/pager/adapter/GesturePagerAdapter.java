/*
 * Backs an image pager with one page per image string. Each page is inflated from
 * pageritem_gesture_img, and Glide loads its string into the page's PhotoView. A PageLoadListener
 * for that page hides the progress bar when the load ends and shows the failure text if it fails.
 * The inflated page is also the pager's key object, which isViewFromObject and destroyItem rely
 * on.
 */
package lib.image.pager.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sytedex.note.R;
import com.sytedex.note.view.photoview.PhotoView;

/**
 * 查看图片：每页一张可缩放的图片
 */
public class GesturePagerAdapter extends PagerAdapter {
    private final String[] images;
    private final Activity activity;

    /**
     * @param images picture addresses or file paths; null means no pages
     */
    public GesturePagerAdapter(String[] images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null array gives zero pages, so instantiateItem never indexes a null array.
        return images == null ? 0 : images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because inflate would otherwise return the container rather than
        // the page. The page is added to the container below instead.
        View page = LayoutInflater.from(activity).inflate(R.layout.pageritem_gesture_img, container, false);
        PhotoView photoView = (PhotoView) page.findViewById(R.id.image);
        Glide.with(activity)
                .load(images[position])
                .dontAnimate()
                .listener(new PageLoadListener((ProgressBar) page.findViewById(R.id.loading),
                        (TextView) page.findViewById(R.id.tv_load_failed)))
                .into(photoView);
        container.addView(page);
        // The page doubles as the key, so isViewFromObject matches by identity and destroyItem
        // removes this same view.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view returned by instantiateItem, so it can be removed
        // directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Hides the page's progress bar when loading ends, and shows the failure text if it failed.
     */
    private static class PageLoadListener implements RequestListener<String, GlideDrawable> {
        private final ProgressBar progressBar;
        private final TextView failedText;

        PageLoadListener(ProgressBar progressBar, TextView failedText) {
            this.progressBar = progressBar;
            this.failedText = failedText;
        }

        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            // The progress bar is hidden on both outcomes. Only failure also shows the text.
            progressBar.setVisibility(View.GONE);
            failedText.setVisibility(View.VISIBLE);
            // Returning false lets Glide go on with its default error handling for the target.
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                       boolean isFromMemoryCache, boolean isFirstResource) {
            progressBar.setVisibility(View.GONE);
            // Returning false lets Glide set the loaded drawable into the PhotoView as usual.
            return false;
        }
    }
}
