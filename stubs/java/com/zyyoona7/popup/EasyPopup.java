// Stand-in for EasyPopup (not served): a PopupWindow shown next to an anchor view.
package com.zyyoona7.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    /** Vertical positions for showAtAnchorView. */
    public static final int CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /** Horizontal positions for showAtAnchorView (CENTER as above). */
    public static final int LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    private final PopupWindow window = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    private View contentView;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(View view) {
        contentView = view;
        window.setContentView(view);
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        window.setFocusable(enable);
        window.setOutsideTouchable(enable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    /**
     * Returns this without building anything, since the window already exists, unlike EasyPopup's
     * apply(), which builds the popup from the settings made before it.
     */
    public EasyPopup apply() {
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.<T>findViewById(id);
    }

    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth(), h = contentView.getMeasuredHeight();
        int aw = anchor.getWidth(), ah = anchor.getHeight();
        switch (vertGravity) {
            case ABOVE: y -= h + ah; break;
            case ALIGN_TOP: y -= ah; break;
            case ALIGN_BOTTOM: y -= h; break;
            case CENTER: y -= (ah + h) / 2; break;
            default: break; // BELOW: showAsDropDown's own place
        }
        switch (horizGravity) {
            case LEFT: x -= w; break;
            case RIGHT: x += aw; break;
            case ALIGN_RIGHT: x += aw - w; break;
            case CENTER: x += (aw - w) / 2; break;
            default: break; // ALIGN_LEFT
        }
        window.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }

    public boolean isShowing() {
        return window.isShowing();
    }
}
