/*
 * Draws a semicircular gauge over the top half of a circle whose centre sits 10dp above the view's
 * bottom edge. onMeasure fixes the width, height, radius and centre. onDraw then paints, in order,
 * the background band, the value band, a thin outer rim, major and minor ticks, a triangular
 * pointer and a hub, each layer over the last. setRealTimeValue accepts values from minValue to
 * maxValue and schedules a redraw, and pointAt turns a radius and a clockwise angle into screen
 * coordinates for the pointer.
 */
package com.sytedex.note.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sytedex.note.R;

public class DashboardView extends View {

    private Paint paint;
    private Path pointerPath; // 指针path
    private String[] scaleLabels; // 刻度文字
    private int pointerLength; // 指针长度
    private int padding; // 外框线宽，也用作内边距
    private int tickOffset; // 大刻度线长度
    private int arcInset; // 圆弧的inset，设置弧的粗细
    private int labelOffset; // 文字与刻度线的偏移量
    private int inset; // 内容偏移
    private int radius; // 半径（不含padding和inset）
    private float centerX, centerY; // 圆心坐标


    private int startAngle = 180; // 开始角度
    private int sweepAngle = 180; // 划过的角度
    private int minValue = 0; // 实时数据的最小值
    private int maxValue = 100; // 实时数据的最大值
    private int scaleCount = 10; // 大刻度数量
    private int subScaleCount = 10; // 一个大刻度之间小刻度的数量
    private int realTimeValue = minValue; // 实时数据的值
    private RectF arcBounds; // 装弧的矩形范围

    public DashboardView(Context context) {
        this(context, null);
    }

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        padding = 1;
        tickOffset = dpToPx(8) + padding;
        labelOffset = tickOffset + dpToPx(2);
        // This is the band's inner radius: onDraw makes the band radius minus this value thick, so
        // the band fills the space from here out to radius.
        arcInset = dpToPx(50);
        pointerLength = dpToPx(135);

        paint = new Paint();
        paint.setAntiAlias(true);
        arcBounds = new RectF();
        pointerPath = new Path();

        inset = dpToPx(2);

