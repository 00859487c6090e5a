package com.torsatec.gasoline.widget.wheel;

/**
 * Told whenever the current item of a wheel changes, also while it is still scrolling.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
