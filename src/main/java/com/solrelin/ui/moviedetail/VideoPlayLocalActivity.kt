package com.solrelin.ui.moviedetail

import com.solrelin.util.getResourceDir
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.shuyu.gsyvideoplayer.c_2
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.util.Logger
import kotlinx.android.synthetic.main.activity_video_play_local.*

class VideoPlayLocalActivity : BaseActivity() {
	override fun getLayoutId(): Int = R.layout.activity_video_play_local


	override fun initData(savedInstanceState: Bundle?) {
		window.setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN)
		// getIntExtra returns 0 when the extra is missing.
		chapterId = intent.getIntExtra("chapter_id",0)
		movieId = intent.getIntExtra("movie_id",0)
		if(chapterId!=null&&movieId!=null){
			// Path is the type-4 resource directory for this movie plus the chapter id as the file
			// name. Movie 12, chapter 5 gives "<dir>/5".
			videoPath = "${getResourceDir(4, movieId!!)}" + "/" + chapterId
		}else{
            showToastText("数据异常，请重新下载")
            finish()
		}

		Logger.logError("本地视频：$videoPath")
		//设置播放url
		player.setUp(videoPath, true, "")
		player.setIsTouchWiget(true)
		player.setIfCurrentIsFullscreen(true)
		//隐藏全屏按钮
		player.fullscreenButton.visibility = View.GONE
		//打开自动开始播放
		player.setStartAfterPrepared(true)
		//返回按钮点击监听
		player.backButton.setOnClickListener {
			onBackPressed()
		}

		// Starts playback right away instead of waiting for a tap.
		player.startButton.performClick()
	}

	private var chapterId:Int? = null
	private var movieId:Int? = null

	private var videoPath: String? = null

	override fun showError(code: String?, msg: String?) {

	}

	override fun detach() {

	}

	override fun onBackPressed() {
		// Player callbacks are removed before the activity finishes.
		player.setVideoAllCallBack(null)
		super.onBackPressed()
	}

	override fun onDestroy() {
		super.onDestroy()
		c_2.b()
	}

	// Playback pauses and resumes with the activity lifecycle.
	override fun onPause() {
		super.onPause()
		player.onVideoPause()
	}

	override fun onResume() {
		super.onResume()
		player.onVideoResume()
	}
}
