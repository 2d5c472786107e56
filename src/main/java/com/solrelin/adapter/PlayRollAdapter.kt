/*
 * Binds chapter pictures into rows, each pairing an image with an overlaid ZDanMuView bullet layer
 * and an optional reading caption. Three flags set from outside (collapsed, enabled, suppressed)
 * and the constructor's danMuGone decide whether a row's bullet-count bar shows; changing
 * collapsed or enabled rebinds every row. A long press on a row's bullet layer records that row's
 * position and passes the image's screen Y, its layout size, the item and the layer to the
 * registered callback. A later addDanMu call then inserts a bullet into that recorded row. Glide
 * loads each picture and resizes its view to itemWidth, keeping the picture's aspect ratio.
 */
package com.solrelin.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.solrelin.R
import com.solrelin.common.util.getSpValue
import com.solrelin.data.entity.DanMuModel
import com.solrelin.data.entity.response.ChapterPicListBean
import com.solrelin.ui.danmu.ZDanMuView
import com.solrelin.util.Logger

class PlayRollAdapter(private var context: Context, layoutResId: Int, data: List<ChapterPicListBean>?, private val itemWidth: Int, private val danMuGone: Boolean) : BaseQuickAdapter<ChapterPicListBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Layout position of the row most recently long-pressed. addDanMu writes into data at this
     * index, and it stays 0 until a long press happens.
     */
    private var sendDanMuPosition = 0
    /**
     * Changing this does not rebind any rows, so only rows bound afterwards see the new value.
     */
    private var danMuSuppressed = false
    private var longPressCallback: ((longPressY: Float, imgWidth: Int, imgHeight: Int, bean: ChapterPicListBean, zDanMuView: ZDanMuView) -> Unit)? = null
    /**
     * Starts true, so the count bar stays hidden until the host expands it.
     */
    private var danMuCollapsed = true
    private var danMuEnabled = true

    /**
     * Rebinds every row only when the value actually changes, so repeated calls with the same
     * value do nothing.
     */
    fun setDanMuCollapsed(collapsed: Boolean) {
        if (danMuCollapsed != collapsed) {
            danMuCollapsed = collapsed
            notifyDataSetChanged()
        }
    }

    fun setDanMuEnabled(enabled: Boolean) {
        if (danMuEnabled != enabled) {
            danMuEnabled = enabled
            notifyDataSetChanged()
        }
    }

    fun setDanMuSuppressed(suppressed: Boolean) {
        danMuSuppressed = suppressed
    }

    override fun convert(helper: BaseViewHolder, item: ChapterPicListBean) {
        convertItem(helper, item)
    }

    fun getLongPressCallback(): ((longPressY: Float, imgWidth: Int, imgHeight: Int, bean: ChapterPicListBean, zDanMuView: ZDanMuView) -> Unit)? {
        return longPressCallback
    }

    fun setLongPressCallback(longPressCallback: ((longPressY: Float, imgWidth: Int, imgHeight: Int, bean: ChapterPicListBean, zDanMuView: ZDanMuView) -> Unit)?) {
        this.longPressCallback = longPressCallback
    }

    protected fun convertItem(helper: BaseViewHolder, item: ChapterPicListBean) {
        val ivPictureDetail = helper.getView<ImageView>(R.id.ivMoviePicture)
        val llDanMu = helper.itemView.findViewById<LinearLayout>(R.id.llDanMu)

        // The checks run in priority order. The constructor flag hides the bar outright; next,
        // disabled or suppressed hides it; next, collapsed hides it but still feeds the row's
        // bullets to the ZDanMuView. Only the expanded case shows the bar, and only when the row
        // has bullets, e.g. 3 bullets show "3条".
        if (danMuGone) {
            llDanMu.visibility = GONE
        } else if (!danMuEnabled || danMuSuppressed) {
            llDanMu.visibility = GONE
        } else if (danMuCollapsed) {
            helper.itemView.findViewById<ZDanMuView>(R.id.zDanMu).setNewData(item.bullet)
            llDanMu.visibility = GONE
        } else {
            if (item.bullet.size == 0) {
                llDanMu.visibility = GONE
            } else {
                helper.itemView.findViewById<TextView>(R.id.tvDanMuNumber).text = "${item.bullet.size}条"
                llDanMu.visibility = VISIBLE
            }
        }
        // Returning true consumes the long press, so the click listener set below does not also
        // fire for it. The layer's scheduled playback is stopped at once (delay 0) before the
        // callback runs.
        helper.itemView.findViewById<ZDanMuView>(R.id.zDanMu).setOnLongClickListener { view ->
            helper.itemView.findViewById<ZDanMuView>(R.id.zDanMu).scheduleStop(0L)
            sendDanMuPosition = helper.layoutPosition
            Logger.logDebug("object:" + Integer.toHexString(System.identityHashCode(this)))
            val location = IntArray(2)
            // 获取在整个屏幕内的绝对坐标
            ivPictureDetail.getLocationOnScreen(location)
            val y = location[1].toFloat()
            // The cast requires the image view's parent to be a RelativeLayout. Width and height
            // are the values last set by onResourceReady, or the layout's own values before any
            // picture has loaded.
            val params: RelativeLayout.LayoutParams = ivPictureDetail.layoutParams as RelativeLayout.LayoutParams
            longPressCallback?.invoke(y, params.width, params.height, item, helper.itemView.findViewById<ZDanMuView>(R.id.zDanMu))
            true
        }
        // Forwards a tap on the bullet layer to the row's itemView, so the row's own click
        // handling still runs even though the layer covers the picture.
        helper.itemView.findViewById<ZDanMuView>(R.id.zDanMu).setOnClickListener(HolderClickListener(helper))
        helper.itemView.findViewById<ZDanMuView>(R.id.zDanMu).attachToRecyclerView(recyclerView, helper.layoutPosition, object :
                ZDanMuView.DanMuCallback {
        })
        // Tapping the count bar reloads the row's current bullet list into the layer, which picks
        // up any bullet added by addDanMu.
        llDanMu.setOnClickListener(DanMuRefreshListener(helper, item))

        // The same bitmap transformation is applied to static images and to animated WebP frames
        val transformation = CenterCrop()
        Glide.with(context).load(item.url)
                .optionalTransform(transformation)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transformation))
                .listener(object : RequestListener<Drawable> {

                    // Returning false leaves failure handling to Glide itself.
                    override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        return false
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>,
                                                 dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // Returning false below still lets Glide put the drawable into the view;
                        // this block only resizes the view first. The height keeps the picture's
                        // aspect ratio at itemWidth and is computed in integer arithmetic before
                        // the Float conversion: itemWidth 1080 with an 800x1200 picture gives
                        // 1080*1200/800 = 1620. A zero width or height skips resizing, which also
                        // avoids a division by zero.
                        resource.let {
                            val resourceHeight = it.intrinsicHeight
                            val resouceWidth = it.intrinsicWidth
                            //针对没有获取到宽高的
                            if (resouceWidth != 0 && resourceHeight != 0) {
                                val imgViewHeight = (itemWidth * resourceHeight / resouceWidth).toFloat()

                                val layoutParams = ivPictureDetail.layoutParams
                                layoutParams.width = itemWidth
                                layoutParams.height = imgViewHeight.toInt()
                                ivPictureDetail.layoutParams = layoutParams
                            }
                        }
                        return false
                    }
                })
                .apply(RequestOptions().placeholder(R.drawable.default_two).centerCrop())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivPictureDetail)
        val tvReading = helper.getView<TextView>(R.id.tv_reading)
        // The caption is hidden when the item has no reading text. Otherwise its colour follows
        // the stored "readingmodel" preference (0 gives the dark colour, any other value the light
        // one), and its size follows the stored "readingtextsize" in sp, 14 when unset.
        if (item.reading.isNullOrEmpty()) {
            tvReading.visibility = GONE
        } else {
            tvReading.visibility = VISIBLE
            tvReading.text = item.reading
            val readingModel = context.getSpValue("readingmodel", 0)
            if (readingModel == 0) {
                tvReading.setTextColor(Color.parseColor("#282832"))
            } else {
                tvReading.setTextColor(Color.parseColor("#f7f9fa"))
            }
            tvReading.setTextSize(TypedValue.COMPLEX_UNIT_SP, context.getSpValue("readingtextsize", 14).toFloat())
        }
    }

    /**
     * Inserts at the front of the bullets of the row last long-pressed (row 0 if none has been),
     * so that bullet list must be mutable. setDanMuCollapsed(true) rebinds all rows only if they
     * were expanded; otherwise nothing is rebound here.
     */
    fun addDanMu(model: DanMuModel) {
        data[sendDanMuPosition].bullet.add(0, model)
        setDanMuCollapsed(true)
    }

    private class HolderClickListener(val helper: BaseViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            helper.itemView.performClick()
        }
    }

    /**
     * Holds the item bound at creation time. Because convertItem sets a fresh listener on every
     * bind, a recycled view always carries the listener for its current item.
     */
    private class DanMuRefreshListener(val helper: BaseViewHolder, val item: ChapterPicListBean) : View.OnClickListener {
        override fun onClick(v: View?) {
            helper.itemView.findViewById<ZDanMuView>(R.id.zDanMu).setNewData(item.bullet)
        }
    }

}
