// Stand-in for NewbieGuide's GuideLayout (not served): the dimmed overlay with cut-outs over the highlighted views.
package com.app.hubert.guide.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

class GuideLayout extends FrameLayout {
    private final GuidePage page;
    private final Runnable onDismiss;
    private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] self = new int[2];

    GuideLayout(Context context, GuidePage page, Runnable onDismiss) {
        super(context);
        this.page = page;
        this.onDismiss = onDismiss;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setClickable(true);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        LayoutInflater inflater = LayoutInflater.from(context);
        for (HighLight h : page.getHighLights()) {
            if (h.getRelativeGuide() != null) {
                View v = inflater.inflate(h.getRelativeGuide().getLayout(), this, false);
                h.getRelativeGuide().setView(v);
                addView(v);
            }
        }
        if (page.getLayoutRes() != 0) {
            View v = inflater.inflate(page.getLayoutRes(), this, false);
            addView(v);
            for (int id : page.getClickToDismissIds()) {
                View target = v.findViewById(id);
                if (target != null) target.setOnClickListener(x -> onDismiss.run());
            }
        }
        if (page.isEverywhereCancelable()) setOnClickListener(x -> onDismiss.run());
    }

    private RectF rectOf(HighLight h) {
        getLocationInWindow(self);
        RectF r = h.getRect();
        r.offset(-self[0], -self[1]);
        return r;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (HighLight h : page.getHighLights()) {
            if (h.getRelativeGuide() == null || h.getRelativeGuide().getView() == null) continue;
            View v = h.getRelativeGuide().getView();
            RectF r = rectOf(h);
            int w = v.getMeasuredWidth(), hh = v.getMeasuredHeight();
            float x = r.left, y = r.top;
            switch (h.getRelativeGuide().getGravity()) {
                case Gravity.LEFT: x = r.left - w; break;
                case Gravity.TOP: y = r.top - hh; break;
                case Gravity.RIGHT: x = r.right; break;
                default: y = r.bottom; break;
            }
            v.layout((int) x, (int) y, (int) x + w, (int) y + hh);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(page.getBackgroundColor());
        for (HighLight h : page.getHighLights()) {
            RectF r = rectOf(h);
            HighLight.Shape shape = h.getShape() == null ? HighLight.Shape.RECTANGLE : h.getShape();
            switch (shape) {
                case CIRCLE:
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, clear);
                    break;
                case OVAL:
                    canvas.drawOval(r, clear);
                    break;
                case ROUND_RECTANGLE:
                    // The corner radius is fixed at a quarter of the shorter side; NewbieGuide
                    // takes the radius given with the highlight.
                    float round = Math.min(r.width(), r.height()) / 4;
                    canvas.drawRoundRect(r, round, round, clear);
                    break;
                default:
                    canvas.drawRect(r, clear);
            }
        }
    }
}
