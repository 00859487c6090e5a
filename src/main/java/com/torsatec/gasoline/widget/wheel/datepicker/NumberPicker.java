/*
 * A number column that pairs a vertical wheel holding zero-padded number strings with a label text
 * on its right. A value is stored as the wheel's item index, so value = min + currentItem.
 * setRange swaps in a new adapter and clamps the old value into the new bounds. The text colour is
 * kept so that each new adapter uses it.
 */
package com.torsatec.gasoline.widget.wheel.datepicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsatec.gasoline.widget.wheel.ArrayWheelAdapter;
import com.torsatec.gasoline.widget.wheel.OnWheelChangedListener;
import com.torsatec.gasoline.widget.wheel.WheelVerticalView;

import java.util.Locale;

/**
 * One number column: a wheel over min..max (two digits at least) followed by a flag text such as "年".
 */
public class NumberPicker extends LinearLayout {
    private final WheelVerticalView wheel;
    private final TextView flag;
    private ArrayWheelAdapter<String> adapter;
    private int min = 0;
    private int textColor = Color.BLACK;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        wheel = new WheelVerticalView(context);
        // The wheel takes all width left after the flag label.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        flag = new TextView(context);
        addView(flag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the numbers min..max and keeps the current value inside them. */
    public void setRange(int min, int max) {
        // The value is read before min changes, because getValue depends on min.
        int value = getValue();
        this.min = min;
        String[] items = new String[max - min + 1];
        for (int i = 0; i < items.length; i++) {
            // At least two ASCII digits, for example 5 becomes "05" while 1970 stays "1970".
            items[i] = String.format(Locale.US, "%02d", min + i);
        }
        adapter = new ArrayWheelAdapter<>(getContext(), items);
        adapter.setTextColor(textColor);
        wheel.setViewAdapter(adapter);
        // The wheel keeps its item index across the new adapter, so the old value is clamped and
        // set again. For example, day 31 with a new range of 1..30 becomes 30 (index 29), which
        // notifies the change listeners.
        setValue(Math.max(min, Math.min(max, value)));
    }

    public int getValue() {
        return min + wheel.getCurrentItem();
    }

    public void setValue(int value) {
        // A value outside min..max gives an index the non-cyclic wheel ignores.
        wheel.setCurrentItem(value - min);
    }

    public void setFlagText(String text) {
        flag.setText(text);
    }

    public void setTextColor(int color) {
        textColor = color;
        if (adapter != null) {
            adapter.setTextColor(color);
        }
        // Redrawing is enough, because the adapter sets the colour again each time it hands out a
        // view.
        wheel.invalidate();
    }

    public void setFlagTextColor(int color) {
        flag.setTextColor(color);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        wheel.addChangingListener(listener);
    }
}
