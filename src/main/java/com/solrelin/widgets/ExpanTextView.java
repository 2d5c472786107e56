/*
 * Wraps one TextView in a centered horizontal LinearLayout and animates its height between
 * maxLines lines and the full text whenever the layout is clicked. initViews builds and styles the
 * TextView and arms a one-shot pre-draw hook that reports the laid-out line count. The click
 * listener reads the current height, notifies ExpandListener and animates toward the target. A
 * LineCountChangeListener must be set before that first pre-draw, or nothing is reported.
 */
package com.solrelin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrelin.R;
import com.solrelin.util.DensityUtil;

public class ExpanTextView extends LinearLayout {
    /**
     * Collapsed height in lines; it duplicates the literal 3 passed to setMaxLines in initViews,
     * so changing one does not change the other.
     */
    private int maxLines = 3;
    private LineCountChangeListener lineCountChangeListener;
    private TextView textView;
    private String text;
    private int textSize = 14;
    private ExpandListener listener;

    public ExpanTextView(Context context) {
        this(context, null);
    }

    public ExpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpanTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        setupClickListener();
    }

    private void setupClickListener() {
        setOnClickListener(new OnClickListener() {
            // Toggle state lives in the listener and starts false, so the first click expands and
            // the next collapses.
            boolean isExpand;

            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                // Stops a running animation so two animations never drive setHeight at once.
                textView.clearAnimation();
                final int deltaValue;
                final int startValue = textView.getHeight();
                if (isExpand) {
                    if (listener != null) {
                        listener.getAttachedView();
                    }
                    // E.g. 6 lines of 40px from a current 130px gives 240 - 130 = 110.
                    deltaValue = textView.getLineCount() * textView.getLineHeight() - startValue;
                } else {
                    if (listener != null) {
                        listener.isAttached();
                    }
                    // With 40px lines and maxLines 3 from 262px this is 120 - 262 = -142, so the
                    // height shrinks.
                    deltaValue = textView.getLineHeight() * maxLines - startValue;
                }
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Each frame sets the start height plus the interpolated share of the
                        // delta, plus the DensityUtil.dpToPx(28f) extra.
                        textView.setHeight((int) (startValue + deltaValue * interpolatedTime) + DensityUtil.dpToPx(28f));
                    }
                };
                animation.setDuration(350);
                textView.startAnimation(animation);

            }
        });
    }

    /**
     * Runs once at the next pre-draw, when the line count is known, then removes itself; call
     * again after new text for a fresh report. Returning false cancels that draw pass so the new
     * height shows first.
     */
    public void observeLineCount() {
        //加载完的监听
        textView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (lineCountChangeListener != null) {
                    lineCountChangeListener.onLineCountChanged(textView.getLineCount(), textView);
                    if (textView.getLineCount() < maxLines) {
                        textView.setHeight(textView.getLineCount() * textView.getLineHeight());
                    }
                }
                textView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });
    }

    public String getText() {
        return text;
    }

    public void setText(CharSequence richText) {
        // Keeps a plain-string copy for getText, dropping spans; null stays null.
        this.text = richText != null ? richText.toString() : null;
        textView.setText(richText);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setMaxLines(3);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.pxToSp(context.getResources().getDimension(R.dimen.size_14)));
        textView.setLineSpacing(1, 1.4f);
        textView.setTextColor(getResources().getColor(R.color.grayblack));
        // Initial collapsed height: maxLines lines plus DensityUtil.dpToPx(10f).
        textView.setHeight(textView.getLineHeight() * maxLines + DensityUtil.dpToPx(10f));
        textView.setText("");
        observeLineCount();
    }

    public void setLineCountChangeListener(LineCountChangeListener lineCountChangeListener) {
        this.lineCountChangeListener = lineCountChangeListener;
    }

    public void setListener(ExpandListener listener) {
        this.listener = listener;
    }

    public interface ExpandListener {
        void isAttached();

        void getAttachedView();
    }

    public interface LineCountChangeListener {
        void onLineCountChanged(int lineCount, TextView textView);
    }

    public void setTextsize(int textSize) {
        this.textSize = textSize;
        textView.setTextSize(textSize);
    }
}
