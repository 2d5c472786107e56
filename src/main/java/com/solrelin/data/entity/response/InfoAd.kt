/*
 * Carries an icon string and a yy2c string between Android components as a Parcelable.
 */
package com.solrelin.data.entity.response

import android.os.Parcel
import android.os.Parcelable

data class InfoAd(var icon: String = "",var yy2c: String ="") :Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoAd> = Creator()
    }

    class Creator : Parcelable.Creator<InfoAd> {
        /**
         * Reads icon then yy2c, matching the order writeToParcel writes them; changing either
         * order swaps the two values.
         */
        override fun createFromParcel(parcel: Parcel) = InfoAd(parcel.readString(),parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<InfoAd>(size)

    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(yy2c)
    }

    override fun describeContents() = 0
}
