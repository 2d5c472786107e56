// Stand-in for ReaderView's paper-like page turn (library not served): a cover turn whose moving page narrows as it folds.
package com.reader.widget;

import android.content.Context;
import android.graphics.Canvas;

public class SimulationEffect extends CoverEffect {
    public SimulationEffect(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas, ReaderView view, int fromPage, int toPage, float progress, boolean forward) {
        float w = view.getWidth();
        int under = forward ? toPage : fromPage, over = forward ? fromPage : toPage;
        float edge = forward ? w * (1 - progress) : w * progress;
        view.drawPage(canvas, under);
        canvas.save();
        canvas.clipRect(0, 0, edge, view.getHeight());
        canvas.scale(Math.max(edge / w, 0.01f), 1f);
        view.drawPage(canvas, over);
        canvas.restore();
        drawShadow(canvas, edge, view.getHeight());
    }
}
