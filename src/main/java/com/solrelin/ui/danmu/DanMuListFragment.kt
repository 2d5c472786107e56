/*
 * Shows the danmu groups of one movie in a RecyclerView, in the order given by the fragment's
 * arguments. newInstance stores movie id and order in a Bundle, and loadData reads them back,
 * builds an empty adapter and calls loadDanMuList. The success callback of that request replaces
 * the adapter's data. onDanMuLike later edits a bullet in place inside that same data and
 * refreshes one row.
 */
package com.solrelin.ui.danmu

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.BaseFragment
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.DanMuLikeEvent
import com.solrelin.data.entity.DanMuList
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.util.Gson2Json
import kotlinx.android.synthetic.main.fragment_danmu_list.*

class DanMuListFragment :BaseFragment(){
    override fun getLayoutId(): Int = R.layout.fragment_danmu_list
    private var adapter: DanMuListAdapter?=null
    private var movieId:Int?=0
    private var order:String?=null
    private var firstLoad=true

    override fun loadData() {
        movieId=arguments?.getInt("movie_id")
        order=arguments?.getString("order")

        // The adapter starts with an empty list, so the empty-view layout shows until the request
        // returns data.
        adapter= DanMuListAdapter(activity!!, R.layout.item_danmu_list_tem, ArrayList<DanMuList>())
        rvDanMu.layoutManager= LinearLayoutManager(activity!!)
        rvDanMu.adapter= adapter
        adapter?.bindToRecyclerView(rvDanMu)
        adapter?.setEmptyView(R.layout.layout_empty_dan_mu)

        loadDanMuList()
    }

    private fun loadDanMuList(){
        // Both values are asserted non-null, so the fragment must be built through newInstance.
        // Errors in the stream are handed to HttpResultFunction through onErrorResumeNext.
        val observable=RetrofitApi.instance.getApiService(2).getDanMuList(movieId!!,order!!)
                .map(ResultCheckFunction())
                .onErrorResumeNext(HttpResultFunction())
        CommonUtils.subscribeWithCallbacks(observable,{
            val info = it as BaseResponseInfo
            // The list is parsed before the null check below. The adapter is replaced only when
            // info.data is non-null, so a null payload leaves the current rows in place.
            val list= Gson2Json.instance.fromJsonList<DanMuList>(info.data, DanMuListTypeToken().type)
            info.data?.let {
                adapter?.setNewData(list)
            }
        },{
            it?.printStackTrace()
            // The toast is skipped when no application instance exists, but the stack trace is
            // still printed.
            MediaApplication.getInstance()?.let { app ->
                CommonUtils.showToast(app,it?.message)
            }
        })
    }


    companion object Factory{

        fun newInstance(movieId: Int,order:String): DanMuListFragment {
            val fragment=DanMuListFragment()
            val args=Bundle()
            args.putInt("movie_id",movieId)
            args.putString("order",order)
            fragment.arguments=args
            return fragment
        }
    }


    fun onDanMuLike(event: DanMuLikeEvent) {
        val danMuListItem = adapter?.data?.find {
            it.id == event.chapterId
        }
        // Stays 0 when no group's id equals event.chapterId, so row 0 is refreshed in that case.
        var position = 0
        adapter?.data?.forEachIndexed { index, danMuList ->
            if (danMuList.id == event.chapterId) {
                position = index
                // only the first bullet with the event's id is updated
                run {
                    danMuList.bullet.forEach {
                        if (it.id == event.id) {
                            // For example, like_num 4 with like true becomes 5 and is_like 1. With
                            // like false it becomes 3 and is_like 0.
                            if (event.like) {
                                it.is_like = 1
                                it.like_num = it.like_num + 1
                            } else {
                                it.is_like = 0
                                it.like_num = it.like_num - 1
                            }
                            return@run
                        }
                    }
                }
            }
        }
        // Only the matched row is rebound, because the bullet was changed in place inside
        // adapter.data and no new list is set.
        adapter?.notifyItemChanged(position)
    }

    override fun showError(title: String?, message: String?) {

    }

    override fun detach() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
