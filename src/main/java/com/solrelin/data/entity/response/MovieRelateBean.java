/*
 * Plain holder for two lists, AboutMovieBean entries and RelateAlbumListResponse entries; neither
 * list is created here, so each getter returns null until its setter has been called.
 */
package com.solrelin.data.entity.response;

import java.util.List;

public class MovieRelateBean {

    private List<AboutMovieBean> aboutList;
    private List<RelateAlbumListResponse> mRelateAlbumListResponse;

    public List<AboutMovieBean> getAboutList() {
        return aboutList;
    }

    public void setAboutList(List<AboutMovieBean> aboutList) {
        this.aboutList = aboutList;
    }

    public List<RelateAlbumListResponse> getRelateAlbumListResponse() {
        return mRelateAlbumListResponse;
    }

    public void setRelateAlbumListResponse(List<RelateAlbumListResponse> mRelateAlbumListResponse) {
        this.mRelateAlbumListResponse = mRelateAlbumListResponse;
    }
}
