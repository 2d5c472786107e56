/*
 * Request body holding one movie id as a nullable Integer, left null until set.
 */
package com.solrelin.data.entity.request;

public class GoldSettleRequest {
    private Integer movie_id;

    public Integer getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(Integer movie_id) {
        this.movie_id = movie_id;
    }
}
