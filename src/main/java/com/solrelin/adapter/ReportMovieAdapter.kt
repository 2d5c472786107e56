package com.solrelin.adapter

import com.solrelin.util.Gson2Json
import com.solrelin.util.AppUtils
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.b_2
import com.solrelin.R
import com.solrelin.base.CommonUtils.subscribeWithCallbacks
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.MyReportBean
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.ui.reportmovie.ReportMovieApi
import com.solrelin.common.util.GlideUtil

/**
 * 说明: 我的求片适配器
 */
class ReportMovieAdapter(layoutResId: Int, mDatas: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(layoutResId, mDatas) {
    override fun convert(helper: BaseViewHolder?, item: Any?) {
        bindItem(helper!!, item as MyReportBean)
    }

    protected fun bindItem(helper: BaseViewHolder, item: MyReportBean) {
        helper.setText(R.id.tv_moviename, item.name)
        helper.setText(R.id.tv_actor_desc, item.score)
        helper.setText(R.id.tv_movie_tags, item.year + "/" + item.tags + "  " + item.actors)
        // Only a positive movie_id shows the icon. Zero or a negative id hides it.
        helper.getView<ImageView>(R.id.iv_cansee).visibility = if (item.movie_id > 0) View.VISIBLE else View.GONE
        val ratingBar = helper.getView<RatingBar>(R.id.rb)
        // The score is halved for the star bar, e.g. "8.6" gives 4.3 stars. Otherwise the bar
        // shows 0.
        ratingBar.rating = (if (b_2.b(item.score)) item.score.toFloat() else 0.0f) / 2
        // Cleared after the rating is set, so a listener left over from a reused row cannot fire.
        ratingBar.onRatingBarChangeListener = null
        GlideUtil.loadWithCornersThree(mContext, item.img_url, helper.getView<View>(R.id.iv_moviepic) as ImageView, R.drawable.icon_defaultthree_corners)
        val wantView = helper.getView<TextView>(R.id.tv_report)
        wantView.text = if (item.is_report == 1) "已求片" else "求片"

        wantView.background = if (item.is_report == 1) {
            mContext.resources.getDrawable(R.drawable.bg_followed)
        } else {
            mContext.resources.getDrawable(R.drawable.bg_unfollow)
        }

        wantView.setTextColor(if (item.is_report == 1) {
            mContext.resources.getColor(R.color.grayblack)
        } else {
            mContext.resources.getColor(R.color.textcommoncolor)
        })
        // A new listener on every bind ties the button to this row's item and view.
        wantView.setOnClickListener(RequestClickListener(this, item, wantView))
    }

    //想看点击事件
    internal class RequestClickListener(private val adapter: ReportMovieAdapter, private val reportBean: MyReportBean,
                                        private val wantView: TextView) : View.OnClickListener {
        override fun onClick(view: View) {
            //是否登录
            if (!AppUtils.isLoggedIn()) {
                val intent = Intent(adapter.mContext, LoginActivity::class.java)
                adapter.mContext.startActivity(intent)
                return
            }
            // Failures mapped by HttpResultFunction reach the empty error handler, and the button
            // stays as it was.
            subscribeWithCallbacks(ReportMovieApi.instance.requestMovie(reportBean.search_id).map(ResultCheckFunction()).onErrorResumeNext(HttpResultFunction<BaseResponseInfo>()), {
                val collectBean = Gson2Json.instance.fromJson((it as BaseResponseInfo).data, ResultMessage::class.java)
                // A null status or any status other than 1 leaves the button unchanged, but the
                // message is still toasted below.
                if (collectBean.status != null && collectBean.status == 1) {
                    // Only this exact message marks the movie as requested. Any other message with
                    // status 1 resets it.
                    if ("求片成功" == collectBean.message) {
                        wantView.background = adapter.mContext.resources.getDrawable(R.drawable.bg_followed)
                        wantView.setTextColor(adapter.mContext.resources.getColor(R.color.grayblack))
                        wantView.text = "已求片"
                        // Written back to the item, so rebinding after a scroll shows the same
                        // state.
                        reportBean.is_report = 1
                    } else {
                        wantView.background = adapter.mContext.resources.getDrawable(R.drawable.bg_unfollow)
                        wantView.setTextColor(adapter.mContext.resources.getColor(R.color.textcommoncolor))
                        wantView.text = "求片"
                        reportBean.is_report = 0
                    }
                }
                Toast.makeText(adapter.mContext, collectBean.message, Toast.LENGTH_SHORT).show()
            }, {  })
        }

    }
}
