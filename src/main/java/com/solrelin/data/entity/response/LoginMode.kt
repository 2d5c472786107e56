/*
 * Observable login mode; setting type notifies bound views with a change for every property.
 */
package com.solrelin.data.entity.response

import androidx.databinding.BaseObservable

/**
 * 登录页模式：type 0、1 显示不同的输入框
 */
class LoginMode : BaseObservable() {
    var type: Int = 0
        set(value) {
            field = value
            notifyChange()
        }
}
