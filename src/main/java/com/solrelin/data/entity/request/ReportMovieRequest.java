/*
 * Request body that carries a single movie URL string, null until set.
 */
package com.solrelin.data.entity.request;

public class ReportMovieRequest {
    private String movie_url;

    public String getMovie_url() {
        return movie_url;
    }

    public void setMovie_url(String movie_url) {
        this.movie_url = movie_url;
    }
}
