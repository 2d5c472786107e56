/*
 * Callbacks that StatusLayout invokes, several per click and all no-op by default, so overriding
 * one per click kind handles each click once.
 */
package com.solrelin.widgets.state;

import android.view.View;

/**
 * 状态布局的点击回调：错误页重试、空页按钮点击，按需覆写
 */
public interface OnRetryListener {

    default void onRetry(View view) {
    }

    default void onRetryClick(View view) {
    }

    default void onEmptyClick(View view) {
    }

    default void onEmptyRetry(View view) {
    }

    default void onErrorChildClick(View view) {
    }

    default void onEmptyChildClick(View view) {
    }

    default void retry(View view) {
    }
}
