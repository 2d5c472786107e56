/*
 * Wraps one shared Gson that is created lazily under a lock and writes null fields explicitly.
 * Each parse method calls toString() on its input, so the input must already be JSON text or print
 * as JSON.
 */
package com.solrelin.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

/**
 *    desc   : json解析的工具
 */
class Gson2Json private constructor() {
    private var mGson: Gson? = GsonBuilder().serializeNulls().create()

    fun <T> fromJson(data: Any?, clazz: Class<T>): T {
        return mGson!!.fromJson(data.toString(), clazz)
    }

    fun <T> fromJsonList(data: Any?, type: Type): MutableList<T> {
        return mGson!!.fromJson<MutableList<T>>(data.toString(), type)
    }

    fun <T> fromJsonArrayList(data: Any?, type: Type): ArrayList<T> {
        return mGson!!.fromJson<ArrayList<T>>(data.toString(), type)
    }

    fun toJson2(data: Any?): String {
        return mGson!!.toJson(data)
    }

    companion object {

        val instance: Gson2Json by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Gson2Json() }
    }

}
