/*
 * Shows its first child clipped to foldHeight and, on click, animates it open to full height,
 * drawing a white fade and down arrow while mostly closed and an up arrow while mostly open. A
 * click runs the ObjectAnimator on offsetFraction; setOffsetFraction requests layout, onMeasure
 * turns the fraction into a height and decides foldable, and the draw methods paint the overlay
 * from those same fields. Content shorter than foldHeight is shown whole and ignores clicks.
 */
package com.solrelin.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solrelin.R;
import com.solrelin.base.CommonUtils;

public class FoldLayout extends ViewGroup {
    /**
     * Field initializers run after the super constructor, so getContext is already set here.
     */
    private int foldHeight = CommonUtils.dpToPx(getContext(), 50.0F);
    private ObjectAnimator animator;
    /**
     * Starts folded at offsetFraction 0, the animator's start value.
     */
    private boolean folded = true;
    Paint paint;
    private int foldedHeight = 0;
    private int measuredWidth = 0;
    private float offsetFraction = 0;
    private Bitmap upBitmap;
    private Bitmap downBitmap;
    private LinearGradient gradient;
    private boolean foldable = false; //适应高度 自动折叠

    public FoldLayout(Context context) {
        super(context);
        this.setOnClickListener(v -> toggle(v));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        upBitmap = loadBitmap(R.mipmap.ic_type_up);
        downBitmap = loadBitmap(R.mipmap.ic_type_down);
        paint.setStyle(Paint.Style.FILL);
    }

    public FoldLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(v -> toggle(v));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        upBitmap = loadBitmap(R.mipmap.ic_type_up);
        downBitmap = loadBitmap(R.mipmap.ic_type_down);
        paint.setStyle(Paint.Style.FILL);
    }

    public FoldLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(v -> toggle(v));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        upBitmap = loadBitmap(R.mipmap.ic_type_up);
        downBitmap = loadBitmap(R.mipmap.ic_type_down);
        paint.setStyle(Paint.Style.FILL);
    }

    public FoldLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.setOnClickListener(v -> toggle(v));
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        upBitmap = loadBitmap(R.mipmap.ic_type_up);
        downBitmap = loadBitmap(R.mipmap.ic_type_down);
        paint.setStyle(Paint.Style.FILL);
    }

    private void toggle(View v) {
        // foldable is set only in onMeasure, so clicks before the first measure do nothing.
        if (!foldable) return;
        folded = !folded;
        if (folded) {
            getObjectAnimator().reverse();
        } else {
            getObjectAnimator().start();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt on each size change because its end point depends on the height: transparent
        // white at the top to opaque white at height minus foldHeight.
        gradient = new LinearGradient(0, 0, 0, getHeight() - foldHeight,
                Color.parseColor("#00ffffff"), Color.parseColor("#ffffff"), Shader.TileMode.CLAMP);
    }

    private Bitmap loadBitmap(int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size; the second scales by longer side over width. E.g.
        // a 40x60 image scales by 60/40 = 1.5 and decodes at 60x90, while a wide or square one
        // stays unscaled.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), id, options);
        int maxSize= options.outWidth > options.outHeight ? options.outWidth : options.outHeight;
        options.inJustDecodeBounds = false;
        options.inDensity = options.outWidth;
        options.inTargetDensity = maxSize;
        return BitmapFactory.decodeResource(getResources(), id, options);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // At least one child is required; only child 0 sets the folded height and is laid out.
        View view = getChildAt(0);
        measuredWidth = getMeasuredWidth();
        int tempHeight = view.getMeasuredHeight();
        if (foldHeight > tempHeight) {
            //内容过短不可折叠
            foldable = false;
            foldedHeight = tempHeight;
        } else {
            foldable = true;
            // E.g. foldHeight 150, child 600 and fraction 0.5 give 150 + 450 * 0.5 = 375, before
            // the icon band is added.
            foldedHeight = foldHeight + (int) ((tempHeight - foldHeight) * offsetFraction);
            // The band below is always upBitmap's height, also when downBitmap is drawn.
            int height = foldedHeight + upBitmap.getHeight();
            setMeasuredDimension(measuredWidth, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (foldable) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, getHeight() - upBitmap.getHeight(), getWidth(), getHeight(), paint);
            // Under half open the content fades toward the bottom with the down arrow; from half
            // open on only the up arrow shows.
            if (offsetFraction < 0.5) {
                paint.setShader(gradient);
                canvas.drawRect(0, 0, getWidth(), getHeight() - upBitmap.getHeight(), paint);
                canvas.drawBitmap(downBitmap, getWidth() / 2 - downBitmap.getWidth() / 2, getHeight() - downBitmap.getHeight(), paint);
            } else {
                canvas.drawBitmap(upBitmap, getWidth() / 2 - upBitmap.getWidth() / 2, getHeight() - upBitmap.getHeight(), paint);
            }
        }
    }

    /**
     * Runs after the children draw, so the band, fade and arrow cover the content, while onDraw
     * paints the same overlay beneath it.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (foldable) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, getHeight() - upBitmap.getHeight(), getWidth(), getHeight(), paint);
            if (offsetFraction < 0.5) {
                paint.setShader(gradient);
                canvas.drawRect(0, 0, getWidth(), getHeight() - upBitmap.getHeight(), paint);
                canvas.drawBitmap(downBitmap, getWidth() / 2 - downBitmap.getWidth() / 2, getHeight() - downBitmap.getHeight(), paint);
            } else {
                canvas.drawBitmap(upBitmap, getWidth() / 2 - upBitmap.getWidth() / 2, getHeight() - upBitmap.getHeight(), paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View view = getChildAt(0);
        // The child keeps its full height even when folded; the shorter parent bounds clip the
        // rest.
        view.layout(getPaddingLeft(), getPaddingTop(), getMeasuredWidth(), getPaddingTop() + view.getMeasuredHeight());
    }

    public ObjectAnimator getObjectAnimator() {
        if (animator == null) {
            // The name is resolved by reflection to setOffsetFraction and getOffsetFraction, so
            // renaming them breaks the animation. Reusing one animator lets reverse run back from
            // 1 to 0.
            animator = ObjectAnimator.ofFloat(this, "offsetFraction", 0, 1);
        }
        return animator;
    }

    public float getOffsetFraction() {
        return offsetFraction;
    }

    public void setOffsetFraction(float offsetFraction) {
        this.offsetFraction = offsetFraction;
        // Each animation frame remeasures, which is how the height follows the fraction.
        requestLayout();
    }
}
