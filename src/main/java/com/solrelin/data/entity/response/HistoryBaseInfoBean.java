/*
 * Parcelable model of a movie entry with descriptive text, counters, per-user flags, a type list
 * and a badge. writeToParcel and the Parcel constructor handle the same 25 fields in the same
 * order, and CREATOR uses that constructor to rebuild an instance on the receiving side. id,
 * movies_type and hits are not written to the parcel, so after a round trip they hold 0, 0 and
 * null. Boxed Integer fields travel through writeValue and readValue, which keep a null, while the
 * int fields use writeInt and readInt.
 */
package com.solrelin.data.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HistoryBaseInfoBean implements Parcelable {

    /**
     * createFromParcel hands the parcel to the protected constructor; newArray only allocates an
     * array of nulls of the requested size.
     */
    public static final Creator<HistoryBaseInfoBean> CREATOR = new Creator<HistoryBaseInfoBean>() {
        @Override
        public HistoryBaseInfoBean createFromParcel(Parcel in) {
            return new HistoryBaseInfoBean(in);
        }

        @Override
        public HistoryBaseInfoBean[] newArray(int size) {
            return new HistoryBaseInfoBean[size];
        }
    };

    /**
     * Boxed, so an unset movie id parcels and reads back as null rather than 0.
     */
    private Integer movie_id;
    private String name;
    private String subtitle;
    private String score;
    private String cover;
    private String banner;
    private String editor_note;
    private String author;
    private String director;
    private String actor;
    private String tags;
    private String desc;

    /**
     * is_like, is_collect and read_chapter_id are nullable Integers; callers unboxing them must
     * handle null, for example when the parcel carried a null value.
     */
    private Integer is_like;
    private Integer is_collect;
    private String read_to;
    private String comments_num;
    private Integer read_chapter_id;
    private String share_url;
    private String liked_num;
    private String played_num;
    private int isCanUrge;
    /**
     * isSelect starts at 0 and is parceled, so its value survives the transfer, unlike id,
     * movies_type and hits.
     */
    private int isSelect = 0;
    private List<Type> types;
    private BadgeX badge;
    private int is_update;
    private int movies_type;
    private int id;
    private String hits;

    /**
     * Leaves every field at its Java default apart from the explicit 0 of isSelect; the parcel
     * constructor is the other way to build an instance.
     */
    public HistoryBaseInfoBean() {
    }

    public int getId() {
        return id;
    }

    public String getHits() {
        return hits;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMovies_type() {
        return movies_type;
    }

    public void setMovies_type(int movies_type) {
        this.movies_type = movies_type;
    }

    public BadgeX getBadge() {
        return badge;
    }

    public void setBadge(BadgeX badge) {
        this.badge = badge;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public String getComments_num() {
        return comments_num;
    }

    public void setComments_num(String comments_num) {
        this.comments_num = comments_num;
    }

    /**
     * The list is returned as held, not copied, so changes made through it alter this bean.
     */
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

    /**
     * Each read must mirror the write at the same position in writeToParcel; inserting, removing
     * or reordering a field on only one side misaligns every later field.
     */
    protected HistoryBaseInfoBean(Parcel in) {
        // readValue returns the boxed Integer written by writeValue, or null when null was
        // written, and the cast relies on that pairing.
        movie_id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        subtitle = in.readString();
        score = in.readString();
        cover = in.readString();
        banner = in.readString();
        editor_note = in.readString();
        author = in.readString();
        director = in.readString();
        actor = in.readString();
        tags = in.readString();
        desc = in.readString();
        // is_update is read between desc and is_like, matching where writeToParcel puts it rather
        // than beside the other int flags.
        is_update = in.readInt();
        is_like = (Integer) in.readValue(Integer.class.getClassLoader());
        is_collect = (Integer) in.readValue(Integer.class.getClassLoader());
        read_to = in.readString();
        comments_num = in.readString();
        read_chapter_id = (Integer) in.readValue(Integer.class.getClassLoader());
        share_url = in.readString();
        liked_num = in.readString();
        played_num = in.readString();
        isCanUrge = in.readInt();
        isSelect = in.readInt();
        // createTypedArrayList rebuilds the list through Type.CREATOR in the order writeTypedList
        // wrote it, and a null list that was written comes back as null.
        types = in.createTypedArrayList(Type.CREATOR);
        // Read last, matching the writeParcelable call that ends writeToParcel; a null badge that
        // was written comes back as null.
        badge = in.readParcelable(Badge.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No field is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable strings go through writeString, which carries null as well; only is_update,
        // isCanUrge and isSelect use writeInt and can never be null.
        dest.writeValue(movie_id);
        dest.writeString(name);
        dest.writeString(subtitle);
        dest.writeString(score);
        dest.writeString(cover);
        dest.writeString(banner);
        dest.writeString(editor_note);
        dest.writeString(author);
        dest.writeString(director);
        dest.writeString(actor);
        dest.writeString(tags);
        dest.writeString(desc);
        dest.writeInt(is_update);
        dest.writeValue(is_like);
        dest.writeValue(is_collect);
        dest.writeString(read_to);
        dest.writeString(comments_num);
        dest.writeValue(read_chapter_id);
        dest.writeString(share_url);
        dest.writeString(liked_num);
        dest.writeString(played_num);
        dest.writeInt(isCanUrge);
        dest.writeInt(isSelect);
        // writeTypedList stores each Type through its own writeToParcel, which is why the reader
        // needs Type.CREATOR.
        dest.writeTypedList(types);
        // writeParcelable records the badge's class name ahead of its data so readParcelable can
        // find the matching CREATOR; flags are passed through unchanged.
        dest.writeParcelable(badge, flags);
    }
}
