// Stand-in for Android-PickerView's PickerOptions (not served): the look shared by both picker builders.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

/**
 * Only look settings are kept here. The library's PickerOptions also holds date ranges, listeners
 * and layout settings.
 */
public class PickerOptions {
    public final Context context;
    public String textContentTitle = "";
    public int textColorCenter = Color.parseColor("#2a2a2a");
    public int textColorOut = Color.parseColor("#a8a8a8");
    public int bgColorWheel = Color.WHITE;
    public int bgColorTitle = Color.parseColor("#f5f5f5");
    public int dividerColor = Color.parseColor("#d5d5d5");
    public float lineSpacingMultiplier = 1.6f;
    public int textSizeContent = 18;
    public boolean cyclic;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
