// Replacement for the SmartRefreshLayout library's SmartRefreshLayout, written from this app's callers (see the class comment).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Replacement for the SmartRefreshLayout library's SmartRefreshLayout, written from this app's
 * callers (the list screens that bind it as mPtrFrame). It wraps one content child from the layout
 * (a list or a scroll view). A vertical drag is taken over when the content cannot scroll further
 * that way: pulling down at the top shows a text header, pulling up at the end shows a text footer,
 * and releasing past the bar height calls onRefresh / onLoadMore (load-more only while enabled).
 * The bar stays until finishRefresh() / finishLoadMore(). autoRefresh() shows the header and calls
 * onRefresh at once.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private final int mTouchSlop;
    private final int mBarHeight;
    private final TextView mHeader;
    private final TextView mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mDragging;
    private boolean mPullingDown;
    private float mDownY;
    private float mStartY;
    private int mOffset; // > 0: content pulled down (header shown); < 0: pulled up (footer shown)
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBarHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = newBar(context, Gravity.TOP);
        mFooter = newBar(context, Gravity.BOTTOM);
    }

    private TextView newBar(Context context, int gravity) {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setVisibility(INVISIBLE);
        bar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mBarHeight, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        addView(mHeader);
        addView(mFooter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    /**
     * autoRefresh() here returns nothing and calls onRefresh at once, while the header is still
     * sliding in. The library's autoRefresh returns a boolean and reports onRefresh only once the
     * header has reached its refreshing position.
     */
    public void autoRefresh() {
        if (mRefreshing || mLoading || mRefreshListener == null) {
            return;
        }
        startRefresh();
    }

    /**
     * finishRefresh() and finishLoadMore() here return void, unlike the library's versions, which
     * return the layout so that calls can be chained.
     */
    public void finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            animateTo(0);
        }
    }

    public void finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            animateTo(0);
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeader.setText("正在刷新…");
        animateTo(mBarHeight);
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        mLoading = true;
        mFooter.setText("正在加载…");
        animateTo(-mBarHeight);
        mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mContent == null || mRefreshing || mLoading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            startDragIfPulled(ev.getY());
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null || mRefreshing || mLoading) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfPulled(ev.getY());
                }
                if (mDragging) {
                    // Half the finger distance, kept on the side the drag started on.
                    int offset = (int) ((ev.getY() - mStartY) / 2);
                    setOffset(mPullingDown ? Math.max(offset, 0) : Math.min(offset, 0));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                break;
        }
        return true;
    }

    private void startDragIfPulled(float y) {
        float dy = y - mDownY;
        if (dy > mTouchSlop && mRefreshListener != null && !mContent.canScrollVertically(-1)) {
            mPullingDown = true;
        } else if (dy < -mTouchSlop && mEnableLoadMore && mLoadMoreListener != null && !mContent.canScrollVertically(1)) {
            mPullingDown = false;
        } else {
            return;
        }
        mDragging = true;
        mStartY = y;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }

    private void release() {
        if (mOffset >= mBarHeight) {
            startRefresh();
        } else if (-mOffset >= mBarHeight) {
            startLoadMore();
        } else {
            animateTo(0);
        }
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(int offset) {
        mOffset = offset;
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
        mHeader.setTranslationY(offset - mBarHeight);
        mFooter.setTranslationY(offset + mBarHeight);
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        mFooter.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        if (!mRefreshing && !mLoading) {
            mHeader.setText(offset >= mBarHeight ? "松开刷新" : "下拉刷新");
            mFooter.setText(-offset >= mBarHeight ? "松开加载更多" : "上拉加载更多");
        }
    }
}
