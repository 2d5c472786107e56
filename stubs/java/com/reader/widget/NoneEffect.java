// Stand-in for ReaderView's plain page turn (library not served): the new page shows at once.
package com.reader.widget;

import android.content.Context;
import android.graphics.Canvas;

public class NoneEffect extends Effect {
    public NoneEffect(Context context) {
        super(context);
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void draw(Canvas canvas, ReaderView view, int fromPage, int toPage, float progress, boolean forward) {
        view.drawPage(canvas, toPage);
    }
}
