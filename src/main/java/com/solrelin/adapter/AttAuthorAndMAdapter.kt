/*
 * Binds each ReAuthorAndMovies row to an avatar, a name, a line of tags plus fan count, a
 * selection checkbox and up to three top-movie slots. Checkbox clicks go to the
 * AuthorSelectListener set through setListener, together with the author id, the item's current
 * isSelect and the row position. The adapter never changes isSelect itself, so the caller must
 * update the item and refresh the row for the checkbox to stay in step. Movie slots are shown or
 * hidden according to how many top movies the item has.
 */
package com.solrelin.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.ReAuthorAndMovies

class AttAuthorAndMAdapter(layoutResId: Int, data: List<ReAuthorAndMovies>) : BaseQuickAdapter<ReAuthorAndMovies, BaseViewHolder>(layoutResId, data) {


    /**
     * The select argument is the item's isSelect value at click time, not the checkbox's toggled
     * state.
     */
    interface AuthorSelectListener {
        fun onSelect(id:String, select:Int, position:Int)
    }

    /**
     * Stays null until setListener is called, and checkbox clicks do nothing while it is null.
     */
    private var listener: AuthorSelectListener? = null

    override fun convert(helper: BaseViewHolder, item: ReAuthorAndMovies) {
        convertAuthorAndMovies(helper, item)
    }
    protected fun convertAuthorAndMovies(helper: BaseViewHolder, item: ReAuthorAndMovies) {
        val pic = item.avatar
        GlideUtil.loadAvatar(mContext, pic, helper.getView(R.id.ivAvatar))
        helper.setText(R.id.tvTitle, item.name)
        helper.setText(R.id.tv_info,item.tags+"   粉丝 " +item.fans)

        val cbAuthor = helper.getView<CheckBox>(R.id.cb_author)
        // Checked only when isSelect is 1; it is set on every bind so a recycled checkbox does not
        // keep another row's state.
        cbAuthor.isChecked = item.isSelect == 1
        // isSelect is force-unwrapped at click time, so a null value throws then; layoutPosition
        // is also read at click, so it reflects the row's current position.
        cbAuthor.setOnClickListener { listener?.onSelect(item.id.toString(), item.isSelect!!,helper.layoutPosition) }

        //tv_one_name tv_two_name tv_three_name //name
        //tv_one_score tv_two_score tv_three_score //绑定score
        //iv_one iv_two iv_three //封面图
        //group1 group2 group3 //不同数量时改变可见性
        val  tvOneName = helper.getView<TextView>(R.id.tv_one_name)
        val  tvTwoName = helper.getView<TextView>(R.id.tv_two_name)
        val  tvThreeName = helper.getView<TextView>(R.id.tv_three_name)
        val  tvOneScore = helper.getView<TextView>(R.id.tv_one_score)
        val  tvTwoScore = helper.getView<TextView>(R.id.tv_two_score)
        val  tvThreeScore = helper.getView<TextView>(R.id.tv_three_score)
        val  ivOne = helper.getView<ImageView>(R.id.iv_one)
        val  ivTwo = helper.getView<ImageView>(R.id.iv_two)
        val  ivThree = helper.getView<ImageView>(R.id.iv_three)
        val  group1 = helper.getView<androidx.constraintlayout.widget.Group>(R.id.group_one)
        val  group2 = helper.getView<androidx.constraintlayout.widget.Group>(R.id.group_two)
        val  group3 = helper.getView<androidx.constraintlayout.widget.Group>(R.id.group_three)

        // With no movies, all three groups are GONE, so their space collapses; with one or two
        // movies, the unused slots are INVISIBLE, so the remaining slots keep their positions. A
        // list of more than three matches no branch, so the recycled view keeps whatever
        // visibility and text it showed before.
        if (item.top_three_movies.size==0){
            group1.visibility = View.GONE
            group2.visibility = View.GONE
            group3.visibility = View.GONE
        }else if (item.top_three_movies.size==1){
            group1.visibility = View.VISIBLE
            group2.visibility = View.INVISIBLE
            group3.visibility = View.INVISIBLE
            // Each banner shows the default_two drawable until the image loads.
            GlideUtil.load(mContext, item.top_three_movies[0].banner, ivOne,RequestOptions().placeholder(R.drawable.default_two))
            tvOneName .text =item.top_three_movies[0].name
            tvOneScore .text =item.top_three_movies[0].score
        }else if (item.top_three_movies.size==2){
            group1.visibility = View.VISIBLE
            group2.visibility = View.VISIBLE
            group3.visibility = View.INVISIBLE
            GlideUtil.load(mContext, item.top_three_movies[0].banner, ivOne,RequestOptions().placeholder(R.drawable.default_two))
            GlideUtil.load(mContext, item.top_three_movies[1].banner, ivTwo,RequestOptions().placeholder(R.drawable.default_two))
            tvOneName .text =item.top_three_movies[0].name
            tvTwoName .text =item.top_three_movies[1].name
            tvOneScore .text =item.top_three_movies[0].score
            tvTwoScore .text =item.top_three_movies[1].score
        }else if (item.top_three_movies.size==3){
            group1.visibility = View.VISIBLE
            group2.visibility = View.VISIBLE
            group3.visibility = View.VISIBLE
            GlideUtil.load(mContext, item.top_three_movies[0].banner, ivOne,RequestOptions().placeholder(R.drawable.default_two))
            GlideUtil.load(mContext, item.top_three_movies[1].banner, ivTwo,RequestOptions().placeholder(R.drawable.default_two))
            GlideUtil.load(mContext, item.top_three_movies[2].banner, ivThree,RequestOptions().placeholder(R.drawable.default_two))
            tvOneName .text =item.top_three_movies[0].name
            tvTwoName .text =item.top_three_movies[1].name
            tvThreeName .text =item.top_three_movies[2].name
            tvOneScore .text =item.top_three_movies[0].score
            tvTwoScore .text =item.top_three_movies[1].score
            tvThreeScore .text =item.top_three_movies[2].score

        }
    }
    /**
     * Replaces any previous listener; only one receiver gets select events.
     */
    fun setListener(listener: AuthorSelectListener){
        this.listener = listener
    }
}
