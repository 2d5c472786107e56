/*
 * Carries one detail record, with a default for every field, and makes it Parcelable so Android
 * components can pass it along. writeToParcel flattens the fields in declaration order. NewLatest,
 * each TypeX and both InfoAd values are written through their own writeToParcel.
 * Creator.createFromParcel reads the values back by position, in the same order, to fill the
 * constructor. Nothing tags or names the values, so the write and read sequences must stay in
 * lockstep; the companion's CREATOR is where Android finds the reader.
 */
package com.solrelin.data.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * collect_num, is_collect, is_like and liked_num are var, so they can change after construction;
 * because this is a data class, equals and hashCode change with them.
 */
data class DetailX(
    val actor: String = "",
    val author: String = "",
    val author_id: Int = 0,
    val banner: String = "",
    val begin_pay: Int = 0,
    var collect_num: String = "0",
    val comments_num: String = "",
    val cover: String = "",
    val desc: String = "",
    val director: String = "",
    val editor_note: String = "",
    val form: String = "",
    val id: Int = 0,
    val isCanUrge: Int = 0,
    var is_collect: Int = 0,
    var is_like: Int = 0,
    val is_over: Int = 0,
    val lastupdate: Int = 0,
    var liked_num: String = "",
    val mold: Int = 0,
    val movie_id: Int = 0,
    val movies_type: Int = 0,
    val name: String = "",
    val newest: NewLatest = NewLatest(),
    val chapter_num: Int = 0,
    val overdate: Int = 0,
    val played_num: String = "",
    val read_chapter_id: Int = 0,
    val read_to: String = "",
    val recent_update: String = "",
    val score: String = "",
    val share_url: String = "",
    val status: Int = 0,
    val subtitle: String = "",
    val tags: String = "",
    val types: List<TypeX> = emptyList(),
    val novel_tags: List<String> = emptyList(),
    val info_tag: InfoAd = InfoAd(),
    val info_ad: InfoAd = InfoAd(),
    val comments_tips: String = "",
    val comments_min: Int = 0,
    val comments_max: Int = 0,
    val reward_tips: String = "",
    val bullet_num: String = "0",
    val read_min: String = "3分钟看完",
    val vip_tag: String? = ""
) : Parcelable {

    /**
     * Returning 0 declares that the flattened form holds no file descriptors or other special
     * objects.
     */
    override fun describeContents() = 0

    /**
     * Every write here has a matching read in Creator.createFromParcel at the same position;
     * adding, removing or reordering a field on one side only shifts every later read onto the
     * wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(actor)
        parcel.writeString(author)
        parcel.writeInt(author_id)
        parcel.writeString(banner)
        parcel.writeInt(begin_pay)
        parcel.writeString(collect_num)
        parcel.writeString(comments_num)
        parcel.writeString(cover)
        parcel.writeString(desc)
        parcel.writeString(director)
        parcel.writeString(editor_note)
        parcel.writeString(form)
        parcel.writeInt(id)
        parcel.writeInt(isCanUrge)
        parcel.writeInt(is_collect)
        parcel.writeInt(is_like)
        parcel.writeInt(is_over)
        parcel.writeInt(lastupdate)
        parcel.writeString(liked_num)
        parcel.writeInt(mold)
        parcel.writeInt(movie_id)
        parcel.writeInt(movies_type)
        parcel.writeString(name)
        // The nested object is written inline with no type header, so the reader must call
        // NewLatest's creator directly rather than a generic readParcelable.
        newest.writeToParcel(parcel, 0)
        parcel.writeInt(chapter_num)
        parcel.writeInt(overdate)
        parcel.writeString(played_num)
        parcel.writeInt(read_chapter_id)
        parcel.writeString(read_to)
        parcel.writeString(recent_update)
        parcel.writeString(score)
        parcel.writeString(share_url)
        parcel.writeInt(status)
        parcel.writeString(subtitle)
        parcel.writeString(tags)
        // The count goes first so the reader knows how many TypeX records follow; with two types
        // this writes 2, then two records back to back, and an empty list writes only 0.
        parcel.writeInt(types.size)
        types.forEach {
            it.writeToParcel(parcel, 0)
        }
        // writeStringList stores a length followed by the strings, which createStringArrayList
        // reads back as one unit.
        parcel.writeStringList(novel_tags)
        info_tag.writeToParcel(parcel, 0)
        info_ad.writeToParcel(parcel, 0)
        parcel.writeString(comments_tips)
        parcel.writeInt(comments_min)
        parcel.writeInt(comments_max)
        parcel.writeString(reward_tips)
        parcel.writeString(bullet_num)
        parcel.writeString(read_min)
        // vip_tag is the one nullable field; writeString accepts null and readString returns it
        // unchanged, so null survives the round trip.
        parcel.writeString(vip_tag)
    }

    /**
     * Rebuilds a DetailX purely from read order; each argument fills the constructor parameter at
     * the same position.
     */
    class Creator : Parcelable.Creator<DetailX> {
        override fun createFromParcel(parcel: Parcel): DetailX {
            return DetailX(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                (NewLatest::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as NewLatest,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<TypeX>(size).also { list ->
                        repeat(size) {
                            // getField("CREATOR").get(null) reads the static CREATOR field by
                            // reflection, with a null receiver because it is static, then builds
                            // one TypeX and casts the result.
                            list.add((TypeX::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel) as TypeX)
                        }
                    }
                },
                parcel.createStringArrayList(),
                InfoAd.CREATOR.createFromParcel(parcel),
                InfoAd.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        /**
         * Gives the framework an array of the requested size, all slots null, for bulk
         * unparceling.
         */
        override fun newArray(size: Int): Array<DetailX?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailX> = Creator()
    }

}
