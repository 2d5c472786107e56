// Stand-in for Android-PickerView's OptionsPickerView (not served): one wheel, or two linked wheels, of options.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private NumberPicker first, second;
    private List<? extends List<T>> secondItems;

    public OptionsPickerView(PickerOptions options, OnOptionsSelectListener listener) {
        super(options);
        this.listener = listener;
    }

    public void setPicker(List<T> items) {
        setPicker(items, null);
    }

    /**
     * Only two linked lists are supported, and the third index passed on submit is always 0; the
     * library's picker also takes a third list.
     */
    public void setPicker(List<T> items, List<? extends List<T>> subItems) {
        wheels.removeAllViews();
        secondItems = subItems;
        first = addWheel();
        setValues(first, labels(items));
        second = null;
        if (subItems != null) {
            second = addWheel();
            fillSecond();
            first.setOnValueChangedListener((p, oldVal, newVal) -> fillSecond());
        }
    }

    private void fillSecond() {
        int i = first.getValue();
        List<T> sub = i < secondItems.size() ? secondItems.get(i) : Collections.<T>emptyList();
        setValues(second, labels(sub));
    }

    private List<String> labels(List<T> items) {
        List<String> out = new ArrayList<>();
        // Labels come from String.valueOf, so an item's IPickerViewData text is not used as the
        // library would use it.
        for (T t : items) out.add(String.valueOf(t));
        return out;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener == null || first == null) return;
        listener.onOptionsSelect(first.getValue(), second == null ? 0 : second.getValue(), 0, v);
    }
}
