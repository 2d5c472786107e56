// Stand-in for q.rorbin BadgeView's QBadgeView (not served): draws a red dot or number over the corner of a target view.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int number;
    private float offsetX, offsetY;

    public QBadgeView(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(10 * density);
        offsetX = offsetY = 1 * density;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        invalidate();
        return this;
    }

    /** Wraps the target in a frame that also holds this badge over it. */
    @Override
    public Badge bindTarget(View target) {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ViewParent parent = target.getParent();
        // A target without a ViewGroup parent is left unbound here with no error, unlike the
        // library, which throws IllegalStateException for it.
        if (!(parent instanceof ViewGroup)) return this;
        ViewGroup group = (ViewGroup) parent;
        if (group instanceof BadgeContainer) {
            group.addView(this, new FrameLayout.LayoutParams(-1, -1));
            return this;
        }
        int index = group.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        group.removeView(target);
        BadgeContainer container = new BadgeContainer(getContext());
        container.setId(target.getId());
        group.addView(container, index, lp);
        container.addView(target, new FrameLayout.LayoutParams(-1, -1));
        container.addView(this, new FrameLayout.LayoutParams(-1, -1));
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // This stub ignores animate, where the library can animate the hide, and it also detaches
        // the badge, so a later setBadgeNumber draws nothing until bindTarget runs again.
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        number = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        String text = number > 99 ? "99+" : String.valueOf(number);
        float r = number < 0 ? 4 * density : Math.max(8 * density, paint.measureText(text) / 2 + 4 * density);
        float cx = getWidth() - offsetX - r, cy = offsetY + r;
        paint.setColor(Color.parseColor("#E84E40"));
        canvas.drawCircle(cx, cy, r, paint);
        if (number > 0) {
            paint.setColor(Color.WHITE);
            canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
