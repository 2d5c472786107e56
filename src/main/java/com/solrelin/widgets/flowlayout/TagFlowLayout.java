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
     * false 时点击已选中的标签不会取消选中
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
            final int position = i;
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            tagView.setSelected(adapter.getCheckedList().contains(i));
            tagView.setOnClickListener(v -> {
                check(position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tagView);
        }
    }

    /** 单选：选中点击的标签，其余取消 */
    @SuppressWarnings("unchecked")
    private void check(int position) {
        java.util.Set<Integer> checked = adapter.getCheckedList();
        boolean wasChecked = checked.contains(position);
        if (wasChecked && !unCheckEnable) {
            return;
        }
        checked.clear();
        if (!wasChecked) {
            checked.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(checked.contains(i));
        }
    }
}
