/*
 * Shows a vertical pager of short videos and moves one shared VideoView into whichever page is
 * selected. initData either loads a single video by id and then the feed, or loads the feed
 * directly. fetchVideos appends each page to the videos list that VideoAdapter reads, and the
 * pager callback asks for the next page when the last item is selected. playVideo finds that
 * page's holder among the RecyclerView's attached children, sizes the player from the video's
 * ratio, attaches it and starts playback. The flags refreshing, playError, autoPlay and paused
 * link fetch results to playback, and initView must run before any data arrives because it creates
 * videoAdapter, viewPagerImpl, player and controller.
 */
package com.solrelin.video.fragment

import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import xyz.doikki.videoplayer.player.AbstractPlayer
import xyz.doikki.videoplayer.player.VideoView
import com.solrelin.common.BaseApplication
import com.solrelin.common.bean.ShortVideo
import com.solrelin.common.service.ServiceFactory
import com.solrelin.R
import com.solrelin.video.adapter.VideoAdapter
import com.solrelin.video.render.PlayerSize
import xyz.doikki.videoplayer.render.TextureRenderViewFactory
import com.solrelin.video.render.ViewUtils
import com.solrelin.video.widget.TikTokController
import com.solrelin.video.widget.TikTokView

class VideoFragment : VideoBaseFragment() {

    private val tag = "VideoFragment"
    /**
     * Reads the arguments only on first access and yields null when the fragment has no arguments.
     */
    private val idLazy = lazy {
        arguments?.getInt("id")
    }

    /**
     * Number of videos requested per call to getVideos.
     */
    private val pageSize = 6

    private var pageNum = 0 //拉取第0页

    /**
     * Last total length reported by the controller, so the seek bar's max is only reset when it
     * changes.
     */
    private var duration = 0

    /**
     * Set by setupViews so that setupListeners resumes the current video instead of restarting at
     * position 0.
     */
    private var paused = false

    private lateinit var controller: TikTokController

    private var player: VideoView? = null

    private var refreshing = false

    /**
     * Also used by onPageSelected to ignore selection of the page that is already playing.
     */
    private var currentPosition = 0  //当前播放的视频位置

    private var autoPlay = false    //是否自动播放

    private lateinit var videoAdapter: VideoAdapter

    /**
     * The ViewPager2's internal RecyclerView, whose attached children playVideo scans for a
     * holder.
     */
    private var viewPagerImpl: RecyclerView? = null

    /**
     * Set when playback reports an error; the next non-empty fetch then restarts at position 0,
     * and an empty fetch returns silently.
     */
    private var playError = false

    private var feedType = TikTokView.TYPE.FIND
    /**
     * Backing list shared with VideoAdapter; every change here is followed by a notify call on the
     * adapter.
     */
    private val videos = arrayListOf<ShortVideo>()


    override fun getLayoutResId() = R.layout.video_fragment_video

    override fun initView(view: View) {
        initPager()
        initPlayer()
    }

