/*
 * An id and name pair made Parcelable through @Parcelize, so it can travel inside Android Bundles
 * and Intents.
 */
package com.solrelin.data.entity.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Type(
    val id: Int = 0,
    val name: String = ""
):Parcelable
