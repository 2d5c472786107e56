// Stand-in for the ReaderView library (not served): pages a chapter's text to the view size, turns pages by tap or swipe and loads the neighbouring chapters through its adapter.
package com.reader.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Splits the chapter text into pages of wrapped lines that fit the view and draws them through the
 * current effect. Pages turn by swipe or by a tap on the right or left half. At either end of the
 * chapter the manager asks for the next or previous one, which the adapter loads on one background
 * thread. show then sets the text, the title and the remembered or given page on the main thread.
 */
public class ReaderView extends View {
    public static final int LOAD_PREVIOUS = 0, LOAD_CURRENT = 1, LOAD_NEXT = 2;
    /** Which chapter the next {@link Adapter#notifyDataSetChanged()} loads: LOAD_PREVIOUS, LOAD_CURRENT or LOAD_NEXT. */
    public static int loadDirection = LOAD_CURRENT;

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextPaint bodyTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint infoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final List<List<String>> pages = new ArrayList<>();
    /** Page last shown in each chapter that allows it (by the adapter's cache key). */
    private final Map<String, Integer> pagePositions = new HashMap<>();
    private Adapter<?, ?> adapter;
    private ReaderManager manager;
    private Effect effect;
    private String text = "";
    private String title = "";
    private String cacheKey = "-1";
    private int pageIndex;
    private boolean loading;
    private ValueAnimator turn;
    private int turnFrom, turnTo;
    private boolean turnForward;
    private float turnProgress;
    private float downX;

    public ReaderView(Context context) {
        this(context, null);
    }

