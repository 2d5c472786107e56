/*
 * Shows a paged list of movies filtered by seven rows of tags: movie type, order, tag, zone,
 * showtime, status and charge. initData sets up the status layout, the list adapter and the
 * listeners, then asks the presenter for the tag lists. showTypeList fills the tag rows and makes
 * the first list request. A tag click stores that row's name and id, rebuilds the summary text and
 * reloads from offset 0, while load-more asks for more items starting after those already shown.
 * The loadingMore flag is shared by the listeners and the presenter callbacks, and it decides
 * whether a result is appended or replaces the list, and how a failure is shown.
 */
package com.solrelin.ui.find.type.typelist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.TypeListAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.data.entity.response.TypeListBean
import com.solrelin.ui.moviedetail.AppbarChangeListener
import com.solrelin.util.AppUtils
import com.solrelin.widgets.flowlayout.FlowLayout
import com.solrelin.widgets.flowlayout.TagAdapter
import com.solrelin.widgets.flowlayout.TagFlowLayout
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.activity_typelist.*

class  TypeListActivity: BaseActivity(), TypeListView {
  private var movieTypeId = 0
  // Sent to the presenter as an offset, not a page number. A refresh sets it to 0 and load-more
  // sets it to the number of items already in the adapter.
  private var page = 0
  // Sent as the request size, and also used by updateLoadMore as the limit: a response shorter
  // than this means the end of the data.
  private val pageSize = 20
  private var chargeType = 0
  private var statusId = 0
  private var orderBy = "hits"
  // Seeded from the intent's "tag_id" extra, then used to preselect the matching entry in the tag
  // row.
  private var tagId = 0
  private var zoneId = 0
  private var showtimeId = 0

  private lateinit var presenter: TypeListPresenter
  private var adapter: TypeListAdapter? = null

  private var statusView: StatusLayout? = null
  // Set to true just before a load-more request and to false before every reset request.
  // showMovies and showError read it to decide between append and replace, and between footer
  // failure and the error view.
  private var loadingMore = false//是否再加载更多中
  private var dataLoaded = false//第一次是否重置过
  private var typeName = ""
  private var searchKeyword = ""
  // Starts as the same literal that formatTypeItem filters out, so the default tag adds nothing to
  // the summary text.
  private var tagName = "全部"
  private var zoneName = ""
  private var showtimeName = ""
  private var orderName = ""
  private var statusName = ""
  private var chargeName = ""
  // Updated by the app bar offset listener; the filter header click reads it to decide whether to
  // collapse or expand.
  private var appbarState = AppbarChangeListener.State.EXPANDED


  override fun getLayoutId(): Int {
    return R.layout.activity_typelist
  }


  override fun initData(savedInstanceState: Bundle?) {
    tv_title.text = intent.getStringExtra("title")
    tagId = intent.getIntExtra("tag_id", 0)
    tv_type.text = intent.getStringExtra("title")
    presenter = TypeListPresenter()
    presenter.attach(this)
    // The presenter must already be attached here, because both retry callbacks call it.
    statusView = StatusLayout.Builder(ll_data)
        .setEmptyLayout(R.layout.layout_empty_type_list)
        .setRetryViewId(R.id.tvToRequest)
        .setOnRetryListener(object : OnRetryListener {

          override fun onRetry(view: View) {
            // Repeats the last request with the current offset and filters, using the action
            // "loading", which does not pass through requestList and so keeps page unchanged.
            presenter.loadMovies(page, pageSize, tagId, showtimeId, zoneId, orderBy, statusId, chargeType,
                "loading", movieTypeId)
          }

          override fun onEmptyRetry(view: View) {
            // The empty-view retry goes through requestMovieType rather than loadMovies, passing
            // only the filter ids.
            presenter.requestMovieType(tagId, showtimeId, zoneId, statusId, chargeType)
          }
        })
        .build()
    recyclerview.layoutManager = LinearLayoutManager(this)
    adapter = TypeListAdapter(R.layout.item_typemovie, ArrayList())
    recyclerview.adapter = adapter

    smartRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
    initListener()
    // The tag lists are requested last, after the adapter and listeners exist, because
    // showTypeList binds the rows and starts the first list request.
    presenter.loadTypeTags()
  }


  // The default "refresh" resets the offset to 0. "load" keeps the offset that the load-more
  // listener has just set.
  private fun requestList(action: String = "refresh") {
    if (action == "refresh") page = 0
    presenter.loadMovies(page, pageSize, tagId, showtimeId, zoneId, orderBy, statusId, chargeType, action, movieTypeId)
  }

