/*
 * Groups an optional LimitMovieAd, a mutable list of LimitMovies and an AdBtn.
 */
package com.solrelin.data.entity.response

data class LimitFreeAd(var ad: LimitMovieAd?, var movies: MutableList<LimitMovies>, var button: AdBtn)
