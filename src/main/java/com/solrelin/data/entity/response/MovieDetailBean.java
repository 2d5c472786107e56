/*
 * Bundles one movie's base info with its chapter list and author info and makes the bundle
 * Parcelable. The three parts are written and read in the same fixed order: detail, chapter list,
 * author info.
 */
package com.solrelin.data.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MovieDetailBean implements Parcelable {
    private MovieBaseInfoBean detail;
    private List<ChapterListBean> chapter_list;
    private AuthorBaseInfoBean author_info;

    public AuthorBaseInfoBean getAuthor_info() {
        return author_info;
    }

    public void setAuthor_info(AuthorBaseInfoBean author_info) {
        this.author_info = author_info;
    }

    public MovieBaseInfoBean getDetail() {
        return detail;
    }

    public void setDetail(MovieBaseInfoBean detail) {
        this.detail = detail;
    }

    public List<ChapterListBean> getChapter_list() {
        return chapter_list;
    }

    public void setChapter_list(List<ChapterListBean> chapter_list) {
        this.chapter_list = chapter_list;
    }

    public MovieDetailBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.detail, flags);
        dest.writeList(this.chapter_list);
        dest.writeParcelable(this.author_info, flags);
    }

    /**
     * readList appends into the list it is given, so a fresh ArrayList is created first; after
     * unparceling, chapter_list is therefore a non-null ArrayList.
     */
    protected MovieDetailBean(Parcel in) {
        this.detail = in.readParcelable(MovieBaseInfoBean.class.getClassLoader());
        this.chapter_list = new ArrayList<ChapterListBean>();
        in.readList(this.chapter_list, ChapterListBean.class.getClassLoader());
        this.author_info = in.readParcelable(AuthorBaseInfoBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<MovieDetailBean> CREATOR = new Parcelable.Creator<MovieDetailBean>() {
        @Override
        public MovieDetailBean createFromParcel(Parcel source) {
            return new MovieDetailBean(source);
        }

        @Override
        public MovieDetailBean[] newArray(int size) {
            return new MovieDetailBean[size];
        }
    };
}