    override fun initListener() {
        // Seeks only on user drags, because setting progress from onProgressUpdate also fires this
        // callback with fromUser false.
        rootView?.findViewById<SeekBar>(R.id.progressSeekBar)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    controller.seekPlayback(progress.toLong())
                }

            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Forwards touches on the background strip to the seek bar, so dragging anywhere on the
        // strip moves the progress.
        rootView.findViewById<View>(R.id.seekBarBg).setOnTouchListener(object:View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                return rootView.findViewById<SeekBar>(R.id.progressSeekBar).onTouchEvent(event)
            }
        })
    }

    override fun initData() {
        arguments?.also {
            autoPlay = it.getBoolean("isPlay")
        }
        // An id of 0 counts as no id, the same as having no arguments.
        if(getVideoId()!=null && getVideoId() != 0) {
            loadSingleVideo()
        } else {
            fetchVideos()
        }
    }

    private fun loadSingleVideo() {
        val appService = ServiceFactory.instance.getAPPService()
        // The requested video goes first in the list; the feed is appended afterwards even when
        // that video comes back null.
        appService.getSingleVideo(getVideoId()!!){
            it?.let { video ->
                videos.add(video)
                videoAdapter.notifyDataSetChanged()
                // Posting waits until the pager has laid out the new page, since playVideo only
                // finds holders that are attached.
                rootView.findViewById<ViewPager2>(R.id.viewPager).post {
                    playVideo(0)
                    autoPlay = false
                }
            }
            fetchVideos()
        }
    }

    private fun fetchVideos() {
        val appService = ServiceFactory.instance.getAPPService()
        // On a non-empty result the page is appended; on an empty one the outcome depends on
        // playError, refreshing and whether any videos exist.
        appService.getVideos("find", pageNum, pageSize) { _, result ->
            if (result != null && result.isNotEmpty()) {
                if(refreshing) {
                    videos.clear()
                    videoAdapter.notifyDataSetChanged()
                }
                // For example, with 6 videos already loaded and 6 more returned, positions 6 to 11
                // are reported inserted and the existing pages stay bound.
                val preSize = videos.size
                videos.addAll(result)
                videoAdapter.notifyItemRangeInserted(preSize, result.size)
                // After a refresh or a playback error, playback restarts at the first item.
                if (refreshing || playError) {
                    playVideo(0)
                    refreshing = false
                    playError = false
                }
                // A single item leaves nothing to swipe to, so the next page is fetched right away.
                if (videos.size == 1) {
                    pageNum++
                    fetchVideos()
                }
                rootView.findViewById<ViewPager2>(R.id.viewPager).post {
                    if (autoPlay) {
                        playVideo(0)
                        autoPlay = false
                    }
                }
                hideRefreshView()
                return@getVideos
            }

            // The error overlay is already shown by the status callback, so an empty page changes
            // nothing here.
            if (playError) {
                return@getVideos
            }

            if (refreshing || videos.isEmpty()) {   //刷新中或还没有数据时显示refreshView
                player?.release()
                showRefreshView()
                showEmptyView()
            } else {
                // Only reached when videos already exist and no refresh is running, meaning the
                // feed has no further pages.
                Toast.makeText(activity, "暂无更多视频推荐", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Keeps playback in step with visibility when the fragment is shown or hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            player?.pause()
        } else {
            player?.resume()
        }
    }

    override fun onResume() {
        super.onResume()
        player?.resume()
    }

    /**
     * Resumes a video paused by setupViews; otherwise starts playback from the first item.
     */
    override fun setupListeners() {
        if (paused) {
            player?.resume()
            paused = false
        } else {
            playVideo(0)
        }
    }

    /**
     * Records the pause so the next setupListeners call resumes instead of restarting.
     */
    override fun setupViews() {
        paused = true
        player?.pause()
    }

    override fun onPause() {
        super.onPause()
        setupViews()
    }

    private fun initPager() {
        rootView.findViewById<ViewPager2>(R.id.viewPager).apply {
            offscreenPageLimit = 4 //前后各保留4个page
            videoAdapter = VideoAdapter(videos)
            adapter = videoAdapter
            //去掉过滚动阴影
            overScrollMode = View.OVER_SCROLL_NEVER
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

                // Page shown when a drag began; onPageScrolled compares against it to set reverse.
                private var previousPosition = 0
                private var reverse = false

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    if (position == previousPosition) {
                        return
                    }
                    // For example, dragging back from page 3 reports position 2, which makes
                    // reverse true.
                    reverse = position < previousPosition
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Ignores a selection of the page that is already playing.
                    if (position == currentPosition) {
                        return
                    }
                    //播放视频
                    requireView().findViewById<ViewPager2>(R.id.viewPager).post {
                        playVideo(position)
                    }
                    // Reaching the last loaded item requests the next page.
                    if (position == videos.size - 1) {
                        pageNum++
                        fetchVideos()
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                        requireView().findViewById<ViewPager2>(R.id.viewPager).apply {
                            previousPosition = currentItem
                        }
                    }
                }
            })
            // ViewPager2 hosts its pages in a RecyclerView as its first child.
            viewPagerImpl = getChildAt(0) as RecyclerView
        }


    }

    private fun initPlayer() {
        // A single player instance is reused for every page; its height is replaced in playVideo.
        player = VideoView(activity!!)
        player!!.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        }
        //画面缩放参数
        player?.setRenderViewFactory(TextureRenderViewFactory.create())
        controller = TikTokController(activity!!)
        // Mirrors playback into the seek bar, updating max only when the total changes.
        controller.setProgressCallback(object: TikTokController.ProgressCallback{
            override fun onProgressUpdate(progress: Int, total: Int) {
                if (total != duration) {
                    duration = total
                    rootView.findViewById<SeekBar>(R.id.progressSeekBar).apply{
                        max = duration
                    }
                }
                rootView.findViewById<SeekBar>(R.id.progressSeekBar).apply {
                    this.progress = progress
                }

            }

        })
        player?.setVideoController(controller)
    }

    /**
     * Does nothing if no attached child has a holder at this position, for example before layout.
     */
    private fun playVideo(position: Int) {
        val childCount = viewPagerImpl?.childCount ?: 0
        for (i in 0 until childCount) {
            val itemView = viewPagerImpl!!.getChildAt(i)
            // Expects the adapter to store each ViewHolder in its item view's tag.
            val holder = itemView.tag as VideoAdapter.ViewHolder
            if (holder.position != position) {
                continue
            }

            //找到对应视图
            player?.release()
            ViewUtils.removeFromParent(player)

            val vList = videos[position]
            // Ratio is split on "*" into width and height; "9*16" with a screen width of 1080
            // gives a height of 16 / 9 × 1080 = 1920.
            val ratioList = vList.ratio.split("*")

            val videoWidth = com.app.hubert.guide.util.ScreenUtils.getScreenWidth(BaseApplication.getContext())
            val videoHeight = (ratioList[1].toFloat() / ratioList[0].toFloat() * videoWidth).toInt()
            // Records the computed size in PlayerSize.
            PlayerSize.width = videoWidth
            PlayerSize.height = videoHeight
            val layoutParams = player!!.layoutParams
            layoutParams.width = videoWidth
            layoutParams.height = videoHeight
            player?.layoutParams = layoutParams
            player?.setUrl(vList.source_url)
            // Adds this page's TikTokView to the controller's components.
            controller.addControlComponent(holder.tiktokView, true)
            // Index 0 places the player beneath the page's other children.
            holder.container.addView(player, 0)//为了将控制器置顶
            // The listener is replaced on each play, so only the current page's status changes the
            // overlay and playError.
            holder.tiktokView.setStatusCallback(object : TikTokView.StatusCallback {
                override fun onStatus(status: Int) {
                    Log.e(tag, "status:$status")
                    if (status == -1) { //播放错误
                        showRefreshView()
                        showLoadMoreView()
                        playError = true
                    } else if (status == 3) {//播放中
                        hideRefreshView()
                        playError = false
                    }
                }
            })
            player?.start()
            // Set only after the player starts, so the check in onPageSelected matches the page
            // last played.
            currentPosition = position
            break
        }
    }

    private fun showRefreshView() {
        rootView.findViewById<View>(R.id.vBg).visibility = View.VISIBLE
        rootView.findViewById<ImageView>(R.id.ivRefresh).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tvRefresh).visibility = View.VISIBLE
        rootView.findViewById<TextView>(R.id.tvRefreshHint).visibility = View.VISIBLE
        //拦截背景点击
        rootView.findViewById<View>(R.id.vBg).setOnClickListener(
            NoOpClickListener
        )
    }

    private fun hideRefreshView() {
        rootView.findViewById<View>(R.id.vBg).visibility = View.GONE
        rootView.findViewById<ImageView>(R.id.ivRefresh).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tvRefresh).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.tvRefreshHint).visibility = View.GONE
    }

    /**
     * Tapping "refresh" fetches the current pageNum again and hides the overlay.
     */
    private fun showEmptyView() {
        rootView.findViewById<ImageView>(R.id.ivRefresh).setImageResource(R.mipmap.video_empty_found)
        rootView.findViewById<TextView>(R.id.tvRefresh).text = "点击刷新"
        rootView.findViewById<TextView>(R.id.tvRefreshHint).text = "暂无视频内容"
        rootView.findViewById<TextView>(R.id.tvRefresh).setOnClickListener {
            fetchVideos()
            hideRefreshView()
        }
    }

    /**
     * Tapping "refresh" replays the current URL rather than fetching more videos.
     */
    private fun showLoadMoreView() {
        rootView.findViewById<ImageView>(R.id.ivRefresh).setImageResource(R.mipmap.video_icon_refreshed)
        rootView.findViewById<TextView>(R.id.tvRefresh).text = "点击刷新"
        rootView.findViewById<TextView>(R.id.tvRefreshHint).text = "获取更多内容"
        rootView.findViewById<TextView>(R.id.tvRefresh).setOnClickListener {
            player?.replay(true)
        }
    }

    /**
     * Releases the shared player along with the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }

    private fun getVideoId() = idLazy.value

}
