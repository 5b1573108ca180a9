/*
 * Draws a picture scaled to fit and centred in the view, with a crop frame the user can drag or
 * resize by its corners, and cuts the framed area out at the picture's own resolution. layoutImage
 * computes imageRect and a centred starting frame whenever the drawable or the view size changes.
 * onTouchEvent chooses a mode on touch-down and passes each move to move or resize, which keep the
 * frame inside the picture and within its size limits. onDraw paints the picture, a dimmed
 * surround, the frame and its corner handles, and getCropImage maps the frame back to bitmap
 * pixels.
 */
package com.sytedex.note.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪图片：图片按比例完整显示，上面是可拖动、可拖角改变大小的裁剪框
 */
public class CropImageView extends View {
    /**
     * Touch modes chosen on touch-down. NONE ignores the rest of the gesture, MOVE drags the whole
     * frame, and each corner mode resizes from that corner.
     */
    private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Where the picture is drawn. */
    private final RectF imageRect = new RectF();
    /** The crop frame, in view coordinates, always inside imageRect. */
    private final RectF cropRect = new RectF();
    /**
     * A touch within 24dp of a frame edge counts as grabbing that edge.
     */
    private final float touchSize;
    /**
     * The frame is kept at least two touch sizes wide and high, so its corner touch zones stay
     * apart.
     */
    private final float minCropSize;
    private Drawable drawable;
    /**
     * Limits on the frame size in view pixels, applied both when the frame is laid out and in
     * resize.
     */
    private int maxCropWidth, maxCropHeight;
    private int mode = NONE;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        minCropSize = touchSize * 2;
    }

    /**
     * Shows the picture fitted into the view with a centred crop frame of at most maxW x maxH
     * pixels on screen; the frame can't grow beyond that either.
     */
    public void setDrawable(Drawable drawable, int maxW, int maxH) {
        this.drawable = drawable;
        this.maxCropWidth = maxW;
        this.maxCropHeight = maxH;
        // If the view has no size yet, layoutImage returns at once, and onSizeChanged lays the
        // picture out later.
        layoutImage();
        invalidate();
    }

    /**
     * The part of the picture inside the frame, at the picture's own resolution.
     */
    public Bitmap getCropImage() {
        // Requires a drawable from setDrawable.
        Bitmap source = toBitmap(drawable);
        // The picture's pixels per view pixel. Because the fit keeps the aspect ratio, one factor
        // serves both axes. Example: a 2000px-wide bitmap shown 500px wide gives 4, so a frame
        // 50px right of the picture's left edge starts at pixel 200.
        float scale = source.getWidth() / imageRect.width();
        // Rounding can push the rectangle past the bitmap, so the origin is clamped at 0 and the
        // size is limited to what remains.
        int left = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int top = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        int width = Math.min(source.getWidth() - left, Math.round(cropRect.width() * scale));
        int height = Math.min(source.getHeight() - top, Math.round(cropRect.height() * scale));
        // Each side is at least 1 pixel, because createBitmap does not accept a zero size.
        return Bitmap.createBitmap(source, left, top, Math.max(width, 1), Math.max(height, 1));
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rendered into a new ARGB bitmap at their intrinsic size.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change fits the picture again and centres a new frame, which discards any
        // frame the user set.
        layoutImage();
    }

    // Fits the picture into the view, centred, and puts the frame in its middle.
    private void layoutImage() {
        // Nothing can be fitted until there is both a drawable and a measured view.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 1000x500 picture in a 400x400 view gives scale 0.4, so it is drawn 400x200 at
        // (0,100,400,300). With limits of 300x300, the frame is 300x200 at (50,100,350,300).
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        float width = drawable.getIntrinsicWidth() * scale;
        float height = drawable.getIntrinsicHeight() * scale;
        imageRect.set((getWidth() - width) / 2, (getHeight() - height) / 2,
                (getWidth() + width) / 2, (getHeight() + height) / 2);
        float cropWidth = Math.min(maxCropWidth, width);
        float cropHeight = Math.min(maxCropHeight, height);
        cropRect.set(imageRect.centerX() - cropWidth / 2, imageRect.centerY() - cropHeight / 2,
                imageRect.centerX() + cropWidth / 2, imageRect.centerY() + cropHeight / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        // Bounds are set on every draw because imageRect changes with the layout.
        drawable.setBounds(Math.round(imageRect.left), Math.round(imageRect.top),
                Math.round(imageRect.right), Math.round(imageRect.bottom));
        drawable.draw(canvas);
        // Dim everything outside the frame.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four bands cover everything outside the frame: above it, below it, and to its left and
        // right between its top and bottom.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, paint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, paint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, paint);
        // The frame, and a handle at each corner.
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        canvas.drawRect(cropRect, paint);
        paint.setStyle(Paint.Style.FILL);
        // Each handle extends a quarter of the touch size from its corner, so it is a 12dp square.
        float handle = touchSize / 4;
        for (float x : new float[]{cropRect.left, cropRect.right}) {
            for (float y : new float[]{cropRect.top, cropRect.bottom}) {
                canvas.drawRect(x - handle, y - handle, x + handle, y + handle, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = modeAt(x, y);
                lastX = x;
                lastY = y;
                // Returning false for a touch outside the frame and its corners means this view
                // receives no more events from that gesture.
                return mode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    move(x - lastX, y - lastY);
                } else if (mode != NONE) {
                    resize(x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            // Lifting, cancelling or any other action ends the drag, so later moves do nothing
            // until the next touch-down.
            default:
                mode = NONE;
                return true;
        }
    }

    private int modeAt(float x, float y) {
        // Corners are tested before the interior, so a touch near a corner resizes even when it
        // falls inside the frame. When the zones overlap, left and top win.
        boolean left = Math.abs(x - cropRect.left) < touchSize;
        boolean right = Math.abs(x - cropRect.right) < touchSize;
        boolean top = Math.abs(y - cropRect.top) < touchSize;
        boolean bottom = Math.abs(y - cropRect.bottom) < touchSize;
        if (left && top) return LEFT_TOP;
        if (right && top) return RIGHT_TOP;
        if (left && bottom) return LEFT_BOTTOM;
        if (right && bottom) return RIGHT_BOTTOM;
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    // Moves the frame, stopping at the picture's edges.
    private void move(float dx, float dy) {
        // Each delta is clamped between the gap to the picture's left or top edge (zero or less)
        // and the gap to its right or bottom edge (zero or more). Example: with the frame 10px
        // inside the left edge, a drag of -25 moves it -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    // Drags the touched corner; the frame stays inside the picture and between the smallest size
    // and the largest one setDrawable allowed.
    private void resize(float dx, float dy) {
        // On a picture smaller than the minimum size, the minimum drops to the picture's size so
        // the frame still fits.
        float minWidth = Math.min(minCropSize, imageRect.width());
        float minHeight = Math.min(minCropSize, imageRect.height());
        if (mode == LEFT_TOP || mode == LEFT_BOTTOM) {
            // A left edge may move no further than the picture's edge or the maximum width from
            // the right edge, and must stay at least the minimum width from the right edge. The
            // other three edges follow the same pattern.
            cropRect.left = clamp(cropRect.left + dx, Math.max(imageRect.left, cropRect.right - maxCropWidth),
                    cropRect.right - minWidth);
        } else {
            cropRect.right = clamp(cropRect.right + dx, cropRect.left + minWidth,
                    Math.min(imageRect.right, cropRect.left + maxCropWidth));
        }
        if (mode == LEFT_TOP || mode == RIGHT_TOP) {
            cropRect.top = clamp(cropRect.top + dy, Math.max(imageRect.top, cropRect.bottom - maxCropHeight),
                    cropRect.bottom - minHeight);
        } else {
            cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + minHeight,
                    Math.min(imageRect.bottom, cropRect.top + maxCropHeight));
        }
    }

    /**
     * If min exceeds max, min is returned.
     */
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}
