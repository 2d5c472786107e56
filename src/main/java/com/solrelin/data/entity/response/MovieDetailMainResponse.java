/*
 * Plain holder pairing one movie detail bean with a list of AboutMovieBean entries; unlike
 * MovieDetailBean it is not Parcelable, and both fields stay null until their setters are called.
 */
package com.solrelin.data.entity.response;

import java.util.List;

public class MovieDetailMainResponse {
    private MovieDetailBean mMovieDetailBean;
    private List<AboutMovieBean> mAboutList;

    public MovieDetailBean getMovieDetailBean() {
        return mMovieDetailBean;
    }

    public void setMovieDetailBean(MovieDetailBean mMovieDetailBean) {
        this.mMovieDetailBean = mMovieDetailBean;
    }

    public List<AboutMovieBean> getAboutList() {
        return mAboutList;
    }

    public void setAboutList(List<AboutMovieBean> mAboutList) {
        this.mAboutList = mAboutList;
    }
}
