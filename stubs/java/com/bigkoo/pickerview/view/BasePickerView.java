// Stand-in for Android-PickerView's BasePickerView (not served): a bottom dialog with cancel, title and confirm over the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions options;
    protected final LinearLayout wheels;
    private final Dialog dialog;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context ctx = options.context;
        int pad = dp(12);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColorWheel);
        LinearLayout bar = new LinearLayout(ctx);
        bar.setBackgroundColor(options.bgColorTitle);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text(ctx, android.R.string.cancel, pad);
        TextView title = new TextView(ctx);
        title.setText(options.textContentTitle);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(options.textColorCenter);
        TextView submit = text(ctx, android.R.string.ok, pad);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        root.addView(bar);
        View divider = new View(ctx);
        divider.setBackgroundColor(options.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(-1, Math.max(1, dp(1) / 2)));
        wheels = new LinearLayout(ctx);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(pad, pad, pad, pad);
        root.addView(wheels);
        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
    }

    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    protected NumberPicker addWheel() {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(options.cyclic);
        // NumberPicker gains setTextColor and setTextSize only at API 29, so older devices keep
        // the default look; textColorOut and lineSpacingMultiplier are never applied, unlike the
        // library's own wheels.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(options.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    options.context.getResources().getDisplayMetrics()));
        }
        wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Puts the labels on the wheel and keeps the current index where it still fits. */
    protected static void setValues(NumberPicker picker, List<String> labels) {
        String[] values = labels.isEmpty() ? new String[]{""} : labels.toArray(new String[0]);
        int keep = Math.min(picker.getValue(), values.length - 1);
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(keep);
    }

    private TextView text(Context ctx, int res, int pad) {
        TextView t = new TextView(ctx);
        t.setText(res);
        t.setTextColor(options.textColorCenter);
        t.setPadding(pad, pad, pad, pad);
        return t;
    }

    protected int dp(int v) {
        return (int) (v * options.context.getResources().getDisplayMetrics().density);
    }
}
