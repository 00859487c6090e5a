package com.torsatec.gasoline.widget.wheel;

/**
 * Told when a wheel starts moving (drag or fling) and when it has settled on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
