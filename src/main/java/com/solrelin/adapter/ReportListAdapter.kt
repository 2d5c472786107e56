/*
 * Lists report items with name, score, year, tags, actors, a star rating, poster and request
 * count, plus a request button whose style follows is_report. When the button is tapped, a user
 * who is not logged in is sent to LoginActivity. Otherwise requestMovie is called with the item's
 * id, and its callback restyles the button, writes is_report back onto the bean and shows the
 * returned message. Because the bean is changed in place, a later rebind of that row draws the
 * state from the last callback.
 */
package com.solrelin.adapter

import com.solrelin.util.requestMovie
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dbflow5.isNotNullOrEmpty
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.ReportListBean
import com.solrelin.ui.me.login.LoginActivity
import com.solrelin.util.AppUtils

class ReportListAdapter(private val activity: Activity, layoutResId: Int, data: List<ReportListBean>) : BaseQuickAdapter<ReportListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Hands the constructor's Activity to the inner listener, which passes it to requestMovie and
     * to the toast.
     */
    fun getActivity(): Activity {
        return activity
    }

    override
    protected fun convert(helper: BaseViewHolder, item: ReportListBean) {
        helper.setText(R.id.tv_moiveName, item.name)
        helper.setText(R.id.tv_score, item.score)
        helper.setText(R.id.tv_movieyhh, item.year + "/" + item.tags + "  " + item.actors)
        var ratingBar = helper.getView<RatingBar>(R.id.ratingbar_movie)
        val scode = item.score
        // Uses 0 when score.isNotNullOrEmpty() is false, so toFloat() only runs when it is true.
        val score: Float = if (scode.isNotNullOrEmpty()) item.score.toFloat() else 0.toFloat()
        // The bar shows half the score, so a score of 8 gives 4 stars.
        ratingBar.rating = score / 2
        // The bar is left without a change listener, so rating changes reach no callback.
        ratingBar.onRatingBarChangeListener = null
        GlideUtil.loadWithCorners(mContext, item.img_url, helper.getView(R.id.ivMoviePicture), R.drawable.image_default_corners)
        val pv = helper.getView<TextView>(R.id.tv_reportnum)
        pv.text = "${item.search_count}人求片"
        pv.visibility = View.VISIBLE
        val report = helper.getView<TextView>(R.id.tv_report)
        // Only an is_report of 1 draws the requested style; any other value falls to the plain
        // request style.
        if (item.is_report == 1) {
            report.text = "已求片"
            report.background = mContext.resources.getDrawable(R.drawable.bg_18_700523)
            report.setTextColor(mContext.resources.getColor(R.color.grayblack))
        } else {
            report.text = "求片"
            report.background = mContext.resources.getDrawable(R.drawable.bg_18_f5d204)
            report.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
        }
        // A new listener is made on each bind, tying the click to this row's bean and button and
        // replacing the one left on a recycled view.
        report.setOnClickListener(ReportClickListener(item, report))
    }

    private inner class ReportClickListener(private val bean: ReportListBean, private val textView: TextView) : View.OnClickListener {
        override fun onClick(view: View) {
            if (!AppUtils.isLoggedIn()) {
                mContext.startActivity(Intent(mContext, LoginActivity::class.java))
                return
            }
            // A code of 1 counts as success; any other code resets the button to the request style
            // and sets is_report to 0.
            requestMovie(getActivity(), bean.id) { code, msg ->
                if (code == 1) {
                    textView.background = mContext.resources.getDrawable(R.drawable.bg_18_700523)
                    textView.setTextColor(mContext.resources.getColor(R.color.grayblack))
                    textView.text = "已求片"
                    bean.is_report = 1
                } else {
                    textView.background = mContext.resources.getDrawable(R.drawable.bg_18_f5d204)
                    textView.setTextColor(mContext.resources.getColor(R.color.textcommoncolor))
                    textView.text = "求片"
                    bean.is_report = 0
                }
                CommonUtils.showToast(getActivity(), msg)
            }
        }
    }
}
