/*
 * Base adapter that builds danmu views from models and keeps one pool of detached views per view
 * type, so ZDanMuView can reuse a view after it times out. Pools are read from index 0, so the
 * oldest recycled view is handed out first.
 */
package com.solrelin.ui.danmu;

import android.util.SparseArray;
import android.view.View;

import java.util.List;
import java.util.Stack;

public abstract class DanMuAdapter<M> {

  private SparseArray<List<View>> pools;


  public DanMuAdapter() {
    pools = new SparseArray<>();
    // getViewTypes runs from this constructor, before subclass fields are set, so it must not
    // depend on them.
    int[] viewTypes = getViewTypes();
    for (int i = 0; i < viewTypes.length; i++) {
      Stack<View> pool = new Stack<>();
      pools.put(viewTypes[i], pool);
    }
  }

  public abstract View getView(M data, View convertView);

  // 弹幕的所有视图类型
  public abstract int[] getViewTypes();

  public void clearPools() {
    for (int i = 0; i < pools.size(); i++) {
      // Indexes getViewTypes() by pool position, so that method must return the same distinct
      // types on every call.
      pools.get(getViewTypes()[i]).clear();
    }
  }

  public synchronized void recycleView(int type, View view) {
    if (pools.indexOfKey(type) >= 0) {
      pools.get(type).add(view);
    }
  }

  public synchronized View obtainView(int type) {
    if (pools.get(type) != null && pools.get(type).size() > 0) {
      View output = pools.get(type).get(0);
      // A view that still has a parent stays in the pool and null is returned, so getView has to
      // build a fresh view.
      if (output.getParent() != null) {
        return null;
      } else {
        pools.get(type).remove(0);
        return output;
      }
    }
    return null;
  }
}
