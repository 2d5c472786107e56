// Stand-in for ShadowLayout (not served): a FrameLayout that draws a soft rounded shadow behind its content.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius, offset and colour are fixed here and any XML attributes are ignored, unlike
        // ShadowLayout, which reads its shadow and corner settings from attributes.
        radius = 6 * getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(radius, 0, radius / 3, Color.argb(0x33, 0, 0, 0));
        int pad = (int) radius;
        setPadding(pad, pad, pad, pad);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(radius, radius, getWidth() - radius, getHeight() - radius, radius, radius, paint);
        super.onDraw(canvas);
    }
}
