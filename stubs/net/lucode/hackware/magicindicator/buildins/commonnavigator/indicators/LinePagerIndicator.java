// Replacement for the MagicIndicator library's LinePagerIndicator, written from this app's callers (see the class comment).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

/**
 * Replacement for the MagicIndicator library's LinePagerIndicator, written from this app's callers:
 * a line under the selected title that slides between titles as the pager scrolls. In
 * MODE_WRAP_CONTENT (1, the mode every caller uses) the line is as wide as the title's text,
 * otherwise as wide as the title view. The line is lineHeight thick, yOffset above the bottom edge,
 * and drawn in the color given for the page (colors repeat when fewer than pages).
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode;
    private float mLineHeight;
    private float mYOffset;
    private Integer[] mColors;
    private List<IPagerTitleView> mTitleViews;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        mYOffset = yOffset;
        invalidate();
    }

    public void setColors(Integer... colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    public void setTitleViews(List<IPagerTitleView> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitleViews == null || mTitleViews.isEmpty()) {
            return;
        }
        int last = mTitleViews.size() - 1;
        int current = Math.min(mPosition, last);
        int next = Math.min(mPosition + 1, last);
        float left = edge(current, true) + (edge(next, true) - edge(current, true)) * mPositionOffset;
        float right = edge(current, false) + (edge(next, false) - edge(current, false)) * mPositionOffset;
        float bottom = getHeight() - mYOffset;
        if (mColors != null && mColors.length > 0) {
            mPaint.setColor(mColors[current % mColors.length]);
        }
        canvas.drawRect(left, bottom - mLineHeight, right, bottom, mPaint);
    }

    private float edge(int index, boolean leftEdge) {
        View title = (View) mTitleViews.get(index);
        float inset = mMode == MODE_WRAP_CONTENT ? (title.getWidth() - mTitleViews.get(index).getContentWidth()) / 2f : 0;
        return leftEdge ? title.getLeft() + inset : title.getRight() - inset;
    }
}