  private fun initListener() {
    rl_choosetype.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        if (appbarState == AppbarChangeListener.State.EXPANDED) {
          appbarlayout.setExpanded(false)
        } else {
          // Expanding also moves the list back to its first item.
          appbarlayout.setExpanded(true)
          recyclerview.scrollToPosition(0)
        }
      }
    })
    appbarlayout.addOnOffsetChangedListener(object : AppbarChangeListener() {
      override fun onStateChanged(appBarLayout: AppBarLayout, nowState: State) {
        if (nowState == State.EXPANDED) {
          ivTypeDirection.setImageResource(R.mipmap.ic_type_up)
        } else {
          ivTypeDirection.setImageResource(R.mipmap.ic_type_down)
        }
        appbarState = nowState
      }
    })
    iv_back.setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View?) {
        finish()
      }
    })

    smartRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
      override fun onRefresh() {
        // Clearing loadingMore makes showMovies replace the list instead of appending to it.
        loadingMore = false
        page = 0
        requestList()
      }
    })
    adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
      override fun onLoadMoreRequested() {
        loadingMore = true
        // For example, with 40 items shown the next request asks for items from offset 40.
        page = adapter!!.data.size
        requestList("load")
      }
    })
    adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
      override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val movieBaseInfoBean = this@TypeListActivity.adapter!!.data[position] as MovieBaseInfoBean
        // Items whose ad_type is 1 or 2 do nothing when tapped; every other item opens the detail
        // screen with its movie id and type.
        if (movieBaseInfoBean.ad_type != 1&&movieBaseInfoBean.ad_type != 2) {
          AppUtils.openDetail(this@TypeListActivity, movieBaseInfoBean.movie_id,movieBaseInfoBean.movies_type)
        }

      }

    })
    tf_movies_type.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
      override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        // Each row handler below follows the same steps: store the name for the summary, store the
        // id for the query, clear loadingMore so the result replaces the list, and request from
        // offset 0.
        typeName = (tf_movies_type.adapter.getItem(position) as TypeListBean.TypeBean).name
        updateTypeText()
        movieTypeId = (tf_movies_type.adapter.getItem(position) as TypeListBean.TypeBean).type
        loadingMore = false
        requestList()
        return true
      }
    })
    tf_order.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
      override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        orderName = (tf_order.adapter.getItem(position) as TypeListBean.OrderBean).name
        updateTypeText()
        orderBy = (tf_order.adapter.getItem(position) as TypeListBean.OrderBean).order
        loadingMore = false
        requestList()
        return true
      }
    })
    tf_type.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
      override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        tagName = (tf_type.adapter.getItem(position) as TypeListBean.TagsBean).name//类型标签
        updateTypeText()
        tagId = (tf_type.adapter.getItem(position) as TypeListBean.TagsBean).tag_id
        loadingMore = false
        requestList()
        return true
      }
    })
    tf_zone.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
      override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        zoneName = (tf_zone.adapter.getItem(position) as TypeListBean.ZonesBean).name
        updateTypeText()
        zoneId = (tf_zone.adapter.getItem(position) as TypeListBean.ZonesBean).zone_id
        loadingMore = false
        requestList()
        return true
      }
    })
    tf_date.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
      override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        showtimeName = (tf_date.adapter.getItem(position) as TypeListBean.ShowtimesBean).name
        updateTypeText()
        showtimeId = (tf_date.adapter.getItem(position) as TypeListBean.ShowtimesBean).showtime_id
        loadingMore = false
        requestList()
        return true
      }
    })
    tf_state.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
      override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        statusName = (tf_state.adapter.getItem(position) as TypeListBean.StatusBean).name
        updateTypeText()
        statusId = (tf_state.adapter.getItem(position) as TypeListBean.StatusBean).status
        loadingMore = false
        requestList()
        return true
      }
    })
    tf_charge.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
      override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
        // This row is filled from typeListBean.type and sets chargeType from TypeBean.type.
        chargeName = (tf_charge.adapter.getItem(position) as TypeListBean.TypeBean).name
        updateTypeText()
        chargeType = (tf_charge.adapter.getItem(position) as TypeListBean.TypeBean).type
        loadingMore = false
        requestList()
        return true
      }
    })

  }

  // Joins every row name that is not empty and does not contain the "all" literal, each piece
  // prefixed with "-", then drops the leading dash. For example, typeName "A", orderName "B" and
  // all other names filtered out give "-A-B", which is shown as "A-B". Every non-empty piece
  // starts with "-", so the else branch only runs with an empty builder and shows the literal.
  private fun updateTypeText() {
    val sb = StringBuilder()
    sb.append(formatTypeItem(typeName))
    sb.append(formatTypeItem(orderName))
    sb.append(formatTypeItem(tagName))
    sb.append(formatTypeItem(zoneName))
    sb.append(formatTypeItem(showtimeName))
    sb.append(formatTypeItem(statusName))
    sb.append(formatTypeItem(chargeName))
    if (sb.contains("-")) {
      tv_type.text = sb.substring(1)
    } else {
      tv_type.setText(if (sb.isEmpty()) "全部" else sb)
    }
  }

  // Returns "" for an empty name or one containing the "all" literal, so that row is left out of
  // the summary.
  private fun formatTypeItem(value: String): String {
    return if (value.isNotEmpty() && !value.contains("全部")) {
      "-$value"
    } else ""
  }

  // On a reset result an empty list keeps the old adapter data and shows the empty layout through
  // detach. In both reset cases the refresh spinner is stopped.
  override fun showMovies(movies: List<MovieBaseInfoBean>) {
    if (loadingMore) {
      adapter?.addData(movies)
    } else {
      if (!dataLoaded) {
        dataLoaded = true
      }
      if (movies.isNotEmpty()) {
        adapter?.setNewData(movies)
      } else {
        detach()
      }
      hideRefresh()
    }
    // The footer is updated from the size of this response: for a reset result isReset is true,
    // and for an appended page it is false.
    updateLoadMore(movies.size, !loadingMore)
  }

  //电影类型
  override fun showTypeList(typeListBean: TypeListBean) {
    // movies_type fills tf_movies_type, while type fills the charge row.
    val movie_typeList = typeListBean.movies_type
    val typeList = typeListBean.type
    val tagList = typeListBean.tags
    val zoneList = typeListBean.zones
    val dateList = typeListBean.showtimes
    val orderList = typeListBean.order
    val statusList = typeListBean.status
    bindTagFlowLayouts(movie_typeList, typeList, tagList, zoneList, dateList, orderList, statusList)
    // The first movie request is sent only after the rows are bound, with tagId still set from the
    // intent.
    requestList()
  }

  // Creates a TagAdapter for each row that inflates tag_tv and shows the bean's name. Every row
  // preselects index 0 except the tag row, which preselects the entry whose tag_id equals tagId.
  // setUnCheckEnable(false) is then applied to all seven rows.
  private fun bindTagFlowLayouts(movieTypeList: List<TypeListBean.TypeBean>, typeList: List<TypeListBean.TypeBean>, tagsList: List<TypeListBean.TagsBean>, zoneList: List<TypeListBean.ZonesBean>,
      dateList: List<TypeListBean.ShowtimesBean>, orderList: List<TypeListBean.OrderBean>, statusList: List<TypeListBean.StatusBean>) {
    val movieTypeAdapter = object : TagAdapter<TypeListBean.TypeBean>(movieTypeList) {
      override fun getView(parent: FlowLayout, position: Int, t: TypeListBean.TypeBean?): View {
        val tv = layoutInflater.inflate(R.layout.tag_tv, tf_order, false) as TextView
        tv.text = t?.name
        return tv
      }
    }
    tf_movies_type.adapter = movieTypeAdapter
    movieTypeAdapter.setSelectedList(intArrayOf(0))


    val orderTagAdapter = object : TagAdapter<TypeListBean.OrderBean>(orderList) {
      override fun getView(parent: FlowLayout, position: Int, t: TypeListBean.OrderBean?): View {
        val tv = layoutInflater.inflate(R.layout.tag_tv, tf_order, false) as TextView
        tv.text = t?.name
        return tv
      }
    }
    tf_order.adapter = orderTagAdapter
    orderTagAdapter.setSelectedList(intArrayOf(0))


    val tagAdapter = object : TagAdapter<TypeListBean.TagsBean>(tagsList) {
      override fun getView(parent: FlowLayout, position: Int, t: TypeListBean.TagsBean?): View {
        val tv = layoutInflater.inflate(R.layout.tag_tv, tf_type, false) as TextView
        tv.text = t?.name
        return tv
      }
    }
    tf_type.adapter = tagAdapter
    // Linear search for the first entry with a matching tag_id. For example, tagId 5 at index 3
    // selects index 3 and copies its name into tagName. If nothing matches, no entry is selected
    // and tagName is left as it was.
    var index = 0
    while (index < tagsList.size) {
      if (tagId == tagsList[index].tag_id) {
        tagName = tagsList[index].name
        tagAdapter.setSelectedList(intArrayOf(index))
        break
      }
      index++
    }


    val zoneTagAdapter = object : TagAdapter<TypeListBean.ZonesBean>(zoneList) {
      override fun getView(parent: FlowLayout, position: Int, t: TypeListBean.ZonesBean?): View {
        val tv = layoutInflater.inflate(R.layout.tag_tv, tf_zone, false) as TextView
        tv.text = t?.name
        return tv
      }
    }
    tf_zone.adapter = zoneTagAdapter
    zoneTagAdapter.setSelectedList(intArrayOf(0))


    val dateTagAdapter = object : TagAdapter<TypeListBean.ShowtimesBean>(dateList) {
      override fun getView(parent: FlowLayout, position: Int, t: TypeListBean.ShowtimesBean?): View {
        val tv = layoutInflater.inflate(R.layout.tag_tv, tf_date, false) as TextView
        tv.text = t?.name
        return tv
      }
    }
    tf_date.adapter = dateTagAdapter
    dateTagAdapter.setSelectedList(intArrayOf(0))


    val statusAdapter = object : TagAdapter<TypeListBean.StatusBean>(statusList) {
      override fun getView(parent: FlowLayout, position: Int, t: TypeListBean.StatusBean?): View {
        val tv = layoutInflater.inflate(R.layout.tag_tv, tf_state, false) as TextView
        tv.text = t?.name
        return tv
      }
    }
    tf_state.adapter = statusAdapter
    statusAdapter.setSelectedList(intArrayOf(0))


    val chargeAdapter = object : TagAdapter<TypeListBean.TypeBean>(typeList) {
      override fun getView(parent: FlowLayout, position: Int, t: TypeListBean.TypeBean?): View {
        val tv = layoutInflater.inflate(R.layout.tag_tv, tf_charge, false) as TextView
        tv.text = t?.name
        return tv
      }
    }
    tf_charge.adapter = chargeAdapter
    chargeAdapter.setSelectedList(intArrayOf(0))


    tf_movies_type.setUnCheckEnable(false)
    tf_charge.setUnCheckEnable(false)
    tf_date.setUnCheckEnable(false)
    tf_order.setUnCheckEnable(false)
    tf_state.setUnCheckEnable(false)
    tf_zone.setUnCheckEnable(false)
    tf_type.setUnCheckEnable(false)
  }

  // The parameter hides the field: here pageSize is the item count of the latest response. For
  // example, 13 items against a limit of 20 ends load-more, passing isReset as BaseQuickAdapter's
  // gone flag. 20 items calls loadMoreComplete, so the next scroll can load again.
  private fun updateLoadMore(pageSize: Int, isReset: Boolean) {
    if (pageSize < this.pageSize) {
      adapter?.loadMoreEnd()
      adapter?.loadMoreEnd(isReset)
    } else {
      adapter?.loadMoreComplete()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Detaches the presenter after the base class teardown.
    presenter.detach()
  }

  override fun showError(errorMsg: String?, error: String?) {
    // A failed load-more only marks the footer as failed and keeps the items already shown. Any
    // other failure stops the spinner and shows the error layout, whose retry view calls onRetry.
    if (loadingMore) {
      adapter!!.loadMoreFail()
    } else {
      hideRefresh()
      statusView?.showError()
    }
  }


  private fun hideRefresh() {
    smartRefreshLayout.isRefreshing = false
  }

  override fun detach() {
    // Shows the empty layout; showMovies also calls this when a reset request returns no items.
    statusView?.showEmpty()

  }

  override fun onResume() {
    super.onResume()
    // Opens an analytics page session; onPause closes it with the same "typeList" name.
    MobclickAgent.onPageStart("typeList")
    MobclickAgent.onResume(this)
  }

  override fun onPause() {
    super.onPause()
    MobclickAgent.onPageEnd("typeList")
    MobclickAgent.onPause(this)
  }

  // Switches the status layout to its loading view.
  override fun getAttachedView() {
    statusView?.showLoading()
  }

  // Switches the status layout back to the list content.
  override fun isAttached() {
    statusView?.showContent()
  }
}
