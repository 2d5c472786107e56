/*
 * Badge text and background colour string, made Parcelable by writing and reading both fields in
 * the same order.
 */
package com.solrelin.data.entity.response

import android.os.Parcel
import android.os.Parcelable

data class Badge(
        val txt: String = "",
        val bg: String = "#FFFFFF"
):Parcelable{
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(txt)
        parcel.writeString(bg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge {
            // Reads txt, then bg, to match the write order; a null string read here throws.
            return Badge(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }

    }

}