        // Labels step by (maxValue - minValue) / scaleCount using integer division. With 0, 100
        // and 10 this gives 0, 10, and so on up to 100: eleven labels, one for each major tick.
        scaleLabels = new String[scaleCount + 1];
        for (int i = 0; i < scaleLabels.length; i++) {
            scaleLabels[i] =
                    String.valueOf(
                            minValue + (maxValue - minValue) / scaleCount * i);
        }
    }

    public int getRealTimeValue() {
        return realTimeValue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc path runs midway through the band, so half of this width lies on each side of
        // it. The outer edge therefore lands on radius and the inner edge on arcInset from the
        // centre.
        final int strokeWidth = radius - arcInset; // 注意：圆弧的宽度是其外径 - 内径

        // 绘制圆弧
        arcBounds.set(padding + inset + strokeWidth / 2,
                padding + inset + strokeWidth / 2,
                getMeasuredWidth() - padding - inset - strokeWidth / 2,
                getMeasuredWidth() - padding - inset - strokeWidth / 2);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.dashboard_bg_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The bottom of the bounds is also taken from the measured width. This keeps the bounds
        // square, so the arc stays circular even though the view is only about half as tall.
        // Angles from 180 to 360 cover the top half, from nine o'clock over twelve to three.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        // 当前值对应的角度
        final int currentArc =
                startAngle
                        + sweepAngle * (realTimeValue - minValue) / (maxValue - minValue);
        // 绘制进度条
        arcBounds.set(padding + inset + strokeWidth / 2,
                padding + inset + strokeWidth / 2,
                getMeasuredWidth() - padding - inset - strokeWidth / 2,
                getMeasuredWidth() - padding - inset - strokeWidth / 2);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.dashboard_bg_press_color));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // currentArc is startAngle plus the value's share of sweepAngle, multiplied before the
        // integer division. A value of 37 gives 180 + 6660 / 100 = 246, so this band sweeps 66
        // degrees.
        canvas.drawArc(
                arcBounds, startAngle, currentArc - startAngle, false, paint);

        // 画外侧框
        arcBounds.set(padding + inset,
                (padding + inset),
                getMeasuredWidth() - padding - inset,
                getMeasuredWidth() - padding - inset);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(padding);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.dashboard_stroke_color));
        // The rim is traced on the outer edge of the band with a stroke as wide as padding, and
        // its bounds get no half-stroke inset.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);

        // 画刻度线
        paint.setStrokeWidth(padding);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.white));
        // With startAngle 180 the angle here is 0, so cos is 1 and sin is 0. Each tick starts at
        // the circle's left edge, on the centre's horizontal line, and runs tickOffset toward the
        // centre.
        final double cos = Math.cos(Math.toRadians(startAngle - 180));
        final double sin = Math.sin(Math.toRadians(startAngle - 180));
        final float startY =
                (float) (padding + radius * (1 - sin) + inset);
        final float endY =
                (float)
                        (padding + radius - (radius - tickOffset) * sin + inset);
        final float startX = (float) (padding + radius * (1 - cos) + inset);
        final float endX =
                (float)
                        (padding + radius
                                - (radius - tickOffset) * cos
                                + inset);
        // The first tick is drawn unrotated, and each of the scaleCount rotations about the centre
        // adds one more, giving scaleCount + 1 ticks 18 degrees apart. A positive rotation turns
        // clockwise on screen, and restore undoes it for the later layers.
        canvas.save();
        canvas.drawLine(startX, startY, endX, endY, paint);
        final float degree = 1f * sweepAngle / scaleCount;
        for (int i = 0; i < scaleCount; i++) {
            canvas.rotate(degree, centerX, centerY);
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
        canvas.restore();

        // 画小刻度线
        canvas.save();
        paint.setStrokeWidth(1f);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.white));
        // Minor ticks use the same start point as major ticks but are half as long.
        final float subEndX =
                (float)
                        (padding + radius
                                - (radius - tickOffset / 2f) * cos
                                + inset);
        final float subEndY =
                (float)
                        (padding + radius
                                - (radius - tickOffset / 2f) * sin
                                + inset);
        canvas.drawLine(startX, startY, subEndX, subEndY, paint);
        final float subDegree = 1f * sweepAngle / (scaleCount * subScaleCount);
        // Each step turns 1.8 degrees, and steps that land on a major tick are skipped. The loop
        // stops before scaleCount * subScaleCount, so the end of the scale has only its major
        // tick. The minor tick drawn before the loop shares its place with the first major tick.
        for (int i = 1; i < scaleCount * subScaleCount; i++) {
            canvas.rotate(subDegree, centerX, centerY);
            if (i % subScaleCount == 0) continue;
            canvas.drawLine(startX, startY, subEndX, subEndY, paint);
        }
        canvas.restore();

        // 绘制指针
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.dashboard_pointer_color));
        // The pointer is a triangle. Its 10dp base crosses the centre at right angles to
        // currentArc, and its tip lies pointerLength out along currentArc; at 246 degrees the tip
        // points up and to the left.
        final int halfPointerDp = dpToPx(5);
        pointerPath.reset();
        float[] pointTop =
                pointAt(halfPointerDp, currentArc - 90);
        pointerPath.moveTo(pointTop[0], pointTop[1]);
        float[] pointMiddle = pointAt(pointerLength, currentArc);
        pointerPath.lineTo(pointMiddle[0], pointMiddle[1]);
        float[] pointBottom =
                pointAt(halfPointerDp, currentArc + 90);
        pointerPath.lineTo(pointBottom[0], pointBottom[1]);
        pointerPath.close();
        canvas.drawPath(pointerPath, paint);

        // 中心圆
        paint.setColor(ContextCompat.getColor(getContext(),R.color.white));
        // The hub covers the pointer's base: a white 10dp disc, then a 5dp dot in the pointer
        // colour, then an outline in the rim colour.
        canvas.drawCircle(centerX, centerY, dpToPx(10), paint);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.dashboard_pointer_color));
        canvas.drawCircle(centerX, centerY, dpToPx(5), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(padding);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.dashboard_stroke_color));
        canvas.drawCircle(centerX, centerY, dpToPx(10), paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int desired = dpToPx(270);
        final int realWidth = resolveSize(desired, widthMeasureSpec);
        // Radius is half the width less the rim and the inset, so padding + radius + inset equals
        // centre x. That is why the tick start point in onDraw lands on the circle.
        radius = (realWidth - padding * 2) / 2 - inset;
        // Height is half the width plus 10dp, the hub's radius, so centerY sits 10dp above the
        // bottom and only the top half of the circle shows.
        setMeasuredDimension(
                realWidth, realWidth / 2 + dpToPx(10));
        centerX = centerY = getMeasuredWidth() / 2f;
    }

    /**
     * Uses the system display metrics rather than this view's context, and the int cast drops the
     * fractional part.
     */
    private int dpToPx(int dp) {
        return (int)
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        dp,
                        Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Each branch equals x = centerX + r·cos(degree) and y = centerY + r·sin(degree), with angles
     * running clockwise on screen because y grows downward. The last branch also covers angles of
     * 360 or more: 450 at full scale gives (centerX, centerY + r).
     */
    public float[] pointAt(int r, float degree){
        float[] point = new float[2];
        if(degree < 90){
            point[0] = (float)(centerX + r * Math.cos(Math.toRadians(degree)));
            point[1] = (float)(centerY + r * Math.sin(Math.toRadians(degree)));
        }else if(degree == 90f){
            point[0] = centerX;
            point[1] = centerY  + r;
        }else if(degree > 90 && degree < 180f){
            degree = 180f - degree;
            point[0] = (float)(centerX - r * Math.cos((degree*Math.PI)/180));
            point[1] = (float)(centerY + r * Math.sin((degree*Math.PI)/180));
        }else if(degree == 180f){
            point[0] = centerX - r;
            point[1] = centerY;
        }else if(degree > 180f && degree < 270f){
            degree = degree - 180f;
            point[0] = (float)(centerX - r * Math.cos((degree*Math.PI)/180));
            point[1] = (float)(centerY - r * Math.sin((degree*Math.PI)/180));
        }else if(degree == 270f){
            point[0] = centerX ;
            point[1] = centerY - r ;
        }else{
            degree = 360f - degree;
            point[0] = (float)(centerX + r * Math.cos((degree*Math.PI)/180));
            point[1] = (float)(centerY - r * Math.sin((degree*Math.PI)/180));
        }
        return point;
    }

    public void setRealTimeValue(int value) {
        // Out-of-range values and the current value are ignored, so 120 leaves the gauge as it
        // was. postInvalidate lets this be called from any thread.
        if (this.realTimeValue != value && value >= minValue && value <= maxValue) {
            this.realTimeValue = value;
            postInvalidate();
        }
    }
}
