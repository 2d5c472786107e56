// Stand-in for LikeButton (not served): a heart icon that shows whether the item is liked.
package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class LikeButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();
    private boolean liked;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * In this stub a tap does not toggle the heart, and nothing animates or is reported, unlike
     * LikeButton, which toggles on click and calls its OnLikeListener.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), s = Math.min(w, h) * 0.8f;
        if (s <= 0) return;
        float cx = w / 2f, top = (h - s) / 2f + s * 0.25f;
        heart.reset();
        heart.moveTo(cx, top + s * 0.7f);
        heart.cubicTo(cx - s * 0.6f, top + s * 0.2f, cx - s * 0.3f, top - s * 0.3f, cx, top);
        heart.cubicTo(cx + s * 0.3f, top - s * 0.3f, cx + s * 0.6f, top + s * 0.2f, cx, top + s * 0.7f);
        heart.close();
        paint.setColor(liked ? Color.parseColor("#FF4D4D") : Color.GRAY);
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(heart, paint);
    }
}
