/*
 * Same id and name shape as Type, also Parcelable through @Parcelize for passing between Android
 * components.
 */
package com.solrelin.data.entity.response

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TypeX(
    val id: Int = 0,
    val name: String = ""
):Parcelable
