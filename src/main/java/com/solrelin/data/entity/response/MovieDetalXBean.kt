/*
 * Carries a movie's author info, chapter list and detail, and flattens them into a Parcel.
 * writeToParcel and createFromParcel must handle the parts in the same order: author, chapter
 * count and chapters, then detail.
 */
package com.solrelin.data.entity.response

import android.os.Parcel
import android.os.Parcelable

data class MovieDetalXBean(
    val author_info: AuthorBaseInfoBean = AuthorBaseInfoBean(),
    val chapter_list: ArrayList<ChapterListBean> = arrayListOf(),
    val detail: DetailX = DetailX()
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(author_info, flags)
        // The count tells the reader how many serialized chapters follow; an empty list writes 0
        // and no entries.
        parcel.writeInt(chapter_list.size)
        chapter_list.forEach {
            parcel.writeSerializable(it)
        }
        // Written inline with no class header, so the reader calls DetailX.CREATOR directly
        // instead of readParcelable.
        detail.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MovieDetalXBean> {
        override fun createFromParcel(parcel: Parcel): MovieDetalXBean {
            val authorBaseInfoBean = parcel.readParcelable<AuthorBaseInfoBean>(
                MovieDetalXBean::class.java.classLoader
            )!!

            // Chapters are written as a count followed by each serialized entry
            val size = parcel.readInt()
            val chapterList: ArrayList<ChapterListBean> = ArrayList(size)
            // Runs exactly size times, for example 3, 2, 1 for size 3.
            for (index in size downTo 1) {
                val chapterListBean = parcel.readSerializable() as ChapterListBean
                chapterList.add(chapterListBean)
            }
            val detail = DetailX.CREATOR.createFromParcel(parcel)
            return MovieDetalXBean(authorBaseInfoBean, chapterList, detail)
        }

        override fun newArray(size: Int): Array<MovieDetalXBean?> {
            return arrayOfNulls(size)
        }
    }
}
