/*
 * Author details that can be passed between components as a Parcelable and bound to layouts, with
 * only the follow state observable. The Parcel constructor and writeToParcel read and write the
 * same nine fields in the same order. CREATOR connects them for the framework.
 */
package com.solrelin.data.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.solrelin.BR;

/**
 * 作品详情里的作者信息，isFollow 为 1 时已关注
 */
public class AuthorBaseInfoBean extends BaseObservable implements Parcelable {
    private int id;
    private String name = "";
    private String avatar = "";
    private int isFollow;
    private int cancel;
    private String hits = "";
    private int movie_num;
    private String like_num = "";
    private String fans_num = "";

    public AuthorBaseInfoBean() {
    }

    /**
     * Field order must match writeToParcel exactly. Adding or reordering a field on one side only
     * shifts every later read.
     */
    protected AuthorBaseInfoBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        avatar = in.readString();
        isFollow = in.readInt();
        cancel = in.readInt();
        hits = in.readString();
        movie_num = in.readInt();
        like_num = in.readString();
        fans_num = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeInt(isFollow);
        dest.writeInt(cancel);
        dest.writeString(hits);
        dest.writeInt(movie_num);
        dest.writeString(like_num);
        dest.writeString(fans_num);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<AuthorBaseInfoBean> CREATOR = new Creator<AuthorBaseInfoBean>() {
        @Override
        public AuthorBaseInfoBean createFromParcel(Parcel source) {
            return new AuthorBaseInfoBean(source);
        }

        @Override
        public AuthorBaseInfoBean[] newArray(int size) {
            return new AuthorBaseInfoBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    @Bindable
    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
        notifyPropertyChanged(BR.isFollow);
    }

    public int getCancel() {
        return cancel;
    }

    public String getHits() {
        return hits;
    }

    public int getMovie_num() {
        return movie_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getFans_num() {
        return fans_num;
    }
}
