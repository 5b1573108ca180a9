package com.sytedex.note.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Zoom and pan of a PhotoView. The picture is first fitted into the view (base matrix); the
 * user's zoom and pan sit on top of that (zoom matrix), so a scale of 1 is the fitted picture.
 */
public class PhotoViewController extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * A tap that is not part of a double tap.
     */
    public interface PhotoViewTapListener {
        void onSingleTap();
    }

    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /** Where the picture is drawn in the view, after the last apply(). */
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];
    float minScale = 1.0f;
    float midScale = 1.75f;
    float maxScale = 3.0f;
    PhotoViewTapListener tapListener;

    PhotoViewController(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
    }

    /**
     * Fits the current drawable into the view again; the zoom is kept.
     */
    void update() {
        Drawable drawable = imageView.getDrawable();
        if (!canDraw(drawable)) {
            return;
        }
        baseMatrix.setRectToRect(
                new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, imageView.getWidth(), imageView.getHeight()),
                Matrix.ScaleToFit.CENTER);
        apply();
    }

    float getScale() {
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms to the scale (1 = fitted) around the focal point, in view coordinates.
     */
    void setScale(float scale, float focalX, float focalY) {
        float factor = scale / getScale();
        zoomMatrix.postScale(factor, factor, focalX, focalY);
        apply();
    }

    boolean onTouch(MotionEvent event) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private boolean canDraw(Drawable drawable) {
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && imageView.getWidth() > 0 && imageView.getHeight() > 0;
    }

    // Keeps the picture in place: centred on an axis where it is smaller than the view, and
    // with no gap at the edges where it is larger. Until there is a drawable and a size, the zoom
    // is only stored.
    private void apply() {
        Drawable drawable = imageView.getDrawable();
        if (!canDraw(drawable)) {
            return;
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
        float dx = shift(displayRect.left, displayRect.right, imageView.getWidth());
        float dy = shift(displayRect.top, displayRect.bottom, imageView.getHeight());
        zoomMatrix.postTranslate(dx, dy);
        drawMatrix.postTranslate(dx, dy);
        displayRect.offset(dx, dy);
        imageView.setImageMatrix(drawMatrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        ViewParent parent = imageView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (scaleDetector.isInProgress()) {
            return false;
        }
        zoomMatrix.postTranslate(-distanceX, -distanceY);
        apply();
        // A sideways drag the picture can't follow any further goes to the parent (the pager).
        boolean atEdge = distanceX > 0 ? displayRect.right <= imageView.getWidth() : displayRect.left >= 0;
        ViewParent parent = imageView.getParent();
        if (parent != null && atEdge && Math.abs(distanceX) > Math.abs(distanceY)) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Steps min -> mid -> max -> min; the slack absorbs float rounding of earlier steps.
        float scale = getScale();
        if (scale < midScale * 0.99f) {
            setScale(midScale, e.getX(), e.getY());
        } else if (scale < maxScale * 0.99f) {
            setScale(maxScale, e.getX(), e.getY());
        } else {
            setScale(minScale, e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (tapListener != null) {
            tapListener.onSingleTap();
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float factor = detector.getScaleFactor();
        factor = Math.max(minScale / scale, Math.min(factor, maxScale / scale));
        zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        apply();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
