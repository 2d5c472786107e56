// Stand-in for ReaderView's sliding page turn (library not served): both pages move sideways together.
package com.reader.widget;

import android.content.Context;
import android.graphics.Canvas;

public class SlideEffect extends Effect {
    public SlideEffect(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas, ReaderView view, int fromPage, int toPage, float progress, boolean forward) {
        float w = view.getWidth(), shift = (forward ? -w : w) * progress;
        canvas.save();
        canvas.translate(shift, 0);
        view.drawPage(canvas, fromPage);
        canvas.translate(forward ? w : -w, 0);
        view.drawPage(canvas, toPage);
        canvas.restore();
    }
}
