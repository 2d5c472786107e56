// Stand-in for ENViews' ENPlayView (not served): a round play/pause button drawn on a canvas.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Switching state only redraws, with no animation, and no colour or line width is read from attrs,
 * unlike ENViews' ENPlayView, which animates the change and takes both from the layout.
 */
public class ENPlayView extends View {
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int state = STATE_PAUSE;

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    /** Shows the "playing" state (pause bars). */
    public void play() {
        state = STATE_PLAY;
        invalidate();
    }

    /** Shows the "paused" state (play triangle). */
    public void pause() {
        state = STATE_PAUSE;
        invalidate();
    }

    public int getCurrentState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f;
        if (r <= 0) return;
        float cx = w / 2f, cy = h / 2f;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r - paint.getStrokeWidth(), paint);
        paint.setStyle(Paint.Style.FILL);
        if (state == STATE_PLAY) {
            float bw = r / 5f;
            canvas.drawRect(cx - 2 * bw, cy - r / 2.5f, cx - bw, cy + r / 2.5f, paint);
            canvas.drawRect(cx + bw, cy - r / 2.5f, cx + 2 * bw, cy + r / 2.5f, paint);
        } else {
            path.reset();
            path.moveTo(cx - r / 4f, cy - r / 2.5f);
            path.lineTo(cx + r / 2.5f, cy);
            path.lineTo(cx - r / 4f, cy + r / 2.5f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
