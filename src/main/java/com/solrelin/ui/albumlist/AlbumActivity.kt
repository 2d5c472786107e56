/*
 * Shows a paged, refreshable list of albums and opens the detail screen for a tapped album. Two
 * fields, sortKey and sortOrder, shape every request. The order label toggles between descending
 * and ascending, and a popup picks one of three sort keys. Every change resets the page to 0,
 * switches load-more off and sends a refresh request through AlbumListPresenter, which
 * initListeners must attach first.
 */
package com.solrelin.ui.albumlist

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.AlbumListAdapter
import com.solrelin.base.BaseRecyclerViewActivity
import com.solrelin.base.CommonUtils.dpToPx
import com.solrelin.data.entity.response.AlbumListResponse
import com.solrelin.ui.albumdetail.AlbumDetailActivity

import kotlinx.android.synthetic.main.activity_album_list.*
import kotlinx.android.synthetic.main.layout_album_list_type.view.*

class AlbumActivity: BaseRecyclerViewActivity<AlbumListResponse,AlbumListPresenter>(){

    // Starts on the hot key in descending order; both values go with every list request.
    private var sortKey= SortKeys.SORT_HOT
    private var sortOrder= "DESC"

    override fun initContent(savedInstanceState: Bundle?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_album_list
    }

    override fun isRefreshEnabled(): Boolean {
        return true
    }

    override fun getTitleText(): String {
        return "安利专辑"
    }

    override fun initData() {

        // The icon forwards its tap to the label, so both toggle the order through one handler.
        ivSort.setOnClickListener {
            tvAlbumSort.performClick()
        }

        tvAlbumSort.setOnClickListener {
            // Each branch flips the order, resets paging, updates the label and icon, then
            // refreshes, so the list restarts from its first page in the new order.
            if(sortOrder=="DESC"){
                sortOrder="ASC"
                setPage(0)
                setLoadMore(false)
                tvAlbumSort.text="正序"
                ivSort.setImageResource(R.mipmap.zhengxu)
                requestData("refresh")
            }else{
                sortOrder="DESC"
                setPage(0)
                setLoadMore(false)
                tvAlbumSort.text="倒序"
                ivSort.setImageResource(R.mipmap.daoxu)
                requestData("refresh")
            }
        }

        tvAlbumType.setOnClickListener{

            initRefresh()

        }
    }

    override fun initListeners() {
        // requestData and showStatus reach the presenter through a safe call, so they do nothing
        // until it is set here.
        setParam(AlbumListPresenter())
        getParam()?.attach(this)

    }

    override fun createAdapter(): BaseQuickAdapter<AlbumListResponse,BaseViewHolder> {
        return AlbumListAdapter(R.layout.item_albumlist, ArrayList())
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return object :RecyclerView.ItemDecoration(){
            /**
             * The first item gets a 16dp top gap and every item gets a 12dp bottom gap.
             */
            private val top: Int = dpToPx(this@AlbumActivity,16f)
            private val bottom: Int = dpToPx(this@AlbumActivity,12f)
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                if(parent.getChildLayoutPosition(view)==0){
                    outRect.top=top
                }
                outRect.bottom=bottom

            }
        }
    }

    override fun onItemClick(position: Int, view: View) {
        val intent= Intent(mContext,
         AlbumDetailActivity::class.java)
        // Passes the tapped album's id to the detail screen under the key "id".
        intent.putExtra("id",(mAdapter.data[position] as AlbumListResponse).id)
        startActivity(intent)

    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext)
    }

    override fun requestData(requestType: String) {
        // Always asks for 15 items per page; sortKey fills the order argument and sortOrder the
        // sort argument.
        getParam()?.loadAlbumList(15,getPage(),sortKey,sortOrder,requestType)
    }

    override fun showStatus(requestType: String) {
        // Sends the same list request as requestData with the given request type.
        getParam()?.loadAlbumList(15,getPage(),sortKey,sortOrder,requestType)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("albumlist")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("albumlist")
        MobclickAgent.onPause(this)
    }
    /**
     *
     * 专辑类型弹出栏
     */
    fun initRefresh(){
        val pop= PopupWindow()
        pop.width=ViewGroup.LayoutParams.WRAP_CONTENT
        pop.height=ViewGroup.LayoutParams.WRAP_CONTENT

        val popupLayout=layoutInflater.inflate(R.layout.layout_album_list_type,null,false)

        pop.contentView=popupLayout
        pop.isFocusable=true

        // Highlights the option for the current sort key; the else branch covers the like key.
        if(sortKey== SortKeys.SORT_LAST){
            popupLayout.findViewById<TextView>(R.id.tvLast).setTextColor(resources.getColor(R.color.colorPrimary))
        }else if(sortKey== SortKeys.SORT_HOT){
            popupLayout.findViewById<TextView>(R.id.tvHot).setTextColor(resources.getColor(R.color.colorPrimary))
        }else{
            popupLayout.findViewById<TextView>(R.id.tvLike).setTextColor(resources.getColor(R.color.colorPrimary))
        }

        // Each option sets its key, resets paging, refreshes, closes the popup and renames the
        // type label.
        popupLayout.tvLast.setOnClickListener{

            sortKey= SortKeys.SORT_LAST
            setPage(0)
            setLoadMore(false)
            requestData("refresh")
            pop.dismiss()
            tvAlbumType.text="最新专辑"

        }


        popupLayout.tvHot.setOnClickListener{

            sortKey= SortKeys.SORT_HOT
            setPage(0)
            setLoadMore(false)
            requestData("refresh")
            pop.dismiss()
            tvAlbumType.text="最热专辑"

        }


        popupLayout.tvLike.setOnClickListener{

            sortKey= SortKeys.SORT_LIKE
            setPage(0)
            setLoadMore(false)
            requestData("refresh")
            pop.dismiss()
            tvAlbumType.text="最赞专辑"

        }

        val  location=  intArrayOf(0,0)
        tvAlbumType.getLocationOnScreen(location)

        // Places the popup just under the label in screen coordinates. For example, a label at
        // (40, 300) that is 48px tall puts the popup at (40, 348).
        pop.showAtLocation(tvAlbumType, Gravity.NO_GRAVITY,location[0],location[1]+ tvAlbumType.height)
    }

    // Private mutable sort keys, sent as the order value; only this class reads them.
    companion object SortKeys {
        private  var SORT_LAST="lastupdate"
        private  var SORT_HOT="movies_hits"
        private  var SORT_LIKE="movies_like"
    }

}
