/*
 * Shows a vertically paged feed of short videos, fetched page by page from the app service under
 * "follow", with one shared VideoView moved into whichever page is selected. getDataFromNet
 * appends results to the list the adapter reads and posts playVideo(0) after a refresh or load.
 * Selecting a page posts playVideo for it and fetches the next page at the last item. playVideo
 * finds the matching visible holder, detaches and resizes the player, attaches it and starts it.
 * The refreshing and loading flags, shared by the fetch callback, the page callback and the player
 * status callback, decide whether data replaces the list, whether play restarts at index 0, and
 * which overlay an empty fetch shows.
 */
package com.solrelin.video.fragment

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import xyz.doikki.videoplayer.controller.IControlComponent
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

class FollowVideoFragment : VideoBaseFragment() {

    /**
     * Zero-based page index sent with each request; it is only ever incremented here before a
     * next-page fetch, never reset.
     */
    private var page = 0
    private lateinit var videoAdapter: VideoAdapter
    private lateinit var controller: TikTokController

    /**
     * Single player created in initPlayer and reparented into each selected page's container by
     * playVideo.
     */
    private var videoView: VideoView? = null
    /**
     * Starts true so the first successful fetch clears the list and plays index 0; cleared after
     * that and when paging forward, set again by a playback error.
     */
    private var refreshing = true
    /**
     * Set only by a playback error; while true an empty fetch result is ignored silently, and it
     * is cleared when a fetch succeeds or status 3 arrives.
     */
    private var loading = false
    /**
     * Set by setupViews so the next setupListeners call resumes the current video instead of
     * restarting at index 0.
     */
    private var paused = false
    private var autoPlay: Boolean = false
    private val TAG = "FollowVideoFragment"
    /**
     * Last duration pushed to the seek bar, compared so max is reassigned only when the duration
     * changes.
     */
    private var maxProgress: Int = 0
    private val videos = mutableListOf<ShortVideo>()
    /**
     * Holds the ViewPager2's internal RecyclerView, whose attached children playVideo scans.
     */
    private var viewPager: RecyclerView? = null
    /**
     * Page the player was last attached to; starting at 0 means the initial selection of page 0 is
     * skipped by onPageSelected, so the first play comes from getDataFromNet.
     */
    private var currentPosition: Int = 0
    private var pageSize: Int = 6
    /**
     * Null until setRefreshCallback is called, in which case the empty view's button does nothing.
     */
    private var refreshCallback: (() -> Unit)? = null

    private val layoutRes = R.layout.video_fragment_video
    override fun setupListeners() {
        // Resume in place after a pause from setupViews; otherwise play from the first item.
        if (paused) {
            videoView?.resume()
            paused = false
        } else {
            playVideo(0)
        }

    }

    override fun setupViews() {
        paused = true
        videoView?.pause()
    }

    override fun getLayoutResId() = layoutRes

    override fun initView(view: View) {
        initViewPager()
        initPlayer()
    }

