// Stand-in for ReaderView's paper-like page turn (library not served): a cover turn whose moving page narrows as it folds.
package com.reader.widget;

import android.content.Context;
import android.graphics.Canvas;

public class SimulationEffect extends CoverEffect {
    public SimulationEffect(Context context) {
        super(context);
    }

    @Override
    protected void placeOver(Canvas canvas, ReaderView view, float edge, float w) {
        canvas.clipRect(0, 0, edge, view.getHeight());
        canvas.scale(Math.max(edge / w, 0.01f), 1f);
    }
}
