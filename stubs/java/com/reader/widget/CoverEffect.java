// Stand-in for ReaderView's covering page turn (library not served): the upper page slides over the lower one with a shadow.
package com.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class CoverEffect extends Effect {
    private final Paint shadow = new Paint();

    public CoverEffect(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas, ReaderView view, int fromPage, int toPage, float progress, boolean forward) {
        float w = view.getWidth();
        // Forward: the old page slides away off the left over the new one; back: the new page slides in from the left.
        int under = forward ? toPage : fromPage, over = forward ? fromPage : toPage;
        float edge = forward ? w * (1 - progress) : w * progress;
        view.drawPage(canvas, under);
        canvas.save();
        placeOver(canvas, view, edge, w);
        view.drawPage(canvas, over);
        canvas.restore();
        drawShadow(canvas, edge, view.getHeight());
    }

    /** Moves the upper page so that its right side stands at edge. */
    protected void placeOver(Canvas canvas, ReaderView view, float edge, float w) {
        canvas.translate(edge - w, 0);
    }

    protected void drawShadow(Canvas canvas, float edge, float height) {
        float size = 30 * context.getResources().getDisplayMetrics().density;
        shadow.setShader(new LinearGradient(edge, 0, edge + size, 0, 0x55000000, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(edge, 0, edge + size, height, shadow);
    }
}
