/*
 * Supplies tag views and the initial selection to the TagFlowLayout it is attached to; changing
 * the selection or calling notifyDataChanged makes that layout rebuild all its tags.
 */
package com.solrelin.widgets.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的数据适配器
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout layout;
    /**
     * Taps in the layout change only the views' selected state, not this set, so any rebuild
     * restores these positions.
     */
    private final Set<Integer> selected = new HashSet<>();

    public TagAdapter(List<T> datas) {
        // A null list becomes an empty one.
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /**
     * 设置初始选中的标签
     */
    public void setSelectedList(int[] positions) {
        selected.clear();
        for (int position : positions) {
            selected.add(position);
        }
        notifyDataChanged();
    }

    public void setSelectedList(int position) {
        setSelectedList(new int[]{position});
    }

    boolean isSelected(int position) {
        return selected.contains(position);
    }

    /**
     * 数据变化后重新生成标签
     */
    public void notifyDataChanged() {
        // Does nothing until setAdapter has attached a layout.
        if (layout != null) {
            layout.changeAdapter();
        }
    }
}
