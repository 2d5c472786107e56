/*
 * Holds the core fields of one movie entry, mostly strings and boxed integers filled through plain
 * getters and setters, and makes the object Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor form a pair: the constructor reads fields
 * back in exactly the order writeToParcel wrote them. CREATOR is how the framework reaches that
 * constructor. Nested values, the types list and the badge, travel through their own Parcelable
 * support.
 */
package com.solrelin.data.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 电影的一部分信息
 */
public class MovieBaseInfoBean implements Parcelable {

    /**
     * Boxed so that an absent id can stay null; it is parceled with writeValue, which keeps that
     * null across a parcel round trip.
     */
    private Integer movie_id;
    private String name;//名字
    private String subtitle;
    private String score;
    private String cover;
    private String banner;
    private String editor_note;
    private String author;
    private String director;
    private String actor;
    private String tags;
    private String desc;//描述
    /**
     * is_like and is_collect are Integer rather than int, so callers must check for null before
     * unboxing; both go through writeValue so null survives parceling.
     */
    private Integer is_like;
    private Integer is_collect;
    private String read_to;
    /**
     * Plain int, so it reads as 0 until set and cannot tell a missing count from a real zero.
     */
    private int comments_num;//评论数
    private Integer read_chapter_id;
    private String share_url;//分享地址
    /**
     * These two start as the string "0" only for objects built with the no-arg constructor; the
     * Parcel constructor overwrites them with whatever was written, which may be null.
     */
    private String liked_num = "0";//喜欢数
    private String played_num = "0";//在看数
    private int isCanUrge;//是否能催更
    private int isSelect = 0;
    private int movies_type = 0;
    /**
     * Parceled with writeTypedList and rebuilt through Type.CREATOR, so the element type has to
     * stay Parcelable with a matching creator.
     */
    private List<Type> types;
    private String recent_update;
    private BadgeX badge;
    private int ad_type;

    /**
     * Used by code that fills the bean through setters; the field initializers above give its
     * starting values.
     */
    public MovieBaseInfoBean() {
    }

    public int getAd_type() {
        return ad_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public int getMovies_type() {
        return movies_type;
    }

    public void setMovies_type(int movies_type) {
        this.movies_type = movies_type;
    }

    public void setBadge(BadgeX badge){
    }

    public BadgeX getBadge() {
        return badge;
    }

    public String getRecent_update() {
        return recent_update;
    }

    public void setRecent_update(String recent_update) {
        this.recent_update = recent_update;
    }

    public int getComments_num() {
        return comments_num;
    }

    public void setComments_num(int comments_num) {
        this.comments_num = comments_num;
    }

    public List<Type> getTypes() {
        return types;
    }

    public void setTypes(List<Type> types) {
        this.types = types;
    }

    public String getLiked_num() {
        return liked_num;
    }

    public void setLiked_num(String liked_num) {
        this.liked_num = liked_num;
    }

    public String getPlayed_num() {
        return played_num;
    }

    public void setPlayed_num(String played_num) {
        this.played_num = played_num;
    }

    public int getIsCanUrge() {
        return isCanUrge;
    }

    public void setIsCanUrge(int isCanUrge) {
        this.isCanUrge = isCanUrge;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public Integer getRead_chapter_id() {
        return read_chapter_id;
    }

    public void setRead_chapter_id(Integer read_chapter_id) {
        this.read_chapter_id = read_chapter_id;
    }

    public Integer getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(Integer movie_id) {
        this.movie_id = movie_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getEditor_note() {
        return editor_note;
    }

    public void setEditor_note(String editor_note) {
        this.editor_note = editor_note;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDirector() {
        return director;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public String getActor() {
        return actor;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getIs_like() {
        return is_like;
    }

    public void setIs_like(Integer is_like) {
        this.is_like = is_like;
    }

    public Integer getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(Integer is_collect) {
        this.is_collect = is_collect;
    }

    public String getRead_to() {
        return read_to;
    }

    public void setRead_to(String read_to) {
        this.read_to = read_to;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.movie_id);
        dest.writeString(this.name);
        dest.writeString(this.subtitle);
        dest.writeString(this.score);
        dest.writeString(this.cover);
        dest.writeString(this.banner);
        dest.writeString(this.editor_note);
        dest.writeString(this.author);
        dest.writeString(this.director);
        dest.writeString(this.actor);
        dest.writeString(this.tags);
        dest.writeString(this.desc);
        dest.writeValue(this.is_like);
        dest.writeValue(this.is_collect);
        dest.writeString(this.read_to);
        dest.writeInt(this.comments_num);
        dest.writeValue(this.read_chapter_id);
        dest.writeString(this.share_url);
        dest.writeString(this.liked_num);
        dest.writeString(this.played_num);
        dest.writeInt(this.isCanUrge);
        dest.writeInt(this.isSelect);
        dest.writeTypedList(this.types);
        dest.writeString(this.recent_update);
        dest.writeParcelable(this.badge, flags);
        dest.writeInt(this.movies_type);
    }

    /**
     * Rebuilds an instance by reading fields in the exact sequence writeToParcel used. Integer
     * fields come back through readValue and a cast, which yields null when null was written. The
     * framework reaches this constructor through CREATOR.
     */
    protected MovieBaseInfoBean(Parcel in) {
        this.movie_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.subtitle = in.readString();
        this.score = in.readString();
        this.cover = in.readString();
        this.banner = in.readString();
        this.editor_note = in.readString();
        this.author = in.readString();
        this.director = in.readString();
        this.actor = in.readString();
        this.tags = in.readString();
        this.desc = in.readString();
        this.is_like = (Integer) in.readValue(Integer.class.getClassLoader());
        this.is_collect = (Integer) in.readValue(Integer.class.getClassLoader());
        this.read_to = in.readString();
        this.comments_num = in.readInt();
        this.read_chapter_id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.share_url = in.readString();
        this.liked_num = in.readString();
        this.played_num = in.readString();
        this.isCanUrge = in.readInt();
        this.isSelect = in.readInt();
        // createTypedArrayList builds a new list with Type.CREATOR and pairs with the
        // writeTypedList call in writeToParcel.
        this.types = in.createTypedArrayList(Type.CREATOR);
        this.recent_update = in.readString();
        this.badge = in.readParcelable(Badge.class.getClassLoader());
        this.movies_type = in.readInt();
    }

    /**
     * The framework looks up this static field by name to unparcel the class; newArray only
     * allocates an array of the given size with every slot null.
     */
    public static final Creator<MovieBaseInfoBean> CREATOR = new Creator<MovieBaseInfoBean>() {
        @Override
        public MovieBaseInfoBean createFromParcel(Parcel source) {
            return new MovieBaseInfoBean(source);
        }

        @Override
        public MovieBaseInfoBean[] newArray(int size) {
            return new MovieBaseInfoBean[size];
        }
    };
}
