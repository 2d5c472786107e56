/*
 * Main page section model holding an Integer recommend_id, an Integer column, a subject string and
 * a list of MovieBaseInfoBean entries. The integers are boxed, so they stay null rather than 0
 * when unset, and callers must check them before unboxing.
 */
package com.solrelin.data.entity.response;

import java.util.List;

public class MainPageTypeBean {

    private Integer recommend_id;
    private Integer column;
    private String subject;
    private List<MovieBaseInfoBean> movies;

    public Integer getRecommend_id() {
        return recommend_id;
    }

    public void setRecommend_id(Integer recommend_id) {
        this.recommend_id = recommend_id;
    }

    public Integer getColumn() {
        return column;
    }

    public void setColumn(Integer column) {
        this.column = column;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<MovieBaseInfoBean> getMovies() {
        return movies;
    }

    public void setMovies(List<MovieBaseInfoBean> movies) {
        this.movies = movies;
    }
}
