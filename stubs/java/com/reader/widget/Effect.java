// Stand-in for ReaderView's page-turn effect (library not served): how the page being left and the page turned to are drawn while the turn runs.
package com.reader.widget;

import android.content.Context;
import android.graphics.Canvas;

public abstract class Effect {
    protected final Context context;

    protected Effect(Context context) {
        this.context = context;
    }

    /** Length of the turn in ms; 0 turns at once. */
    public long getDuration() {
        return 300;
    }

    /**
     * Draws one frame of the turn.
     *
     * @param progress 0 at the start of the turn, 1 at its end
     * @param forward  true when turning to the next page
     */
    public abstract void draw(Canvas canvas, ReaderView view, int fromPage, int toPage, float progress, boolean forward);
}
