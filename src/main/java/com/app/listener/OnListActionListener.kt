package com.app.listener

/**
 * 列表页动作回调
 */
interface OnListActionListener<T>
