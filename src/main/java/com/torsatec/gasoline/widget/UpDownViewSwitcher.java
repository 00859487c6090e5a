package com.torsatec.gasoline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewSwitcher;

/**
 * Vertical ticker: two views of the content layout take turns, the next one sliding up from
 * below every few seconds. The listener fills each view just before it is shown; the position
 * grows by one on every switch (callers wrap it around their list).
 */
public class UpDownViewSwitcher extends ViewSwitcher {
    private static final int INTERVAL = 3000;
    private static final int DURATION = 500;

    private SwitchNextViewListener listener;
    private int position;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            position++;
            if (listener != null) {
                listener.switchTONextView(getNextView(), position);
            }
            showNext();
            postDelayed(this, INTERVAL);
        }
    };

    public UpDownViewSwitcher(Context context) {
        this(context, null);
    }

    public UpDownViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInAnimation(slide(1, 0));
        setOutAnimation(slide(0, -1));
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }

    public void setSwitcheNextViewListener(SwitchNextViewListener listener) {
        this.listener = listener;
    }

    /** Builds both item views from layoutRes, fills the first at position 0 and starts auto play. */
    public void setContentLayout(int layoutRes) {
        stopAutoPlay();
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        addView(inflater.inflate(layoutRes, this, false));
        addView(inflater.inflate(layoutRes, this, false));
        position = 0;
        if (listener != null) {
            listener.switchTONextView(getCurrentView(), position);
        }
        startAutoPlay();
    }

    public void startAutoPlay() {
        removeCallbacks(switchTask);
        if (getChildCount() == 2) {
            postDelayed(switchTask, INTERVAL);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(switchTask);
    }

    public interface SwitchNextViewListener {
        void switchTONextView(View nextView, int position);
    }
}