    override fun initListener() {
        // 进度条监听
        rootView?.findViewById<SeekBar>(R.id.progressSeekBar)?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags seek; progress set by the controller callback arrives with
                    // fromUser false, so it does not loop back into seeking.
                    controller.seekPlayback(progress.toLong())
                }
            }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })


        // 进度条触摸监听
        rootView.findViewById<View>(R.id.seekBarBg).setOnTouchListener { v, event ->

            rootView.findViewById<SeekBar>(R.id.progressSeekBar).onTouchEvent(event)
        }
    }

    override fun initData() {// 检查是否需要自动播放
        arguments?.let {
            autoPlay = it.getBoolean("isPlay")
        }
        getDataFromNet()
    }

    private fun getDataFromNet() {
        val appService = ServiceFactory.instance.getAPPService()
        // A non-empty list is appended; a null or empty one selects between silence, a toast and
        // the empty overlay.
        appService.getVideos("follow", page, pageSize) { data, videoSources ->
            if (videoSources != null && videoSources.size > 0) {
                if (refreshing) {
                    videos.clear()
                    videoAdapter.notifyDataSetChanged()
                }
                // Start index taken before addAll so the insert notice covers just the new items,
                // e.g. 6 existing plus 6 new gives start 6, count 6.
                val start = videos.size
                videos.addAll(videoSources)
                videoAdapter.notifyItemRangeInserted(start, videoSources.size)
                if (refreshing || loading) {
                    // 索引0的视频开始播放
                    viewPager?.post {
                        playVideo(position = 0)
                    }
                    refreshing = false
                    loading = false
                }


                // A one-item list triggers a request for the next page.
                if (videos.size == 1) {
                    page++
                    getDataFromNet()
                }

                hideRefreshView()
            } else {

                if (loading) {
                    return@getVideos
                }

                // Paging past the end with items on screen shows a toast; a refresh with no data
                // releases the player and shows the empty overlay.
                if (!refreshing && videos.size != 0) {
                    Toast.makeText(
                        activity,
                        "暂无更多视频推荐",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    videoView?.release()
                    showRefreshView()
                    showEmptyView()
                }
            }

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e(TAG,"hide"+hidden)
        // Pause on hide, start again when shown.
        if (isHidden) videoView?.pause() else videoView?.start()
    }

    private fun initViewPager() {
        // Keeps up to 4 pages on each side attached, so playVideo can usually find the selected
        // position among the RecyclerView's children.
        rootView.findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 4
        videoAdapter = VideoAdapter(videos)
        rootView.findViewById<ViewPager2>(R.id.viewPager).adapter = videoAdapter
        rootView.findViewById<ViewPager2>(R.id.viewPager).overScrollMode = View.OVER_SCROLL_NEVER
        rootView.findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Page index captured at drag start by onPageScrollStateChanged.
            private var lastPosition = 0
            private var backward = false

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)

                if (position == lastPosition) return
                backward = position < lastPosition
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Skips re-selection of the page already playing.
                if (position == currentPosition) return

                // Posted so the selected page's view is attached before playVideo scans children.
                requireView().findViewById<ViewPager2>(R.id.viewPager)
                    .post(Runnable { playVideo(position) })

                // 滑动到最后一个视频，预加载下一页
                if (position == videos.size - 1) {
                    // refreshing cleared so the result appends; with loading also false, the fetch
                    // callback does not restart playback at index 0.
                    page++
                    refreshing = false
                    //  每一次 ViewPager 都固定加载 6条数据 的 page  [page 从 0 开始]
                    getDataFromNet()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    lastPosition = requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem
                }
            }
        })
        // Relies on the ViewPager2's first child being its RecyclerView.
        viewPager = rootView.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
    }

    private fun initPlayer() {
        val context: Context = requireActivity()
        videoView = VideoView(context)
        // Full width; height is replaced by playVideo with the ratio-based value.
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.gravity = Gravity.CENTER
        videoView!!.layoutParams = lp

         videoView?.setRenderViewFactory(TextureRenderViewFactory.create())

         controller = TikTokController(context)

        // 设置播放进度回调
        controller.setProgressCallback(object : TikTokController.ProgressCallback {
            // Values go straight into the seek bar's progress and max, so bar positions map
            // one-to-one to the values later passed to seekPlayback.
            override fun onProgressUpdate(currentPosition: Int, duration: Int) {
                if (duration != maxProgress) {
                    maxProgress = duration
                    rootView.findViewById<SeekBar>(R.id.progressSeekBar).max = maxProgress

                }
                rootView.findViewById<SeekBar>(R.id.progressSeekBar).progress = currentPosition
            }
        })
        videoView?.setVideoController(controller)
    }

    private fun playVideo(position: Int) {
        // With no viewPager or no children the loop does not run and nothing plays.
        var childCount: Int = viewPager?.childCount ?: 0

        var index = 0
        while (index < childCount) {
            var itemView = viewPager!!.getChildAt(index)
            // Each item view's tag is expected to be its ViewHolder; only the holder bound to
            // position receives the player.
            var holder = itemView.tag as VideoAdapter.ViewHolder
            if (holder.position != position) {
                index++
                continue
            }

            // Released and detached from the previous container before being re-added, as a view
            // can have only one parent.
            videoView?.release()
            ViewUtils.removeFromParent(videoView)

            //  按视频比例修改播放器尺寸
            val videoSource: ShortVideo = videos.get(position)
            // "640*1136"

            val split: List<String> = videoSource.ratio.split("*")
            val width: Int = com.app.hubert.guide.util.ScreenUtils.getScreenWidth(BaseApplication.getContext())
            // Height keeps the video ratio at full screen width: "640*1136" on a 1080-wide screen
            // gives 1136 / 640 * 1080 = 1917 after truncation.
            val height : Int= (split[1].toFloat() / split[0].toFloat() * width).toInt()

            // Stored in the shared PlayerSize as well as applied to the layout params below.
            PlayerSize.width = width
            PlayerSize.height = height

            val playerWidth: Int = width
            val playerHeight: Int = height
            val layoutParams = videoView!!.layoutParams
            layoutParams.width = playerWidth
            layoutParams.height = playerHeight
            videoView?.layoutParams = layoutParams

            videoView?.setUrl(videoSource.source_url)

            // ① 添加状态回调监听
            controller.addControlComponent(holder.tiktokView as IControlComponent?, true)

            // Index 0 places the player beneath the holder's other children.
            holder.container.addView(videoView, 0)
            holder.tiktokView.setStatusCallback(object : TikTokView.StatusCallback {
                override fun onStatus(status: Int) {
                    Log.e(TAG,"status:"+status)
                    // Besides the overlay, both flags are set so the next successful fetch
                    // replaces the list and restarts at 0, while an empty fetch stays silent.
                    if (status == -1) {    //播放状态为错误
                        showRefreshView()
                        showRefreshButton()
                        loading = true
                        refreshing = true
                     } else if (status == 3) {  //播放状态为 正在播放
                        hideRefreshView()
                        loading = false
                    }
                }

            })
            videoView?.start()
            // Recorded so onPageSelected can skip this position; the loop breaks since only one
            // holder should match.
            currentPosition = position
            break
        }
    }

    private fun showRefreshView() {
        rootView.findViewById<View>(R.id.vBg).setVisibility(View.VISIBLE)
        rootView.findViewById<ImageView>(R.id.ivRefresh).setVisibility(View.VISIBLE)
        rootView.findViewById<TextView>(R.id.tvRefresh).setVisibility(View.VISIBLE)
        rootView.findViewById<TextView>(R.id.tvRefreshHint).setVisibility(View.VISIBLE)
        // 拦截背景点击
        rootView.findViewById<View>(R.id.vBg).setOnClickListener { }
    }

    private fun hideRefreshView() {
        rootView.findViewById<View>(R.id.vBg).setVisibility(View.GONE)
        rootView.findViewById<ImageView>(R.id.ivRefresh).setVisibility(View.GONE)
        rootView.findViewById<TextView>(R.id.tvRefresh).setVisibility(View.GONE)
        rootView.findViewById<TextView>(R.id.tvRefreshHint).setVisibility(View.GONE)
    }


    private fun showEmptyView() {
        // Shares its views with showRefreshButton, so whichever runs last decides the icon, texts
        // and click action.
        rootView.findViewById<ImageView>(R.id.ivRefresh).setImageResource(R.mipmap.video_empty_found)
        rootView.findViewById<TextView>(R.id.tvRefresh).text = "前往发现"
        rootView.findViewById<TextView>(R.id.tvRefreshHint).text = "暂无视频内容"
        rootView.findViewById<TextView>(R.id.tvRefresh).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                refreshCallback?.invoke()
            }
        })
    }

    fun setRefreshCallback(callback: () -> Unit) {
        refreshCallback = callback
    }

    private fun showRefreshButton() {
        rootView.findViewById<ImageView>(R.id.ivRefresh).setImageResource(R.mipmap.video_icon_refreshed)
        rootView.findViewById<TextView>(R.id.tvRefresh).text = "点击刷新"
        rootView.findViewById<TextView>(R.id.tvRefreshHint).text = "获取更多内容"
        rootView.findViewById<TextView>(R.id.tvRefresh).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Replays the source currently set on the shared player.
                videoView?.replay(true)
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        // The player is released only when the fragment itself is destroyed, not when its view is.
        videoView?.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
