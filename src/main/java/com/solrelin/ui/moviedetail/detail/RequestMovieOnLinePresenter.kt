package com.solrelin.ui.moviedetail.detail

/**
 * 详情页的 presenter 绑定变量；绑定只保存它，不读取其内容
 */
class RequestMovieOnLinePresenter
