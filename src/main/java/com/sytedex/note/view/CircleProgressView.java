/*
 * Draws a circular progress ring. onLayout sizes the arc's bounds to the view, and onDraw paints a
 * full background track and then a progress arc in the same bounds. setProgress stores the
 * fraction and asks for a redraw. The arc starts at twelve o'clock and grows clockwise.
 */
package com.sytedex.note.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sytedex.note.R;
import com.sytedex.note.util.CommonUtils;

/**
 * 圆形进度条
 */
public class CircleProgressView extends View {
    private float strokeWidth;
    private int progressColor;
    private int viewWidth, viewHeight;
    private RectF arcBounds;
    private Paint paint;
    private Context context;
    /**
     * Fraction of the circle to fill, where 1 means the full ring; onDraw multiplies it by 360.
     */
    private float progress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(
            Context context,
            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        // The stroke width is read as a raw float in pixels and defaults to 5dp converted to pixels.
        progressColor =
                typedArray.getColor(
                        R.styleable.CircleProgressView_cpv_progressColor,
                        context.getResources().getColor(R.color.btn_main_normal_color));
        strokeWidth =
                typedArray.getFloat(
                        R.styleable.CircleProgressView_cpv_strokeWidth,
                        CommonUtils.dipToPx(this.context, 5.0F));
        typedArray.recycle();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        // Clears the will-not-draw flag so the framework does not skip onDraw for this view.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(context.getResources().getColor(R.color.line_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Angles run clockwise from three o'clock, so -90 starts at twelve. This full 360 degree
        // sweep is the track behind the progress.
        canvas.drawArc(arcBounds, -90, 360, false, paint);
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // For example, progress 0.25 gives a 90 degree sweep, a quarter ring from twelve to three
        // o'clock.
        canvas.drawArc(arcBounds, -90, (progress) * 360f, false, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The stroke is centred on the arc path, so the bounds are pulled in by half the stroke.
        // With a 100 px view and a 10 px stroke they run from 5 to 95, and the ring's outer edge
        // touches the view's edges.
        final float padding = strokeWidth;
        arcBounds = new RectF(
                0.0f + padding / 2f,
                0.0f + padding / 2f,
                viewWidth - padding / 2f,
                viewHeight - padding / 2f);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }
}
