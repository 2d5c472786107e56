/*
 * Binds each Bullet of a danmu group into one row and turns taps into actions. The like icon and
 * the options dialog post events on the default EventBus, while the avatar opens
 * UserCenterActivity directly. The list is typed Any, so convert casts every item to Bullet before
 * binding. Listeners are set again on each bind and capture that bind's bullet, so a recycled row
 * acts on the bullet it currently shows.
 */
package com.solrelin.ui.danmu

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.Bullet
import com.solrelin.data.entity.DanMuLikeEvent
import com.solrelin.data.entity.DanMuLocationEvent
import com.solrelin.data.entity.DanMuReportEvent
import com.solrelin.ui.dialog.DanmuOptionsDialog
import com.solrelin.ui.me.personinfo.UserCenterActivity
import de.hdodenhof.circleimageview.CircleImageView

class DanMuListItemAdapter constructor(val context: Context, layoutId: Int, list: List<Bullet>)
        : BaseQuickAdapter<Any, BaseViewHolder>(layoutId, list) {

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // A non-Bullet item makes this cast throw.
        bindBulletView(helper, item as Bullet?)
    }

    protected fun bindBulletView(helper: BaseViewHolder?, bullet: Bullet?) {
        helper?.itemView?.findViewById<TextView>(R.id.tvUsername)?.text = bullet?.user?.nick_name
        helper?.itemView?.findViewById<TextView>(R.id.tv_showtime)?.text = bullet?.add_time
        GlideUtil.loadCircleImage(helper?.itemView?.findViewById<CircleImageView>(R.id.ivAvatar)!!, bullet?.user?.avatar?:"")

        // is_like 0 shows the unliked icon, and any other value shows the liked one.
        if (bullet?.is_like == 0) {
            helper!!.itemView.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_movie_detail_bottom_like)
        } else {
            helper!!.itemView.findViewById<ImageView>(R.id.ivLike).setImageResource(R.mipmap.ic_movie_detail_bottom_liked)
        }

        helper!!.itemView.findViewById<TextView>(R.id.tvComment).text = bullet?.content
        helper!!.itemView.findViewById<TextView>(R.id.tvNumber).text = bullet?.like_num.toString()
        helper!!.itemView.findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            // The flag is is_like == 0, so tapping an unliked bullet posts true and a liked one
            // posts false. This matches the like flag that onDanMuLike in DanMuListFragment
            // branches on.
            org.greenrobot.eventbus.EventBus.getDefault().post(DanMuLikeEvent(bullet!!.id, bullet!!.chapter_id, bullet.is_like == 0))
        }
        helper!!.itemView.findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            val intent = Intent(helper!!.itemView.context, UserCenterActivity::class.java)
            intent.putExtra("user_id", bullet!!.user_id.toString())
            helper!!.itemView.context.startActivity(intent)
        }

        // Tapping elsewhere on the row builds a new options dialog each time. Its report and
        // locate callbacks post events instead of acting here.
        helper!!.itemView.setOnClickListener {
            val dialog = DanmuOptionsDialog(context, object : DanmuOptionsDialog.OptionsListener {
                override fun onReport() {
                    org.greenrobot.eventbus.EventBus.getDefault().post(DanMuReportEvent(bullet!!.id,1))
                }

                override fun onLocate() {
                    // 定位
                    org.greenrobot.eventbus.EventBus.getDefault().post(DanMuLocationEvent(bullet!!.id,bullet!!.chapter_id, bullet.image_id))
                }
            })
            dialog.show()
        }
    }
}
