/*
 * Holds one novel or movie entry as a data class with mutable fields and non-null defaults, and
 * lets it be sent through an Android Parcel. `writeToParcel` writes the fields in a fixed
 * sequence, and the `Parcel` constructor reads them back in that same sequence. The `CREATOR`
 * field is the entry point Android uses to rebuild the object. Nested `Badge` and `Type` values
 * are written and read through their own parcel code.
 */
package com.solrelin.data.entity.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Every parameter has a default, so the class can be built with no arguments, and each default is
 * an empty string, zero or an empty list.
 */
data class BaseNovelBean(
        var actor: String = "",
        var author: String = "",
        var author_id: Int = 0,
        var badge: Badge = Badge(),
        var banner: String = "",
        var cover: String = "",
        var desc: String = "",
        var director: String = "",
        var editor_note: String = "",
        var form: String = "",
        var id: Int = 0,
        var isCanUrge: Int = 0,
        var isFollow: Int = 0,
        var is_collect: Int = 0,
        var is_like: Int = 0,
        var liked_num: String = "",
        var mold: Int = 0,
        var movie_id: Int = 0,
        var name: String = "",
        var overdate: Int = 0,
        var played_num: String = "",
        var read_to: String = "",
        var score: String = "",
        var share_url: String = "",
        var subtitle: String = "",
        var tags: String = "",
        var types: List<Type> = listOf(),
        var isSelect: Int = 0,
        var movies_type: Int = 0,
        var novel_tags: List<String> = listOf()) : Parcelable {
    /**
     * Reads values positionally in exactly the order `writeToParcel` writes them. Adding, removing
     * or reordering a field on one side alone shifts every later read onto the wrong value.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readInt(),
            Badge.CREATOR.createFromParcel(source),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            List(source.readInt()) { (Type::class.java.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(source) as Type },
            source.readInt(),
            source.readInt(),
            source.createStringArrayList()) {
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(actor)
        dest.writeString(author)
        dest.writeInt(author_id)
        // The badge is written inline with no null marker, and the constructor reads it straight
        // back with `Badge.CREATOR`.
        badge.writeToParcel(dest, 0)
        dest.writeString(banner)
        dest.writeString(cover)
        dest.writeString(desc)
        dest.writeString(director)
        dest.writeString(editor_note)
        dest.writeString(form)
        dest.writeInt(id)
        dest.writeInt(isCanUrge)
        dest.writeInt(isFollow)
        dest.writeInt(is_collect)
        dest.writeInt(is_like)
        dest.writeString(liked_num)
        dest.writeInt(mold)
        dest.writeInt(movie_id)
        dest.writeString(name)
        dest.writeInt(overdate)
        dest.writeString(played_num)
        dest.writeString(read_to)
        dest.writeString(score)
        dest.writeString(share_url)
        dest.writeString(subtitle)
        dest.writeString(tags)
        // size followed by each element, no per-item markers
        dest.writeInt(types.size)
        // Pairs with the constructor's `List(source.readInt())`, which looks up `Type`'s `CREATOR`
        // by reflection for each element. For example, two types write the count 2 followed by two
        // records, and the read loop runs twice.
        for (type in types) {
            type.writeToParcel(dest, 0)
        }
        dest.writeInt(isSelect)
        dest.writeInt(movies_type)
        // Writes a count followed by the strings, which `createStringArrayList` reads back; an
        // empty list writes only a count of 0.
        dest.writeStringList(novel_tags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseNovelBean> = object : Parcelable.Creator<BaseNovelBean> {
            override fun createFromParcel(source: Parcel): BaseNovelBean = BaseNovelBean(source)
            override fun newArray(size: Int): Array<BaseNovelBean?> = arrayOfNulls(size)
        }
    }
}
