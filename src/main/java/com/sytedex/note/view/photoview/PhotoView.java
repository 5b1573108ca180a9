/*
 * An ImageView that hands every touch to a PhotoViewController, which handles pinch zoom,
 * double-tap zoom and panning by setting the image matrix. Drawable changes and layout passes ask
 * the controller to fit the picture again, and the scale setters and tap listener write straight
 * into the controller.
 */
package com.sytedex.note.view.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可缩放图片：双指缩放、双击放大、拖动
 */
public class PhotoView extends ImageView {
    private final PhotoViewController controller;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new PhotoViewController(this);
        // MATRIX scale type is needed so the image matrix set by the controller is used for
        // drawing.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // null while ImageView's own constructor sets android:src
        if (controller != null) {
            controller.update();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The fit depends on the view size, so it is redone after each layout. Until the view has
        // a size, the controller does nothing.
        controller.update();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no drawable the controller returns false, so the gesture goes to other views.
        return controller.onTouch(event);
    }

    /**
     * The scale limits take effect on the next gesture. No check keeps min, mid and max in order.
     */
    public void setMaxScale(float maxScale) {
        controller.maxScale = maxScale;
    }

    public void setMidScale(float midScale) {
        controller.midScale = midScale;
    }

    public void setMinScale(float minScale) {
        controller.minScale = minScale;
    }

    /**
     * @param scale  1 is the picture fitted into the view
     * @param focalX the point, in view coordinates, that stays in place
     */
    public void setScale(float scale, float focalX, float focalY) {
        controller.setScale(scale, focalX, focalY);
    }

    public void setOnSingleTapConfirmed(PhotoViewController.PhotoViewTapListener listener) {
        controller.tapListener = listener;
    }
}
