/*
 * Wraps a ViewPager that fills this layout and pages through one inflated view per model. setData
 * inflates the views and installs a PagerAdapter that, each time a page is instantiated, asks the
 * Adapter to fill the view and sets a click listener that forwards to the Delegate. A posted task
 * advances the page every 3 seconds and reposts itself while there are at least two pages. Touches
 * pause it while auto play is on.
 */
package com.torsatec.gasoline.widget.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager with one view of the item layout per model. The Adapter fills each view,
 * a tap on it goes to the Delegate, and with more than one page it flips to the next page on a
 * timer (wrapping to the first), pausing while it is touched.
 */
public class BGABanner extends RelativeLayout {
    private static final int INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final List<View> mViews = new ArrayList<>();
    /**
     * Unbounded wildcard list: setData stores any model type here, and instantiateItem hands the
     * models on as plain Objects.
     */
    private List<?> mModels = new ArrayList<>();
    private Adapter mAdapter;
    private Delegate mDelegate;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    /**
     * Only gates the touch handling; the task itself is stopped by removing its callbacks.
     */
    private boolean mPlaying;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mViews.size() > 1) {
                // Wraps with modulo, e.g. with 3 pages the page after index 2 is (2 + 1) % 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mViews.size());
                // Not reposted with fewer than two pages, so the loop ends until startAutoPlay is
                // called again.
                postDelayed(this, INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Detaches the previous listener first, so at most one listener set through here is
        // attached.
        if (mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = listener;
        if (listener != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Shows one page of itemLayoutRes per model and starts auto play. The callers pass no tips
     * (null), so no tip text is drawn.
     */
    public <M> void setData(int itemLayoutRes, List<M> models, List<String> tips) {
        stopAutoPlay();
        // A null list is treated as empty, giving an adapter with no pages.
        mModels = models == null ? new ArrayList<M>() : models;
        mViews.clear();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mModels.size(); i++) {
            mViews.add(inflater.inflate(itemLayoutRes, mViewPager, false));
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Views are inflated once in setData and reused; a page that is destroyed and
                // instantiated again is filled and given a listener again.
                final View view = mViews.get(position);
                final Object model = mModels.get(position);
                if (mAdapter != null) {
                    mAdapter.fillBannerItem(BGABanner.this, view, model, position);
                }
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDelegate != null) {
                            mDelegate.onBannerItemClick(BGABanner.this, view, model, position);
                        }
                    }
                });
                // The view must be added here, since destroyItem removes it and isViewFromObject
                // matches the view itself.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        startAutoPlay();
    }

    public void startAutoPlay() {
        // Removing first keeps at most one pending task, so repeated calls do not speed up paging.
        removeCallbacks(mAutoPlayTask);
        mPlaying = true;
        postDelayed(mAutoPlayTask, INTERVAL);
    }

    public void stopAutoPlay() {
        mPlaying = false;
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPlaying) {
            int action = ev.getActionMasked();
            // A finger down cancels the pending flip, and lifting or cancelling restarts the full
            // 3 second wait, so the page does not turn under the finger.
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(mAutoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(mAutoPlayTask);
                postDelayed(mAutoPlayTask, INTERVAL);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
