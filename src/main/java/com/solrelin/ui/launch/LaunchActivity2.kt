/*
 * Shows a start screen with recommended titles in a three-column grid, lets the user pick some,
 * saves the picks locally and then opens a generated title. onCreate sets the layout and calls
 * initViewAndData, which checks the user-agreement flag, loads the recommendations through
 * LaunchPresenter and then binds the listeners. Tapping an item toggles LaunchData.selected, and
 * the confirm button stays enabled only while at least one item is selected. Skip leads to
 * MainActivity after a confirmation dialog. Confirm stores each selected item through DBTool, asks
 * the presenter to generate a title for the first selected item and opens the result according to
 * movies_type.
 */
package com.solrelin.ui.launch

import com.solrelin.common.util.getSpValue
import com.solrelin.common.BaseApplication
import com.solrelin.common.util.ScreenUtils
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.adapter.Launch2Adapter
import com.solrelin.common.util.dp2px
import com.solrelin.common.util.putSpValue
import com.solrelin.data.db.DBTool
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.entity.LaunchData
import com.solrelin.data.entity.response.GenerateMovieResponse
import com.solrelin.ui.MainActivity
import com.solrelin.ui.dialog.ChooseDialog
import com.solrelin.ui.dialog.ConfirmDialog
import com.solrelin.ui.dialog.LoadingDialog
import com.solrelin.ui.dialog.UserServiceDialog
import com.solrelin.ui.play.playroll.PlayRollActivity
import com.solrelin.ui.reading.BookReadingActivity
import com.solrelin.ui.videodetail.VideoDetailActivity
import com.solrelin.util.Constant
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.GridItemDecoration
import kotlinx.android.synthetic.main.activity_launch_2.*
import pub.devrel.easypermissions.EasyPermissions

class LaunchActivity2 : RxAppCompatActivity() {

