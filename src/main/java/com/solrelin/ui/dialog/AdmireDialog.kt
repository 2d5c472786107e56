/*
 * Shows a bottom sheet for tipping a movie. It shows up to three tippers' avatars and a styled
 * count, and lists the gifts in a horizontal row where one gift is always selected. When the user
 * is logged in, it sends a reward request for the chosen gift. setupViews runs once from onCreate
 * and wires the adapter, the ranking link and the send button; the item click handler and the send
 * listener share selectedIndex and selectedId. SizedDialog places it at the bottom at full screen
 * width and content height.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrelin.R
import com.solrelin.adapter.AdmireDialogAdapter
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.common.liveeventbus.LiveEventBus
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.dp2px
import com.solrelin.common.util.isNotNullAndEmpty
import com.solrelin.data.entity.request.AdmireRequest
import com.solrelin.data.entity.response.AdmireCountBean
import com.solrelin.data.entity.response.AdmireGiftBean
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.net.ApiException
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.me.userrecharge.UserRechargeActivityV2
import com.solrelin.ui.moviedetail.admireranking.AdmireRankingActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.Gson2Json
import com.solrelin.util.TextStyleUtil
import kotlinx.android.synthetic.main.dialog_admire.*

class AdmireDialog(
    private val admireInfo: AdmireCountBean,//打赏信息
    mContext: Context,
    private val list: List<AdmireGiftBean>,//可选的礼品
    private val movieId: Int?,
    private val tips: String = ""
):SizedDialog(mContext, Gravity.BOTTOM, R.style.DialogAni, true, 1.0, 0f){

    private val context:Context = mContext
    private var contentView: View? = null
    // Position in list of the gift whose isSelected flag is set; it starts at the first gift.
    private var selectedIndex = 0//当前选中的礼品
    // Gift id sent with the reward request; the click handler keeps it in step with selectedIndex.
    private var selectedId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView has to run before setupViews, because the synthetic view fields such as
        // tv_noone are looked up in the dialog's content.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_admire, null)
        setContentView(contentView!!)
        setupViews()
    }

    private fun setupViews(){
        if(tips.isNotNullAndEmpty()){
            tv_noone.text = tips
        }
        // The gift list must not be empty, since list[0] is read here with no check.
        selectedId = list[0].id
        // With no tippers, the avatars, count and ranking link are hidden and only the placeholder
        // text is shown; that text is tips when tips was given.
        if (admireInfo.users.isEmpty()){//无记录
            iv_people_one.visibility = View.GONE
            iv_people_two.visibility = View.GONE
            iv_people_three.visibility = View.GONE
            tv_admirecount.visibility = View.GONE
            tv_rankinglist.visibility = View.GONE
            tv_noone.visibility = View.VISIBLE
        }
        TextStyleUtil.styleSegments(
            tv_admirecount,
            "等 ",
            "${admireInfo.count}",
            " 人为我打榜",
            context.resources.getColor(R.color.base_color_333),
            18f
        )
        // Avatars fill from right to left: the first user goes into iv_people_three and the third
        // into iv_people_one. Users past the third are ignored, and views without a user stay
        // unloaded.
        if (admireInfo.users.isNotEmpty())GlideUtil.loadAvatar(context, admireInfo.users[0].avatar,iv_people_three)
        if (admireInfo.users.size > 1)GlideUtil.loadAvatar(context, admireInfo.users[1].avatar,iv_people_two)
        if (admireInfo.users.size > 2)GlideUtil.loadAvatar(context, admireInfo.users[2].avatar,iv_people_one)
        val mAdapter = AdmireDialogAdapter(R.layout.item_admire_gift, mutableListOf())
        recyclerview.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        val itemMargin = dp2px(16f, context)
        // Every item, including the last, gets a 16dp right offset.
        recyclerview.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                outRect.right = itemMargin
            }
        })
        recyclerview.adapter = mAdapter
        // The adapter shares these list objects, so setting the flag before setNewData makes the
        // first gift render as selected.
        list[selectedIndex].isSelected = true
        // Tapping the gift that is already selected does nothing. Otherwise the flags swap and
        // only the two rows involved are redrawn; for example, with 0 selected, tapping 2 sets
        // item 2 on and item 0 off, refreshes rows 2 and 0, and sets selectedIndex to 2.
        mAdapter.setOnItemClickListener { _, _, position ->
            if (position == selectedIndex) return@setOnItemClickListener
            selectedId = list[position].id
            list[position].isSelected = true
            list[selectedIndex].isSelected = false
            mAdapter.notifyItemChanged(position)
            mAdapter.notifyItemChanged(selectedIndex)
            selectedIndex = position
        }
        mAdapter.setNewData(list)
        iv_cancel.setOnClickListener {//退出打赏
            dismiss()
        }
        tv_rankinglist.setOnClickListener {//查看打赏排行榜
            val intent = Intent(context, AdmireRankingActivity::class.java)
            intent.putExtra("movie_id",movieId)
            context.startActivity(intent)
        }
        tv_admire.setOnClickListener(AdmireClickListener())//打赏
    }
    inner class AdmireClickListener:View.OnClickListener{
        override fun onClick(v: View?) {
            if (AppUtils.isLoggedIn()){
                // The request needs movieId to be non-null, because the !! throws on null.
                val n = RetrofitApi.instance.getApiService(2)
                    .reward(AdmireRequest(movieId!!,selectedId))
                    .map(ResultCheckFunction())
                    .onErrorResumeNext(HttpResultFunction())
                subscribeWithCallbacks(n,{
                    // The response data is parsed as a ResultMessage. Status 1 posts the success
                    // event and closes the dialog, status 2 opens the recharge screen with the
                    // dialog still open, and any other status only shows the message, which is
                    // shown as a toast in every case.
                    val messageBean = Gson2Json.instance.fromJson(it.data, ResultMessage::class.java)
                    when(messageBean.status){
                        1 ->{
                            LiveEventBus.get().with("admiresuccess").post(1)//成功打赏
                            dismiss()
                        }
                        2 ->{//跳转到充值页
                            context.startActivity(Intent(context,UserRechargeActivityV2::class.java))
                        }
                    }
                    Toast.makeText(context, messageBean.message, Toast.LENGTH_SHORT).show()
                }, {
                    // An ApiException shows its msg, or an empty string when msg is null; any
                    // other error shows the generic unknown-error text.
                    Toast.makeText(context, if(it is ApiException){it.msg?:""}else{"未知错误"}, Toast.LENGTH_SHORT).show()
                })
            } else {
                // When the user is not logged in, the login screen opens, the dialog stays up and
                // no request is sent.
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }
    }
}
