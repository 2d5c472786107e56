// Stand-in for NewbieGuide's RelativeGuide (not served): a hint layout placed beside a highlight (Gravity LEFT/TOP/RIGHT/BOTTOM).
package com.app.hubert.guide.model;

import android.view.View;

public class RelativeGuide {
    private final int layout;
    private final int gravity;
    private View view;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    public int getLayout() {
        return layout;
    }

    public int getGravity() {
        return gravity;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