    /**
     * Created on first use; the skip and confirm flows show it, and onDestroy dismisses it.
     */
    private val progressDialog: LoadingDialog by lazy { LoadingDialog(this) }
    val presenter: LaunchPresenter by lazy { LaunchPresenter(this) }
    /**
     * Assigned in initViewAndData before bindListeners runs, and both the item-click handler and
     * ConfirmClickListener read it.
     */
    lateinit var adapter: Launch2Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw behind the status bar, which the next line makes transparent; this
        // is why tvSkip's top margin is pushed down by the status bar height.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = resources.getColor(R.color.transparent)
        setContentView(R.layout.activity_launch_2)
        initViewAndData()

    }

    fun initViewAndData() {
        MobclickAgent.onPageStart("launchActivity")
        val params = tvSkip.layoutParams as ConstraintLayout.LayoutParams
        // The margin is the status bar height plus 16dp in pixels; for example, at density 3 with
        // a 72px status bar, it is 72 + 48 = 120px.
        params.topMargin = ScreenUtils.getStatusBarHeight() + dp2px(16f, this)
        tvSkip.layoutParams = params
        //检测用户协议
        checkUserProtocol()
        // Stores 1 under SHOW_LAUNCH_PAGE every time this screen is set up.
        putSpValue(this, Constant.SHOW_LAUNCH_PAGE, 1)
        val layoutManager = GridLayoutManager(this, 3)
        rvMovie.layoutManager = layoutManager
        adapter = Launch2Adapter(this, R.layout.item_launch2, mutableListOf())
        rvMovie.adapter = adapter
        // 添加分割线
        rvMovie.addItemDecoration(GridItemDecoration.Builder(this)
                .setHorizontalHeight(DensityUtil.dpToPx(10f))
                .setVerticalWidth(DensityUtil.dpToPx(13f))
                .build())

        // The grid starts empty, and the callback replaces the adapter's data with the returned
        // list.
        presenter.requestRecommendMovie { array ->
            adapter.setNewData(array)
        }
        // This must come after the adapter is assigned, because bindListeners sets
        // adapter.onItemClickListener.
        bindListeners()
    }

    private fun bindListeners() {
        tvSkip.setOnClickListener(SkipClickListener(this))
        tvConfirm.setOnClickListener(ConfirmClickListener(this))
        // Confirm starts disabled; only the item-click handler below can enable it.
        tvConfirm.isEnabled = false
        adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
                val info: LaunchData = adapter.data[position] as LaunchData
                info.selected = !info.selected
                adapter.notifyItemChanged(position)
                // The whole list is rescanned after each toggle. If two items are selected and one
                // is deselected, changed is still true and the button stays enabled.
                var changed = false
                for (item in adapter.data) {
                    if ((item as LaunchData).selected) {
                        changed = true
                    }
                }
                if (changed) {
                    tvConfirm.setBackgroundResource(R.drawable.bg_23_000)
                    tvConfirm.setTextColor(resources.getColor(R.color.color_fbd507))
                    tvConfirm.isEnabled = true
                } else {
                    tvConfirm.setBackgroundResource(R.drawable.bg_23_cccccc)
                    tvConfirm.setTextColor(resources.getColor(R.color.c_777))
                    tvConfirm.isEnabled = false
                }
            }
        }
    }

    /**
     * 检测用户是否同意用户协议
     */
    private fun checkUserProtocol() {
        // The flag defaults to false, so a first run shows the agreement dialog.
        val isAgree = getSpValue(BaseApplication.getContext(), "agree_protocol_key", false)
        if (!isAgree) {
            // The callback receives whether the user agreed, and storage permission is requested
            // only on true. SDK initialisation below happens only when the flag was already stored
            // as true.
            UserServiceDialog(this) {
                if (it) {
                    requestStoragePermission()
                }
            }.show()
        } else {
            MediaApplication.initSdks(MediaApplication.instance!!.applicationContext)
        }
    }

    /**
     * 打开生成的影视内容
     */
    private fun openGeneratedMovie(response: GenerateMovieResponse?) {
        // A null response opens nothing. Inside apply, this refers to the response, so the intents
        // name this@LaunchActivity2 explicitly.
        response?.apply {
            // Type 2 opens BookReadingActivity with the novel and chapter ids, and 4 opens
            // VideoDetailActivity with the movie id only. Any other value opens PlayRollActivity.
            // Every branch tags the intent with from = "gene".
            when (response.movies.movies_type) {
                2 -> {
                    val novelIntent = Intent(this@LaunchActivity2, BookReadingActivity::class.java)
                    novelIntent.putExtra("novel_id", response.movie_id)
                    novelIntent.putExtra("chapter_id", response.chapter_id)
                    novelIntent.putExtra("from", "gene")
                    startActivity(novelIntent)
                }
                4 -> {//视频
                    val videoIntent = Intent(this@LaunchActivity2, VideoDetailActivity::class.java)
                    videoIntent.putExtra("movieid", response.movie_id)
                    videoIntent.putExtra("from", "gene")
                    startActivity(videoIntent)
                }
                else -> {//影视 默认播放剧场播放类型
                    // Writes 1 to "isshowopera" before starting PlayRollActivity.
                    putSpValue(this@LaunchActivity2, "isshowopera", 1)
                    val playrollIntent = Intent(this@LaunchActivity2, PlayRollActivity::class.java)
                    playrollIntent.putExtra("chapter_id", response.chapter_id)
                    playrollIntent.putExtra("movie_id", response.movie_id)
                    playrollIntent.putExtra("from", "gene")
                    playrollIntent.putExtra("share_url", response.movies.share_url)
                    startActivity(playrollIntent)
                }
            }
        }
    }

    /**
     * 请求存储权限
     */
    private fun requestStoragePermission() {
        // Nothing is requested below API level 23 (M).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val isPermission = EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")
            if (!isPermission) {
                // Uses request code 111; the answer comes back through onRequestPermissionsResult.
                EasyPermissions.requestPermissions(this, "星遥需要获取您的储存权限,电话信息权限", 111,
                        "android.permission.WRITE_EXTERNAL_STORAGE")
            }
        }
    }

    /**
     * 请求权限回调
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions with this activity as the receiver of its
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this@LaunchActivity2)
    }

    /**
     * 事件监听
     */
    private class SkipClickListener(private val activity: LaunchActivity2) : View.OnClickListener {
        override fun onClick(v: View?) {
            ChooseDialog(activity, "提示", "花3秒勾选会让推荐更精准，确定跳过么？",
                    "确认跳过", "回去选择", { dialog, which ->
                if (which == 0) {
                    dialog.dismiss()
                    activity.progressDialog.show()
                    activity.progressDialog.setMessage("精彩内容即将袭来~")
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra("code", 1)
                    activity.startActivity(intent)
                    // Finishing removes the launch screen, so back from MainActivity does not
                    // return here.
                    activity.finish()
                }
            }).show()
        }
    }

    private class ConfirmClickListener(private val activity: LaunchActivity2) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Each selected item becomes a ChapterInfo2 row whose fields are reused for title
            // data, as the inline notes say. For example, liked_num and played_num are stored as
            // strings in author and cover.
            activity.adapter.data.forEach {
                val item = it as LaunchData
                if (item.selected) {
                    //添加收藏
                    val chapterInfo = ChapterInfo2()
                    chapterInfo.setRead(false)
                    chapterInfo.title = item.name  //新增推荐视频名称保存在这
                    chapterInfo.pageWidth = item.movie_id   //API 中movie_id存储到PageWidth字段
                    chapterInfo.setSummary(item.cover)  //封面
                    chapterInfo.setAuthor(item.liked_num.toString())
                    chapterInfo.setCover(item.played_num.toString())
                    chapterInfo.setUrl(item.subtitle)

                    //新增的影视需要的数据
                    chapterInfo.setDescription(item.score) //用这个保存影视评分
                    chapterInfo.setPageCount(item.movies_type) //用这个保存影视类型

                    DBTool.instance.saveLocalCollect(chapterInfo)
                }
            }
            // The success dialog appears after the loop whether or not any row was saved.
            ConfirmDialog(activity, "收藏成功", "Get √！记得我们在“收藏”夹等你喔~",
                    "知道了", false, { dialog ->
                val item = activity.adapter.data.firstOrNull {
                    (it as LaunchData).selected
                } as LaunchData?
                dialog.dismiss()
                activity.progressDialog.show()
                activity.progressDialog.setMessage("正在为您生成推荐内容")
                // item!! relies on at least one item being selected, which the confirm button's
                // enabled state guarantees when it is reached by tapping.
                activity.presenter.generateMovie(item!!.movie_id) {
                    activity.openGeneratedMovie(it)
                    // The activity finishes after the callback even when openGeneratedMovie
                    // received null and opened nothing.
                    activity.finish()
                }
            }).show()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here stops a dialog left open by the skip or confirm flow from outliving the
        // activity.
        progressDialog.dismiss()
        // Pairs with onPageStart in initViewAndData.
        MobclickAgent.onPageEnd("launchActivity")
    }

}
