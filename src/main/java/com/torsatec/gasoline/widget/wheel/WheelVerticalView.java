/*
 * Vertical form of the wheel. It splits its padded height evenly into getVisibleItems() rows and
 * takes Y positions and Y fling speeds from the base class's touch handling. Measuring asks the
 * adapter for every item to find the widest and tallest one, with a floor of 36dp per row. Drawing
 * lays out the adapter views around the current item, shifted by scrollingOffset, and marks the
 * middle row with two lines.
 */
package com.torsatec.gasoline.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical wheel: getVisibleItems() rows, the current item in the middle between two lines.
 */
public class WheelVerticalView extends AbstractWheel {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int minItemHeight;

    public WheelVerticalView(Context context) {
        this(context, null);
    }

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Rows are at least 36dp tall, for example 72px at density 2, even when the items measure
        // smaller.
        minItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        linePaint.setColor(0xFFDDDDDD);
        // The line is at least one pixel wide, and one dp on dense screens.
        linePaint.setStrokeWidth(Math.max(1, density));
    }

    @Override
    protected int getItemDimension() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, 300px of inner height with 5 visible items gives rows of 60px. Returning 0
        // before layout makes onDraw and scrolling do nothing.
        return visibleItems > 0 && height > 0 ? height / visibleItems : 0;
    }

    @Override
    protected float getMotionPosition(MotionEvent event) {
        return event.getY();
    }

    @Override
    protected float getFlingVelocity(float velocityX, float velocityY) {
        return velocityY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int itemWidth = 0;
        int itemHeight = minItemHeight;
        // Every item is measured through slot 0, reusing a single view. The measured height takes
        // the tallest item or the 36dp floor, whichever is larger.
        for (int i = 0; i < getItemsCount(); i++) {
            View item = getSlotView(0, i);
            if (item != null) {
                item.measure(unspecified, unspecified);
                itemWidth = Math.max(itemWidth, item.getMeasuredWidth());
                itemHeight = Math.max(itemHeight, item.getMeasuredHeight());
            }
        }
        int width = itemWidth + getPaddingLeft() + getPaddingRight();
        // The height makes room for visibleItems rows (at least one). For example, 72px rows and 5
        // items give 360px plus padding, before resolveSize applies the parent's limits.
        int height = itemHeight * Math.max(1, visibleItems) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemHeight = getItemDimension();
        if (itemHeight == 0 || getItemsCount() == 0) {
            return;
        }
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        // Top of the middle row. For example, an inner height of 300 and rows of 60 give
        // paddingTop + 120.
        int centerTop = getPaddingTop()
                + (getHeight() - getPaddingTop() - getPaddingBottom() - itemHeight) / 2;
        // Draws one row beyond each edge: with 5 visible items, half is 3 and rows -3..3 use slots
        // 0..6, so a row sliding in while scrolling is already drawn.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View item = getSlotView(i + half, currentItem + i);
            if (item == null) {
                continue;
            }
            // Each view is measured and laid out at the row size before being drawn, because it
            // belongs to no parent that would do this.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            canvas.translate(left, centerTop + i * itemHeight + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }
}
