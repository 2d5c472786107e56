/*
 * Response model pairing an album's Detail with the list of MovieRecommend items in that album.
 * Both are plain fields with no checks, so either stays null until set.
 */
package com.solrelin.data.entity.response;

import java.util.List;

public class AlbumDetailResponse {
    private Detail albumDetail;

    private List<MovieRecommend> moviesInAlbum;

    public Detail getAlbumDetail() {
        return albumDetail;
    }

    public void setAlbumDetail(Detail albumDetail) {
        this.albumDetail = albumDetail;
    }

    public List<MovieRecommend> getMoviesInAlbum() {
        return moviesInAlbum;
    }

    public void setMoviesInAlbum(List<MovieRecommend> moviesInAlbum) {
        this.moviesInAlbum = moviesInAlbum;
    }
}
