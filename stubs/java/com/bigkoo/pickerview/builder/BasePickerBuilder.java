// Stand-in helper for Android-PickerView's builders (not served): the look settings that OptionsPickerBuilder and TimePickerBuilder share.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * Here one generic base returns B for both builders. In the library, each builder declares these
 * setters itself.
 */
@SuppressWarnings("unchecked")
public abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    protected final PickerOptions options;

    BasePickerBuilder(Context context) {
        this.options = new PickerOptions(context);
    }

    public B setTitleText(String text) {
        options.textContentTitle = text;
        return (B) this;
    }

    public B setTextColorCenter(int color) {
        options.textColorCenter = color;
        return (B) this;
    }

    public B setTextColorOut(int color) {
        options.textColorOut = color;
        return (B) this;
    }

    public B setBgColor(int color) {
        options.bgColorWheel = color;
        return (B) this;
    }

    public B setTitleBgColor(int color) {
        options.bgColorTitle = color;
        return (B) this;
    }

    public B setDividerColor(int color) {
        options.dividerColor = color;
        return (B) this;
    }

    public B setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return (B) this;
    }

    public B setContentTextSize(int sp) {
        options.textSizeContent = sp;
        return (B) this;
    }
}
