/*
 * Sorts a list by a getter named at runtime, and turns emoticon string arrays into EmoticonEntity
 * lists.
 */
package com.solrelin.util

import sj.keyboard.data.EmoticonEntity
import sj.keyboard.utils.imageloader.ImageBase

/**
 * 按条目的 getter（如 "getSortrank"）返回值原地排序（列表须可变，如 ArrayList），ascending 为 true 时正序
 */
object ChapterSorter {

    @JvmStatic
    fun <T : Any> sortByField(list: List<T>, getterName: String, ascending: Boolean) {
        // Looks the getter up by reflection on every comparison; it must be public and take no
        // arguments, or getMethod throws.
        val comparator = Comparator<T> { a, b ->
            @Suppress("UNCHECKED_CAST")
            val va = a.javaClass.getMethod(getterName).invoke(a) as Comparable<Any>?
            val vb = b.javaClass.getMethod(getterName).invoke(b)
            when {
                // Nulls order before any value, so an ascending sort puts them first and the
                // reversed comparator puts them last.
                va == null && vb == null -> 0
                va == null -> -1
                vb == null -> 1
                else -> va.compareTo(vb)
            }
        }
        (list as MutableList<T>).sortWith(if (ascending) comparator else comparator.reversed())
    }

    /**
     * 表情数组（每项 "文件名,[文字]"）转成表情列表，图片地址带上 scheme
     */
    @JvmStatic
    fun parseImageList(array: Array<String>, scheme: ImageBase.Scheme): ArrayList<EmoticonEntity> =
        array.mapTo(ArrayList()) { EmoticonEntity(scheme.toUri(it.substringBefore(",")), it.substringAfter(",")) }
}
