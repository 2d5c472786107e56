/*
 * Shows a full-screen reading sheet for one movie id. On create it builds a loading, error and
 * content status wrapper and fetches reading data; the callback fills a header and footer around
 * the chapter list and stores `readingData`. The next-chapter button and the history writer read
 * that stored data afterwards. The toolbar starts hidden above the screen and slides down and
 * fades in as the list scrolls. A downward drag while the list is at its top closes the dialog.
 * The collect button flips `collected` before its request and flips it back if the request fails.
 */
package com.solrelin.ui.dialog.movie_reading

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.dbflow5.config.FlowManager
import com.solrelin.R
import com.solrelin.adapter.DialogMovieReadingAdapter
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.ScreenUtils
import com.solrelin.common.util.dp2px
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.CollectEvent
import com.solrelin.data.entity.ReadingData
import com.solrelin.data.entity.UpdateHistoryEvent
import com.solrelin.ui.dialog.SizedDialog
import com.solrelin.ui.play.playroll.PlayRollActivity
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.util.Logger
import com.solrelin.util.toggleCollect
import com.solrelin.widgets.OffsetLinearLayoutManager
import com.solrelin.widgets.state.OnRetryListener
import com.solrelin.widgets.state.StatusLayout
import kotlinx.android.synthetic.main.dialog_movie_reading.*
import kotlinx.android.synthetic.main.dialog_movie_reading.view.*
import kotlinx.android.synthetic.main.item_dialog_movie_reading_footer.view.*
import kotlinx.android.synthetic.main.item_dialog_movie_reading_header.view.*
import org.greenrobot.eventbus.EventBus

