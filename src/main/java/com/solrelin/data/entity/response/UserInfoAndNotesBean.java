/*
 * Groups a user's info with a list of NoteListResponse items and a list of MeItem recommendations,
 * all null until set.
 */
package com.solrelin.data.entity.response;

import com.solrelin.data.entity.MeItem;
import com.solrelin.util.Gson2Json;

import java.util.List;

public class UserInfoAndNotesBean {

    private UserInfo info;
    private List<NoteListResponse> list;
    private List<MeItem> recommendList;

    public List<MeItem> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<MeItem> recommendList) {
        this.recommendList = recommendList;
    }

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }

    public List<NoteListResponse> getList() {
        return list;
    }

    public void setList(List<NoteListResponse> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return Gson2Json.Companion.getInstance().toJson2(this);
    }
}
