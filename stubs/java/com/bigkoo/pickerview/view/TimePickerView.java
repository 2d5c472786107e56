// Stand-in for Android-PickerView's TimePickerView (not served): year, month and day wheels.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Only year, month and day are offered, as NumberPickers. The library's TimePickerView draws its
 * own wheels, and its builder can add hour, minute and second wheels and change the year range.
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900, END_YEAR = 2100;
    private final OnTimeSelectListener listener;
    private final NumberPicker year, month, day;

    public TimePickerView(PickerOptions options, OnTimeSelectListener listener) {
        super(options);
        this.listener = listener;
        year = addWheel();
        month = addWheel();
        day = addWheel();
        setValues(year, range(START_YEAR, END_YEAR));
        setValues(month, range(1, 12));
        setDate(Calendar.getInstance());
        NumberPicker.OnValueChangeListener fix = (p, o, n) -> fillDays();
        year.setOnValueChangedListener(fix);
        month.setOnValueChangedListener(fix);
    }

    public void setDate(Calendar date) {
        year.setValue(date.get(Calendar.YEAR) - START_YEAR);
        month.setValue(date.get(Calendar.MONTH));
        fillDays();
        day.setValue(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private void fillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + year.getValue(), month.getValue(), 1);
        setValues(day, range(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    private static List<String> range(int from, int to) {
        List<String> out = new ArrayList<>();
        for (int i = from; i <= to; i++) out.add(String.valueOf(i));
        return out;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(START_YEAR + year.getValue(), month.getValue(), day.getValue() + 1);
        listener.onTimeSelect(c.getTime(), v);
    }
}
