/*
 * Draws one dot for each ViewPager page in a centred row: filled for the current page and outlined
 * for the others. setViewPager adds a page listener that records the selected page and redraws.
 * onDraw reads the page count from the pager's adapter on every draw.
 */
package com.sytedex.note.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.sytedex.note.R;

/**
 * 页面指示器：每页一个圆点，当前页实心，其余空心，居中排成一行
 */
public class CirclePageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentItem;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = getResources().getDimension(R.dimen.page_indicator_radius);
        paint.setColor(ContextCompat.getColor(context, R.color.white));
        // The stroke, a third of the radius wide, only shows on the outlined dots.
        paint.setStrokeWidth(radius / 3);
    }

    /**
     * Each call adds another page listener to the pager.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItem = position;
                invalidate();
            }
        });
        currentItem = viewPager.getCurrentItem();
        invalidate();
    }

    public void setCurrentItem(int item) {
        // Requires setViewPager to have been called first.
        viewPager.setCurrentItem(item);
        currentItem = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a pager with an adapter is attached.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Dots are a diameter apart: centres 4 radii from each other.
        float step = radius * 4;
        // The row is centred by starting half its span left of the middle. Example: radius 5, 3
        // pages and a width of 100 give a step of 20, so the dots sit at 30, 50 and 70.
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == currentItem ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + step * i, y, radius, paint);
        }
    }
}