class MovieReadingDialog2(val activity: Activity, val movieId: Int) :
    SizedDialog(activity, 80, R.style.DialogAni, true, 1.0, 1.0F) {

    private val rootView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.dialog_movie_reading, null)
    }
    private val headerView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.item_dialog_movie_reading_header, null)
    }
    private val footerView: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.item_dialog_movie_reading_footer, null)
    }
    /**
     * Wraps `rootView` to switch between loading, error and content states; it is assigned in
     * `onCreate` before the first `fetchReadingData`, which calls it straight away.
     */
    private lateinit var layoutManager: StatusLayout//状态布局


    private val dataLoader = ReadingDataLoader()
    private val mMovieAdapter: DialogMovieReadingAdapter by lazy {
        DialogMovieReadingAdapter(
            activity,
            R.layout.item_dialog_movie_reading,
            mutableListOf(),
            ScreenUtils.getScreenWidth(activity)
        )
    }
    /**
     * Set to true by a load that reports a collected movie, and flipped by `CollectClickListener`.
     */
    private var collected: Boolean = false
    private var readingData: ReadingData? = null
    private var touchY: Float = 0f //记录上次手指触摸的Y轴位置
    /**
     * Scroll distance added up from `dy`, held between `toolbarHideOffset` and the toolbar height;
     * the toolbar's translationY is this value plus `toolbarHideOffset`.
     */
    private var toolbarOffset = 0 //toolbar的偏移量
    private var recyclerViewY = 0 //recyclerView的由底部移动距离,也就是已经滑动了多少
    private var canScrollUp: Boolean = true //是否能向上滚动
    /**
     * A downward finger travel longer than this, with the list already at its top, dismisses the
     * dialog.
     */
    private val dismissThreshold = DensityUtil.dpToPx(150f)
    /**
     * Negative 50dp in pixels, so the toolbar starts slid up by that much.
     */
    private var toolbarHideOffset: Float = -dp2px(50f, activity).toFloat()//toolbar隐藏的时候距离toolbar初始偏移量

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(rootView)
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Retry from the error state reruns the same fetch, which shows loading again.
        layoutManager = StatusLayout
            .Builder(rootView)
            .setOnRetryListener(object : OnRetryListener {
                override fun onRetryClick(view: View) {
                    fetchReadingData()
                }
            })
            .build()
        rootView.rvReading.adapter = mMovieAdapter
        rootView.rvReading.layoutManager = OffsetLinearLayoutManager(activity)

        headerView.ivClose.setOnClickListener {
            dismiss()
        }
        headerView.tvDetail.setOnClickListener {
            AppUtils.Helper.openDetail(activity, movieId, 0)
            dismiss()
        }
        headerView.ivRight.setOnClickListener {
            // The arrow and the "to detail" text reuse the detail click, so they also open the
            // detail and dismiss.
            headerView.tvDetail.performClick()
        }
        footerView.llCollect.setOnClickListener(CollectClickListener(this))
        rootView.tvToDetail.setOnClickListener {
            headerView.tvDetail.performClick()
        }
        rootView.ivBack.setOnClickListener {
            dismiss()
        }
        footerView.tvNextChapter.setOnClickListener {
            // Returns early when `is_over` is 1, the case where the load relabels the button
            // "待更新".
            if (readingData?.is_over == 1) return@setOnClickListener
            val intent = Intent(activity, PlayRollActivity::class.java)
            intent.putExtra("movie_id", movieId)
            intent.putExtra("chapter_id", readingData?.next_chapter)
            activity.startActivity(intent)
            dismiss()
        }
        // Hidden at first; `updateToolbarOffset` moves it into view as the list scrolls.
        rootView.toolbar.translationY = toolbarHideOffset
        fetchReadingData()
        rootView.rvReading.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Total pixels the list has scrolled from its top; `updateToolbarOffset` checks
                // this before honouring downward scrolls.
                recyclerViewY = recyclerView.computeVerticalScrollOffset()
                updateToolbarOffset(dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                canScrollUp = recyclerView.canScrollVertically(-1)
            }
        })
        // Returning false leaves the event to the RecyclerView, so scrolling keeps working while
        // the drag is tracked.
        rootView.rvReading.setOnTouchListener { _: View, ev: MotionEvent ->
            when {
                ev.action == MotionEvent.ACTION_DOWN -> {
                    touchY = ev.y
                }
                ev.action == MotionEvent.ACTION_MOVE -> {
                    // Example with a 150dp threshold of 300px: down at y=100 and move to y=401
                    // while the list can't scroll up, giving 301 > 300, so the dialog closes.
                    if (ev.y - touchY > dismissThreshold && !rvReading.canScrollVertically(-1)) {
                        dismiss()
                    }
                }
                else -> {
                    // UP, CANCEL and any other action reset the start point.
                    touchY = 0f
                }
            }
            false

        }
    }

    /**
     * @param dy recyclerView一次的滚动距离,向上滑动dy为正数,向下滑动为负数
     */
    private fun updateToolbarOffset(dy: Int) {
        Logger.logInfoWithTag("12313131", "offsetY:$dy")
        if (dy == 0) {
            return
        }
        Logger.logInfoWithTag("12313131", "recyclerViewY:$recyclerViewY")
        // Once the list is scrolled past 50dp, scrolling back down (negative dy) leaves the
        // toolbar where it is; only nearer the top does it slide back up.
        if (recyclerViewY > -toolbarHideOffset) {
            if (dy < 0) {
                return
            }
        }
        // Example with toolbar height 120 and hide offset -150: offset 0 plus dy 40 gives 40, so
        // alpha is 40/120 ≈ 0.33 and translationY is -150+40 = -110. Offset 200 clamps to 120 with
        // alpha 1, and -300 clamps to -150 with alpha unchanged.
        var offset = toolbarOffset + dy
        if (offset > rootView.toolbar.height) {
            rootView.toolbar.alpha = 1f
            offset = rootView.toolbar.height
        } else if (offset < toolbarHideOffset) {
            offset = toolbarHideOffset.toInt()
        } else {
            rootView.toolbar.alpha = offset.toFloat() / rootView.toolbar.height
        }
        Logger.logInfoWithTag("12313131", "translationY:$offset")
        toolbarOffset = offset
        rootView.toolbar.translationY = toolbarHideOffset + offset
    }

    private fun saveHistory() {//保存阅读记录
        // Only guests get a local row; logged-in users get nothing written here.
        if (!AppUtils.Helper.isLoggedIn()) {
            // Reading data is stored in ChapterInfo2 fields: pageHeight holds the chapter id,
            // pageWidth the data id, title the movie name, url the chapter name and summary the
            // cover, or "" when there is none. It depends on `readingData` being set, which
            // `fetchReadingData` does before calling this.
            val chapterInfo = ChapterInfo2()
            chapterInfo.pageHeight = readingData!!.chapter.id
            chapterInfo.pageWidth = readingData!!.id
            chapterInfo.title = readingData!!.name
            chapterInfo.url = readingData!!.chapter.name
            chapterInfo.summary = readingData!!.cover ?: ""
            chapterInfo.isRead = true
            chapterInfo.pageCount = 1
            chapterInfo.description = ""
            val dbWrapper = FlowManager.getDatabaseForTable(ChapterInfo2::class.java)
            FlowManager.modelAdapter(ChapterInfo2::class.java).insert(chapterInfo, dbWrapper)
            // Sends an `UpdateHistoryEvent` with value 1 after the local insert.
            EventBus.getDefault().post(UpdateHistoryEvent(1))
        }
    }

    private fun fetchReadingData() {
        layoutManager.showLoading()
        // A code of 0 is treated as failure: the message is toasted and the error view, with its
        // retry, is shown. Any other code shows content and uses `data`.
        dataLoader.loadReadingData(movieId) { code, msg, data ->
            if (code == 0) {
                CommonUtils.showToast(activity, msg)
                layoutManager.showError()
                return@loadReadingData
            } else {
                layoutManager.showContent()
            }
            this.readingData = data!!
            headerView.tvTags.text = data.tags
            headerView.tvLikeNumber.text = data.like_num
            headerView.tvCommentCount.text = data.comments_num
            headerView.tvPlayNumber.text = data.hits
            headerView.tvTitle.text = data.name
            rootView.toolbarTitle.text = data.name
            headerView.tvDesc.text = data.desc
            // Falls back to the current chapter's name when the subtitle is null or empty.
            headerView.tvName.text =
                if (data.subtitle.isNullOrEmpty()) data.chapter.name else data.subtitle
            // When `is_over` is 1, the next-chapter button turns grey and reads "待更新", matching
            // the early return in its click handler.
            if (data.is_over == 1) {
                footerView.tvNextChapter.setBackgroundResource(R.drawable.bg_21_ccc_solid)
                footerView.tvNextChapter.setTextColor(
                    activity.resources.getColor(R.color.c_777)
                )
                footerView.tvNextChapter.text = "待更新"
            }
            // `collected` is only set to true here; a load that reports not collected leaves the
            // earlier value.
            if (data.is_collect == 1) {//已收藏
                collected = true
                footerView.tvCollect.text = "已收藏"
            }
            footerView.ivCollect.setImageResource(
                if (data.is_collect == 1)
                    R.mipmap.black_yishoucang else R.mipmap.grey_shoucang
            )
            // The chapter list replaces the adapter data, then the header and footer views wrap
            // it.
            mMovieAdapter.setNewData(data.chapter.chapter_list)
            mMovieAdapter.addHeaderView(headerView)
            mMovieAdapter.addFooterView(footerView)
            // Each successful load also records the movie folder by id and name, then writes guest
            // history.
            DBTool.instance.saveMovieFolder(movieId, data.name)
            saveHistory()
        }
    }

    /**
     * Holds the dialog so it can read and change its private state and footer views.
     */
    private class CollectClickListener(private val dialog: MovieReadingDialog2) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The new state is set before the request and passed to `toggleCollect` as the wanted
            // state.
            dialog.collected = !dialog.collected
            toggleCollect(
                dialog.activity, dialog.movieId, dialog.collected
            ) { status: Int, text: String ->
                if (status == 1) {
                    if (dialog.collected) {
                        dialog.footerView.ivCollect.setImageResource(R.mipmap.ic_dialog_read_collected)
                        dialog.footerView.tvCollect.text = "已收藏"
                        dialog.footerView.tvCollect.setTextColor(
                            dialog.activity.resources.getColor(
                                R.color.base_color_333
                            )
                        )
                        dialog.footerView.llCollect.setBackgroundResource(R.drawable.bg_round_36_stroke_333)
                    } else {
                        dialog.footerView.ivCollect.setImageResource(R.mipmap.ic_dialog_read_collect)
                        dialog.footerView.tvCollect.text = "收藏"
                        dialog.footerView.tvCollect.setTextColor(
                            dialog.activity.resources.getColor(
                                R.color.base_color_aaa
                            )
                        )
                        dialog.footerView.llCollect.setBackgroundResource(R.drawable.bg_round_36_stroke_aaa)
                    }
                    EventBus.getDefault().post(CollectEvent(dialog.collected, 0))
                } else {
                    // On any other status the flag is flipped back, so `collected` matches the
                    // state before the click.
                    dialog.collected = !dialog.collected
                }
                // The returned text is toasted whether the request succeeded or failed.
                CommonUtils.showToast(dialog.activity, text)
            }
        }
    }
}
