/*
 * Creates one child per adapter item and keeps a single-choice selection on the views:
 * changeAdapter rebuilds every tag, seeding each view's selected state from the adapter, and each
 * tap first updates selection through select and then notifies the click listener.
 */
package com.solrelin.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：由 TagAdapter 生成标签，点击回调 OnTagClickListener
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Default true: tapping the selected tag again clears it, leaving none selected.
     */
    private boolean unCheckEnable = true;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * false: 再次点击已选中的标签不会取消选中
     */
    public void setUnCheckEnable(boolean unCheckEnable) {
        this.unCheckEnable = unCheckEnable;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            // Attaching lets the adapter's notifyDataChanged call back into changeAdapter; a null
            // adapter just clears the tags.
            adapter.attach(this);
        }
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each click listener reports its own position.
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setSelected(adapter.isSelected(i));
            tagView.setOnClickListener(v -> {
                select(v);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    /** 单选：点中的标签选中，其余取消；已选中的标签只在 unCheckEnable 时取消 */
    private void select(View tagView) {
        if (tagView.isSelected()) {
            if (unCheckEnable) {
                tagView.setSelected(false);
            }
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Selects only the tapped view and clears every other child, even if the adapter
            // seeded several.
            getChildAt(i).setSelected(getChildAt(i) == tagView);
        }
    }
}
