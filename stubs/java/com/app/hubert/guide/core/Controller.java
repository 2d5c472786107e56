// Stand-in for NewbieGuide's Controller (not served): shows the pages one after another over the activity, once per label.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.app.hubert.guide.model.GuidePage;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private final SharedPreferences prefs;
    private int index = -1;
    private GuideLayout current;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void show() {
        if (builder.pages.isEmpty()) return;
        // This stub stores a boolean per label, so the guide shows once per label. The library
        // counts shows per label against the builder's show count.
        if (!builder.alwaysShow && builder.label != null && prefs.getBoolean(builder.label, false)) return;
        if (builder.label != null) prefs.edit().putBoolean(builder.label, true).apply();
        showPage(0);
    }

    private void showPage(int i) {
        index = i;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        GuidePage page = builder.pages.get(i);
        current = new GuideLayout(builder.activity, page, this::next);
        content.addView(current, new ViewGroup.LayoutParams(-1, -1));
    }

    private void next() {
        remove();
        if (index + 1 < builder.pages.size()) showPage(index + 1);
    }

    public void remove() {
        if (current != null && current.getParent() instanceof ViewGroup) {
            ((ViewGroup) current.getParent()).removeView(current);
        }
        current = null;
    }

    /** Lets the guide of this label show again next time. */
    public void resetLabel(String label) {
        prefs.edit().remove(label).apply();
    }
}
