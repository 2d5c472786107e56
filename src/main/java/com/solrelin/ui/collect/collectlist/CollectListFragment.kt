/*
 * Shows a paged list of collected movies inside a SmartRefreshLayout wrapped by a StatusLayout,
 * and lets the user multi-select and delete entries. loadData builds the presenter, status layout,
 * subclass adapter, edit-mode observer and listeners, then reloadData asks CollectListPresenter
 * for a page of 15, and the results come back through showRefreshData, showMoreData or showError.
 * Edit mode runs on the "deleteopera" LiveEventBus channel, where 0 enters it and any other value
 * leaves it. Selection is kept in two places, each item's isSelect flag and the comma-separated
 * selectedIds string. Subclasses supply the adapter and a collect type, which filters CollectEvent
 * reloads and picks the detail screen.
 */
package com.solrelin.ui.collect.collectlist

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.snackbar.Snackbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.FeatureAndData
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.MovieBaseInfoBean
import com.solrelin.ui.find.more.MoreActivity
import com.solrelin.ui.find.type.typelist.TypeListActivity
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.videodetail.VideoDetailActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.DividerLineItemDecoration
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses only implement createAdapter and getCollectType; paging, edit mode, deletion and the
 * empty and login states are handled here.
 */
abstract class CollectListFragment : BaseFragment(), CollectListView {
    /**
     * Chooses between finishLoadMore and finishRefresh when the user is logged out; it is passed
     * to loadCollects as well.
     */
    private var isLoadMore = false
    /**
     * While true, a tap on an item toggles its selection instead of opening the detail screen.
     */
    private var isSelectMode = false
    private var isAllSelected = false
    /**
     * Zero-based page number; reloadData turns it into an offset of pageIndex * 15, so page 2
     * requests items 30 to 44.
     */
    private var pageIndex = 0
    private var adapter:BaseQuickAdapter<MovieBaseInfoBean,BaseViewHolder>? = null
    private var statusView: StatusLayout? = null
    private lateinit var presenter:CollectListPresenter
    /**
     * Appends a further page; an empty page leaves the list and status view unchanged but still
     * ends the load-more spinner.
     */
    override fun showMoreData(list: List<MovieBaseInfoBean>) {
        if(list.isNotEmpty()){
            statusView?.showContent()
            adapter?.addData(list)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        // A page shorter than 15 items tells the refresh layout there is nothing more to load.
        finishWithNoMore(list.size)
    }

    /**
     * A first page replaces the whole adapter list, and an empty result switches to the empty
     * layout.
     */
    override fun showRefreshData(list: List<MovieBaseInfoBean>) {
        if(list.isEmpty()){
            this.showEmptyState()
        }else{
            adapter?.setNewData(list)
            statusView?.showContent()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        finishWithNoMore(list.size)
    }
    /**
     * Ids joined with a trailing comma, e.g. "3,5,", which is the form toggleItemSelect expects
     * when it removes an id or counts the entries.
     */
    private var selectedIds = ""
    /**
     * Drops the selected rows locally, then resets the select-all label, edit mode and selection,
     * and posts 1 so the observer hides the delete bar.
     */
    override fun deleteSelected() {
        putSpValue(baseContext, "isDelete",1)
        // When everything is selected, rows are removed one at a time from index 0 with
        // notifyItemRemoved, so each removal animates; otherwise only rows with isSelect == 1 are
        // removed.
        if(isAllSelected && adapter!!.data.all { it.isSelect == 1 }){
            while(adapter!!.data.size>0){
                adapter!!.data.removeAt(0)
                adapter!!.notifyItemRemoved(0)
            }
            if(adapter!!.data.isEmpty()){
                showEmptyState()
            }
        }else{
            adapter!!.data
                .filter {
                    it.isSelect == 1
                }
                .forEach {
                    adapter!!.data.remove(it)
                    adapter!!.notifyDataSetChanged()
                }
            if(adapter!!.data.isEmpty()){
                showEmptyState()
            }
        }
        val view = requireView().findViewById<TextView>(R.id.tvSelectAll)
        view.text = "全选"
        isSelectMode = false
        selectedIds = ""
        isAllSelected = false
        LiveEventBus.get().with("deleteopera").post(1)
    }


    fun setPageIndex(page: Int){
        pageIndex =page
    }
    fun getPageIndex():Int{
        return  pageIndex
    }
    fun getAdapter():BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder>?{
        return adapter
    }
    override fun showError(rid: String?, msg: String?) {
        statusView?.showError()
    }

    /**
     * Clears the adapter before showing the empty layout, so an empty refresh never leaves stale
     * rows behind it.
     */
    fun showEmptyState() {
        adapter?.setNewData(arrayListOf())
        statusView?.let {
            it.showEmpty()
            it.getEmptyView()?.let {
               val btEmpty=it.findViewById<TextView>(R.id.bt_status_empty_click)
                 btEmpty?.text="梦游"
            }

            val imageView = it.getEmptyView()?.findViewById<ImageView>(R.id.iv_status_empty_picture)!!

            // The empty picture is loaded as an animated GIF through Glide, tied to the host
            // activity.
            Glide.with(activity!!)
                .asGif()
                .load(R.mipmap.gif_empty)
                .into(imageView)
        }
    }

    abstract fun getCollectType(): Int

    override fun getLayoutId(): Int {
        return R.layout.fragment_collectlist
    }

  abstract   fun createAdapter(): BaseQuickAdapter<MovieBaseInfoBean, BaseViewHolder>



    override fun loadData() {
        EventBus.getDefault().register(this)

        presenter = CollectListPresenter()
        presenter.attach(this)
        // Wraps the refresh layout, so the loading, empty and error states take its place on
        // screen.
        statusView = StatusLayout.Builder(requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
                .setLayoutBackgroundColor(baseContext.resources.getColor(R.color.textcolorinyellowbg))
                .setEnabled(true)
                .setEmptyLayout(R.layout.layout_collect_empty)
                .setEmptyClickViewId(R.id.bt_status_empty_click)
                .setOnRetryListener(object : OnRetryListener {
                    // A tap on the empty-state button opens TypeListActivity to browse for movies.
                    override fun onEmptyClick(view: View?) {
                        super.onEmptyClick(view)
                        val intent = Intent(baseContext, TypeListActivity::class.java)
                        startActivity(intent)
                    }
                    // Retrying after an error starts again from the first page as a refresh.
                    override fun onRetry(view: View?) {
                        setPageIndex(0)
                        isLoadMore = false
                        reloadData()
                    }
                })
                .build()
        adapter =createAdapter()
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerview)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(baseContext)
            addItemDecoration(DividerLineItemDecoration(baseContext, 1, DensityUtil.dpToPx(1f), true))
            adapter =this@CollectListFragment.adapter
        }
        //监听编辑
        LiveEventBus.get().with("deleteopera", Int::class.java).observe(this, Observer {
            // An empty list cannot enter edit mode, but a request to leave it is still handled.
            if (it == 0 && adapter!!.data.size <= 0) return@Observer
            val linearLayout = requireView().findViewById<LinearLayout>(R.id.ll_deleteopera)
            linearLayout?.let { layout -> layout.startAnimation(AnimationUtils.loadAnimation(baseContext, if (it == 0) R.anim.deleteopera_in else R.anim.deleteopera_out)) }
            val llDeleteopera = requireView().findViewById<LinearLayout>(R.id.ll_deleteopera)
            llDeleteopera?.visibility = if (it == 0) View.VISIBLE else View.GONE
            putSpValue(baseContext, "isDelete",if (it ==0) 0 else 1)
            isSelectMode = it == 0
            adapter?.notifyDataSetChanged()
        })
        initListeners()


        // presenter is a lateinit assigned earlier in this method, so reloadData and the listeners
        // must not run before loadData.
        reloadData()
        putSpValue(baseContext, "isDelete",1)
    }

    /**
     * Pull-to-refresh resets to page 0, load-more moves to the next page, and both share
     * reloadData.
     */
    private fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            setPageIndex (0)
            isLoadMore = false
            reloadData()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            setPageIndex(getPageIndex()+1)
            isLoadMore =true
            reloadData()
        }
        // A long press posts 0 on "deleteopera", which puts the whole list into edit mode through
        // the observer in loadData.
        adapter?.setOnItemLongClickListener { _, _, _ ->
            LiveEventBus.get().with("deleteopera").post(0)
            true
        }
        val linearLayout = requireView().findViewById<LinearLayout>(R.id.ll_delete)
        linearLayout.setOnClickListener {
            // With nothing selected, a Snackbar with a 500 ms duration is shown and the presenter
            // is not called.
            if (TextUtils.isEmpty(selectedIds)) {
                Snackbar.make(
                    requireView().findViewById<LinearLayout>(R.id.root),
                    "请选择要删除的历史纪录",
                    500
                ).show()
            } else {
                presenter.deleteCollects(activity!!,selectedIds)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llSelectAll).setOnClickListener {
            // Flips every row together; selecting all rebuilds selectedIds by prepending each id,
            // so ids 1, 2, 3 give "3,2,1,", while deselecting leaves it empty.
            isAllSelected = !isAllSelected
            selectedIds = ""
            var i = 0
            while (i < adapter!!.data.size) {
                val bean = adapter!!.data[i]
                bean.isSelect = if (isAllSelected) 1 else 0
                selectedIds = if (isAllSelected) adapter!!.data[i].movie_id.toString() + "," + selectedIds else ""
                i++
            }
            requireView().findViewById<TextView>(R.id.tvSelectAll).text = if (isAllSelected) "取消全选" else "全选"
            setSelectMode(isAllSelected)
            adapter!!.notifyDataSetChanged()
        }

        // In edit mode a tap toggles the row; otherwise the tap is reported to analytics and the
        // detail screen is opened.
        adapter?.setOnItemClickListener { adapter, view, position ->
            if (isSelectMode) {
                val bean =
                    adapter.data[position] as MovieBaseInfoBean
                val view1 = view.findViewById<ImageView>(R.id.iv_select)
                toggleItemSelect(bean, view1)
            } else {
                AnalyticsTracker.trackDetailByCollect()
                CommonUtils.reportSpmEvent(
                    CommonUtils.buildStatisticsId(
                        FeatureAndData.F_COLLECT_MOVIE,
                        (adapter.data[position] as MovieBaseInfoBean).movie_id!!,
                        ""
                    )
                )
                // Type 0 goes through AppUtils.openDetail; any other type starts
                // VideoDetailActivity with the id in the "movieid" extra.
                if(  getCollectType()==0){
                    AppUtils.openDetail(baseContext,
                        (adapter.data[position] as MovieBaseInfoBean).movie_id!!, 0
                    )
                }else{
                    activity!!.startActivity(Intent(activity!!, VideoDetailActivity::class.java).apply {
                        this.putExtra("movieid",(adapter.data[position] as MovieBaseInfoBean).movie_id)
                    })
                }

            }
        }
    }

