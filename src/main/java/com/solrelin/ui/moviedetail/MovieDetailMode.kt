/*
 * Builds the movie detail screen's requests and returns the calls from API service 2 without
 * subscribing to them; callers get an instance through newInstance.
 */
package com.solrelin.ui.moviedetail

import com.solrelin.base.BaseModel
import com.solrelin.data.entity.request.FollowUserRequest
import com.solrelin.data.entity.request.LikeRequest
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.RetrofitApi
import io.reactivex.Observable

class MovieDetailMode : BaseModel() {
	/**
	 * Only seeMore equal to exactly 1 goes to getMovieDetailS and is passed on: seeMore 1 calls
	 * getMovieDetailS(id, 1), while null, 0 or 2 all call getMovieDetail(id).
	 */
	fun getMovieDetail2(movieId: Int,seeMore:Int?): Observable<BaseResponseInfo> = if(seeMore==null||seeMore!=1){
		RetrofitApi.instance.getApiService(2)
				.getMovieDetail(movieId)
	}else{
		RetrofitApi.instance.getApiService(2)
				.getMovieDetailS(movieId,seeMore)
	}


	fun likeMovie2(movieId: Int) = RetrofitApi.instance.getApiService(2)
            .likeMovie(LikeRequest().apply { movie_id = movieId })

    /**
     * A new FollowUserRequest is filled with both arguments exactly as given.
     */
    fun followAuthor3(type: Int, authorId: Int) = RetrofitApi.instance.getApiService(2)
            .followAuthor(FollowUserRequest().apply {
                this.type = type
                this.authorId = authorId
            })


	fun getAbout2(id: Int) = RetrofitApi.instance.getApiService(2).getAbout(id)
	fun firstCharge2(id: Int,amount:Int) = RetrofitApi.instance.getApiService(2).firstCharge(id,amount)

	fun getRelateAlbum2(id: Int) = RetrofitApi.instance.getApiService(2).getRelateAlbum(id)

	companion object {
		fun newInstance() = MovieDetailMode()
	}
}
