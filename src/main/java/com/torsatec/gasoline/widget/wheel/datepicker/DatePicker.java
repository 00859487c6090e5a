/*
 * Date and time column set: five NumberPickers in a horizontal row, built by addColumn with their
 * ranges and weights. Only year and month changes are listened to, because only they change the
 * day range, which updateDays recomputes from the calendar. setNowTime fills the columns from a
 * Date, and getMillis builds the time back in the default calendar.
 */
package com.torsatec.gasoline.widget.wheel.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torsatec.gasoline.widget.wheel.AbstractWheel;
import com.torsatec.gasoline.widget.wheel.OnWheelChangedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker to the minute: year, month, day, hour and minute columns side by side.
 * The day column follows the length of the chosen month. Starts at the current time.
 */
public class DatePicker extends LinearLayout implements OnWheelChangedListener {
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker hour;
    private final NumberPicker minute;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The year column has a weight of 1.4 against 1 for the others, so it gets a wider share
        // of the width.
        year = addColumn("年", 1970, 2100, 1.4f);
        month = addColumn("月", 1, 12, 1);
        day = addColumn("日", 1, 31, 1);
        hour = addColumn("时", 0, 23, 1);
        minute = addColumn("分", 0, 59, 1);
        year.addChangingListener(this);
        month.addChangingListener(this);
        setNowTime(new Date());
    }

    /**
     * A width of 0 with a weight lets the LinearLayout split its width between the columns in
     * proportion to their weights.
     */
    private NumberPicker addColumn(String flag, int min, int max, float weight) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setRange(min, max);
        picker.setFlagText(flag);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    public DatePicker setTextColor(int color) {
        year.setTextColor(color);
        month.setTextColor(color);
        day.setTextColor(color);
        hour.setTextColor(color);
        minute.setTextColor(color);
        return this;
    }

    public DatePicker setFlagTextColor(int color) {
        year.setFlagTextColor(color);
        month.setFlagTextColor(color);
        day.setFlagTextColor(color);
        hour.setFlagTextColor(color);
        minute.setFlagTextColor(color);
        return this;
    }

    public void setNowTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // The day range is rebuilt for the new year and month before the day is set, because
        // NumberPicker ignores a value outside its range. This direct call also covers the case
        // where neither setValue changed an item, so no onChanged fired.
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
        hour.setValue(calendar.get(Calendar.HOUR_OF_DAY));
        minute.setValue(calendar.get(Calendar.MINUTE));
    }

    /** The chosen time (seconds 0) in milliseconds. */
    public long getMillis() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first zeroes the seconds and milliseconds. Calendar months start at 0, hence
        // the -1.
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour.getValue(), minute.getValue(), 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
        // Both wheels this view listens to affect the month length, so any change simply rebuilds
        // the day range.
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        // For example, February 2024 gives 1..29 and April gives 1..30. A day past the new end is
        // pulled back by setRange.
        day.setRange(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