    /**
     * Switches the select-all icon, delete icon and delete text colour between their active and
     * inactive looks.
     */
    private fun setSelectMode(selectMode: Boolean) {
        if (selectMode) {
            requireView().findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.cancelselect)
            requireView().findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_selected)
            requireView().findViewById<TextView>(R.id.tvDeleteAll).setTextColor(resources.getColor(R.color.c_333))
        } else {
            requireView().findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.ic_all_not_selected)
            requireView().findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_no_selected)
            requireView().findViewById<TextView>(R.id.tvDeleteAll).setTextColor(resources.getColor(R.color.c_AAA))
        }
    }

    /**
     * Updates the item flag, its row icon and selectedIds, then restyles the delete button and the
     * select-all label from the new id count.
     */
    private fun toggleItemSelect(bean: MovieBaseInfoBean, view: ImageView) {
        if (bean.isSelect == 0) {
            selectedIds = selectedIds + bean.movie_id!! + ","
            bean.isSelect = 1
            view.setImageResource(R.drawable.icon_delete_selected)
        } else if (bean.isSelect == 1) {
            // A comma is added in front so every id is enclosed in commas, then the leading one is
            // removed; for "3,5," removing 5 gives ",3,5," then ",3," then "3,".
            selectedIds = ("," + selectedIds).replace("," + bean.movie_id!!.toString() + ",", ",").substring(1)
            bean.isSelect = 0
            view.setImageResource(R.drawable.ic_picture_select)
        }
        if (selectedIds.replace(",", "").isEmpty()) {
            requireView().findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_no_selected)
            requireView().findViewById<TextView>(R.id.tvDeleteAll).setTextColor(resources.getColor(R.color.c_AAA))
        } else {
            requireView().findViewById<ImageView>(R.id.ivDelete).setImageResource(R.drawable.ic_delete_selected)
            requireView().findViewById<TextView>(R.id.tvDeleteAll).setTextColor(resources.getColor(R.color.c_333))
        }
        // Because of the trailing comma, split leaves an empty last element, so size - 1 is the id
        // count; "3,5," splits into three parts, giving 2.
        if (selectedIds.split(",").toTypedArray().size - 1 >= (adapter?.data?.size ?: 0)) {
            requireView().findViewById<TextView>(R.id.tvSelectAll).text = "取消全选"
            requireView().findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.cancelselect)
        } else {
            requireView().findViewById<TextView>(R.id.tvSelectAll).text = "全选"
            requireView().findViewById<ImageView>(R.id.ivSelectAll).setImageResource(R.mipmap.ic_all_not_selected)
        }
    }

    /**
     * Type 1 opens the login screen, and any other value opens MoreActivity with a fixed
     * recommendation id and title.
     */
    private fun openPage(fType: Int) {
        when (fType) {
            1 -> startActivity(Intent(baseContext, LoginActivity::class.java))
            else -> {
                val intent = Intent(baseContext, MoreActivity::class.java)
                intent.putExtra("recommendId", 1001)
                intent.putExtra("title", "热门必看")
                startActivity(intent)
            }
        }
    }

    /**
     * The same empty layout is reused, but its button is relabelled and given a click listener
     * that opens the login screen.
     */
    private fun showLoginEmpty() {
        statusView?.showEmpty()
        val textbutton = statusView?.getEmptyView()?.findViewById<TextView>(R.id.bt_status_empty_click)
        textbutton?.text = "登录"

        val imageView = statusView?.getEmptyView()?.findViewById<ImageView>(R.id.iv_status_empty_picture)!!
        Glide.with(activity!!)
            .asGif()
            .load(R.mipmap.gif_empty)
            .into(imageView)
        textbutton?.setOnClickListener { openPage(1) }
    }

    /**
     * Each request asks for 15 items starting at pageIndex * 15, along with the load-more flag and
     * this list's collect type.
     */
    private fun reloadData() {
        if (AppUtils.isLoggedIn()) {
        presenter.loadCollects(pageIndex * 15, 15, isLoadMore, getCollectType())
        } else {
            // A logged-out user gets no network spinner, so the pending refresh or load-more is
            // ended before the login empty state is shown.
            if (isLoadMore) requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore() else requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            showLoginEmpty()
            // Collects saved on this device before login (LocalCollectTable) replace the login hint.
            presenter.loadCollects(pageIndex * 15, 15, isLoadMore, getCollectType())
        }
    }


    /**
     * The threshold of 15 matches the page size requested in reloadData.
     */
    private fun finishWithNoMore(size: Int) {
        if (size < 15) requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(true)
    }

    /**
     * Each time the fragment resumes, the list reloads from the first page and the collect page
     * view is reported to analytics.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackMainCollectMovie()
        MobclickAgent.onPageStart("collect")
        setPageIndex(0)
        isLoadMore =false
        reloadData()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("collect")
    }



    /**
     * A login change reloads from the first page so the list matches the new account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: LoginEvent) {
        setPageIndex(0)
        isLoadMore =false
       reloadData()
    }

    /**
     * An event type of -1 reloads every collect list, whatever its type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribe(event: CollectEvent) {
        //只有当前页面的类型和列表的类型匹配时才重新获取数据
        if(getCollectType()==event.type||event.type==-1){
        setPageIndex(0)
        isLoadMore =false
        reloadData()}
    }


    /**
     * Matches the EventBus registration and presenter attach in loadData, so events and presenter
     * callbacks stop once the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        presenter.detach()
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun showLoading() {
        statusView?.showLoading()
    }

    fun showContent() {
        statusView?.showContent()
    }
}