    public ReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        bodyTextPaint.setTextSize(18 * d);
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        infoPaint.setTextSize(12 * d);
        setColorsConfig(new ColorsConfig(Color.DKGRAY, Color.BLACK));
        effect = new CoverEffect(context);
    }

    public void setReaderManager(ReaderManager manager) {
        this.manager = manager;
        manager.view = this;
    }

    public void setAdapter(Adapter<?, ?> adapter) {
        this.adapter = adapter;
        adapter.view = this;
        adapter.notifyDataSetChanged();
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
    }

    public void setTextSize(int px) {
        bodyTextPaint.setTextSize(px);
        refresh();
    }

    public TextPaint getBodyTextPaint() {
        return bodyTextPaint;
    }

    public void setColorsConfig(ColorsConfig colors) {
        bodyTextPaint.setColor(colors.contentColor);
        titlePaint.setColor(colors.titleColor);
        infoPaint.setColor(colors.contentColor);
        invalidate();
    }

    /** Pages the text again (after a change of size, font or colour) and redraws. */
    public void refresh() {
        paginate();
        invalidate();
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        return pages.size();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paginate();
    }

    private int padding() {
        return (int) (16 * getResources().getDisplayMetrics().density);
    }

    private void paginate() {
        pages.clear();
        int width = getWidth() - 2 * padding();
        int height = getHeight() - 2 * padding() - (int) (infoPaint.getFontSpacing() * 2);
        if (width <= 0 || height <= 0) return;
        titlePaint.setTextSize(bodyTextPaint.getTextSize() * 1.3f);
        float line = bodyTextPaint.getFontSpacing() * 1.3f;
        float used = title.isEmpty() ? 0 : titlePaint.getFontSpacing() * 2;
        List<String> page = new ArrayList<>();
        for (String paragraph : text.split("\n")) {
            String rest = paragraph;
            do {
                int n = rest.isEmpty() ? 0 : bodyTextPaint.breakText(rest, true, width, null);
                if (!rest.isEmpty() && n == 0) n = 1;
                if (used + line > height && !page.isEmpty()) {
                    pages.add(page);
                    page = new ArrayList<>();
                    used = 0;
                }
                page.add(rest.substring(0, n));
                used += line;
                rest = rest.substring(n);
            } while (!rest.isEmpty());
        }
        pages.add(page);
        pageIndex = Math.max(0, Math.min(pageIndex, pages.size() - 1));
    }

    /** Draws page {@code index} of the chapter on the canvas (used by the effects). */
    public void drawPage(Canvas canvas, int index) {
        if (getBackground() != null) getBackground().draw(canvas);
        else canvas.drawColor(Color.WHITE);
        if (index < 0 || index >= pages.size()) return;
        float x = padding(), y = padding() + infoPaint.getFontSpacing();
        canvas.drawText(title, x, y, infoPaint);
        float line = bodyTextPaint.getFontSpacing() * 1.3f;
        if (index == 0 && !title.isEmpty()) {
            y += titlePaint.getFontSpacing() * 2;
            canvas.drawText(title, x, y - titlePaint.getFontSpacing() / 2, titlePaint);
        }
        for (String l : pages.get(index)) {
            y += line;
            canvas.drawText(l, x, y, bodyTextPaint);
        }
        canvas.drawText((index + 1) + "/" + pages.size(), x, getHeight() - padding(), infoPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (turn != null) effect.draw(canvas, this, turnFrom, turnTo, turnProgress, turnForward);
        else drawPage(canvas, pageIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledPagingTouchSlop()) {
                    if (dx < 0) nextPage();
                    else previousPage();
                } else if (event.getX() > getWidth() / 2f) {
                    nextPage();
                } else {
                    previousPage();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void nextPage() {
        if (pageIndex + 1 < pages.size()) turnTo(pageIndex + 1, true);
        else if (manager != null) manager.nextChapter();
    }

    public void previousPage() {
        if (pageIndex > 0) turnTo(pageIndex - 1, false);
        else if (manager != null) manager.previousChapter();
    }

    private void turnTo(int target, boolean forward) {
        if (turn != null) turn.end();
        turnFrom = pageIndex;
        turnTo = target;
        turnForward = forward;
        pageIndex = target;
        if (!"-1".equals(cacheKey)) pagePositions.put(cacheKey, pageIndex);
        if (effect.getDuration() <= 0) {
            invalidate();
            return;
        }
        turnProgress = 0;
        turn = ValueAnimator.ofFloat(0f, 1f).setDuration(effect.getDuration());
        turn.addUpdateListener(a -> {
            turnProgress = (float) a.getAnimatedValue();
            invalidate();
        });
        turn.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                turn = null;
                invalidate();
            }
        });
        turn.start();
    }

    /** Loads the chapter in {@code direction} through the adapter, off the main thread, and shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void load(int direction) {
        Adapter a = adapter;
        if (a == null || loading) return;
        if (direction != LOAD_CURRENT && a.getChapterKey(direction).isEmpty()) {
            a.onChapterLoaded(direction, null);
            return;
        }
        loading = true;
        LOADER.execute(() -> {
            Object content = null;
            try {
                content = a.loadChapter(direction);
            } finally {
                Object loaded = content;
                main.post(() -> {
                    loading = false;
                    loadDirection = LOAD_CURRENT;
                    show(a, loaded);
                });
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void show(Adapter a, Object content) {
        if (content == null) {
            a.onChapterLoaded(LOAD_CURRENT, null);
            return;
        }
        int start = a.onChapterLoaded(LOAD_CURRENT, content);
        String t = a.getChapterContent(content);
        text = t == null ? "" : t;
        String chapterTitle = a.getChapterTitle();
        title = chapterTitle == null ? "" : chapterTitle;
        cacheKey = a.getCacheKey();
        Integer remembered = pagePositions.get(cacheKey);
        pageIndex = remembered != null && !"-1".equals(cacheKey) ? remembered : start;
        if (turn != null) turn.end();
        refresh();
    }

    /** Supplies the chapters. Chapters are asked for by direction from the one shown: LOAD_PREVIOUS, LOAD_CURRENT, LOAD_NEXT. */
    public abstract static class Adapter<K, T> {
        ReaderView view;

        /** Loads the chapter from {@link ReaderView#loadDirection} again and shows it. */
        public void notifyDataSetChanged() {
            if (view != null) view.load(loadDirection);
        }

        /** Fetches the chapter in the direction; runs off the main thread. */
        public abstract T loadChapter(int direction);

        public abstract String getChapterTitle();

        /** The key of the chapter in the direction; empty when there is none that way. */
        public abstract String getChapterKey(int direction);

        /** The key under which the shown chapter's page is remembered, "-1" when it isn't. */
        public abstract String getCacheKey();

        /** Called on the main thread with the chapter now shown (null when none came); returns the page to open at. */
        public abstract int onChapterLoaded(int direction, T content);

        /** The text of a chapter, paragraphs split by line breaks. */
        public abstract String getChapterContent(T content);
    }

    /** Moves between chapters and tells where the reader is. */
    public static class ReaderManager {
        ReaderView view;

        public void nextChapter() {
            if (view != null) view.load(LOAD_NEXT);
        }

        public void previousChapter() {
            if (view != null) view.load(LOAD_PREVIOUS);
        }

        public Page getCurrentPage() {
            return view == null ? null : new Page(view.pageIndex);
        }
    }

    /** A page of the shown chapter. */
    public static class Page {
        private final int index;

        public Page(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
