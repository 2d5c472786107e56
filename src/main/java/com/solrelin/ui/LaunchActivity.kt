/*
 * Runs a one-time onboarding flow on the first launch and otherwise forwards straight to
 * MainActivity. A stored "isShowLaunch" flag gates it: 0 shows the flow, and the flag is set to 1
 * right away. The flow moves through three panels: basic info (gender and age bracket), a genre
 * grid that takes one to three picks, and a loading panel, after which it opens the main screen.
 * One "next" button drives the panel changes by checking which panel is visible, and the genre
 * picks build up in selectedTypes. The activity also asks for storage permission and reports page
 * start and end to the analytics SDK around onResume and onPause.
 */
package com.solrelin.ui

import com.solrelin.util.SystemUtils
import com.solrelin.common.BaseApplication
import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.TypeTagAdapter
import com.solrelin.base.CommonUtils
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.ui.dialog.UserServiceDialog
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil
import com.solrelin.widgets.GridItemDecoration
import pub.devrel.easypermissions.EasyPermissions

class LaunchActivity : RxAppCompatActivity() {

    /**
     * Created on the first move to the genre panel and then kept, so going back and forward again
     * does not rebuild the grid or stack another item decoration on the RecyclerView.
     */
    private var typeTagAdapter: TypeTagAdapter? = null
    /**
     * Defaults to true and is changed only by the two gender rows.
     */
    private var isMale = true
    /**
     * One-based age bracket, 1 to 4, in the same order as tagViews; highlightOptions receives step
     * - 1.
     */
    private var step = 1
    /**
     * Chosen genre names joined in click order; picking 爱情 and then 动作 gives "爱情动作". Deselecting
     * removes a name with replace.
     */
    private var selectedTypes = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        AppUtils.setTransparentStatusBar(this)
        // The service dialog appears only when the channel equals this fixed value and the stored
        // agreement flag is false; the flag also reads as false if it was never saved.
        if (SystemUtils.getChannel() == "10010" && !getSpValue(BaseApplication.getContext(), "agree_protocol_key", false))
            UserServiceDialog(this).show()

        // Runs on every launch, in both branches below, before this activity may finish and hand
        // over to MainActivity.
        requestStoragePermission()

        // The flag defaults to 0 when it is absent, so only a fresh install enters the flow.
        if (getSpValue(this, "isShowLaunch", 0) as Int == 0) {
            val launchBg = findViewById<ImageView>(R.id.launch_bg) as View
            CommonUtils.setVisible(launchBg)

            // The flag is saved before the user finishes anything, so quitting in the middle of
            // the flow still sends the next launch straight to the main screen.
            putSpValue(this, "isShowLaunch", 1)

            // Skipping opens the main screen and discards any gender, age or genre choice.
            findViewById<TextView>(R.id.tv_skipinfo).setOnClickListener {
                navigateToMain()
            }
            val rl_baseinfo = findViewById<RelativeLayout>(R.id.rl_baseinfo) as View
            CommonUtils.setVisible(rl_baseinfo)

            // The list order sets the indices 0 to 3 that highlightOptions compares against, so it
            // must match the step values 1 to 4 below.
            val tagViews = listOf(findViewById<TextView>(R.id.tv_before80),
                    findViewById<TextView>(R.id.tv_after80),
                    findViewById<TextView>(R.id.tv_after90),
                    findViewById<TextView>(R.id.tv_after00))

            // The same button does different work depending on which panel is visible: from basic
            // info it moves to the genre grid; from the genre grid it checks the picks and moves
            // on to the loading panel.
            findViewById<TextView>(R.id.tv_nextstep).setOnClickListener {
                if (CommonUtils.isVisible(findViewById<RelativeLayout>(R.id.rl_baseinfo))) {
                    findViewById<RelativeLayout>(R.id.rl_baseinfo).startAnimation(
                            AnimationUtils.loadAnimation(
                                    this@LaunchActivity,
                                    R.anim.guide_out
                            )
                    )
                    CommonUtils.setGone(findViewById<RelativeLayout>(R.id.rl_baseinfo))
                    //选择喜好页
                    findViewById<RelativeLayout>(R.id.rl_liketype).startAnimation(
                            AnimationUtils.loadAnimation(
                                    this@LaunchActivity,
                                    R.anim.guide_in
                            )
                    )
                    CommonUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_liketype))
                    // Set again on every forward move; setOnClickListener replaces the earlier
                    // listener, so only one back handler is ever attached.
                    findViewById<TextView>(R.id.tv_previous).setOnClickListener {
                        findViewById<RelativeLayout>(R.id.rl_baseinfo).startAnimation(
                                AnimationUtils.loadAnimation(
                                        this@LaunchActivity,
                                        R.anim.guide_right_in
                                )
                        )
                        CommonUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_baseinfo))
                        findViewById<RelativeLayout>(R.id.rl_liketype).startAnimation(
                                AnimationUtils.loadAnimation(
                                        this@LaunchActivity,
                                        R.anim.guide_right_out
                                )

                        )
                        CommonUtils.setGone(findViewById<RelativeLayout>(R.id.rl_liketype))
                    }
                    // Four columns with vertical scrolling turned off, so the eight genres sit as
                    // two fixed rows of four.
                    val gridLayoutManager = object : GridLayoutManager(this@LaunchActivity, 4) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                    val mutableListOf = mutableListOf(
                            "爱情",
                            "恐怖",
                            "动作",
                            "喜剧",
                            "伦理",
                            "剧情",
                            "奇幻",
                            "动漫"
                    )
                    if (typeTagAdapter == null) {
                        // The click handler below looks up names by position in this same list,
                        // which keeps the tag shown and the name stored in step.
                        typeTagAdapter = TypeTagAdapter(R.layout.item_tags, mutableListOf)
                        findViewById<RecyclerView>(R.id.recyclerview).layoutManager =
                                gridLayoutManager
                        findViewById<RecyclerView>(R.id.recyclerview).adapter = typeTagAdapter
                        // Spacing between grid items: 45dp and 23dp, converted to pixels for the
                        // decoration.
                        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(
                                GridItemDecoration.Builder(this@LaunchActivity)
                                        .setHorizontalHeight(DensityUtil.dpToPx(45f))
                                        .setVerticalWidth(DensityUtil.dpToPx(23f))
                                        .build()
                        )
                        typeTagAdapter?.run {
                            // A tap adds the genre if it is not chosen yet and removes it if it
                            // is. A new genre is refused with a toast once three are chosen. For
                            // example, with "爱情恐怖动作", tapping 喜剧 shows the toast, and tapping 恐怖
                            // leaves "爱情动作" and restores that tag's unselected background.
                            setOnItemClickListener { adapter, view, position ->
                                // each type name is two characters, so six characters means three selections
                                if (selectedTypes.length == 6 && !selectedTypes.contains(
                                                mutableListOf[position]
                                        )
                                ) {
                                    Toast.makeText(this@LaunchActivity, "最多只能选三个", Toast.LENGTH_SHORT)
                                            .show()
                                } else {
                                    if (selectedTypes.contains(mutableListOf[position])) {
                                        selectedTypes =
                                                selectedTypes.replace(mutableListOf[position], "")
                                        view.setBackgroundResource(R.drawable.bg_d_fff100_000)
                                        (view as TextView).setTextColor(resources.getColor(R.color.textcolorinyellowbg)) // 设置字体颜色
                                    } else {
                                        selectedTypes = selectedTypes + mutableListOf[position]
                                        view.setBackgroundResource(R.drawable.bg_2_fff_fff)
                                        (view as TextView).setTextColor(resources.getColor(R.color.textcolorinyellowbg)) // 设置字体颜色
                                    }
                                }
                            }
                        }
                    }


                } else if (CommonUtils.isVisible(findViewById<RelativeLayout>(R.id.rl_liketype))) {
                    // The flow needs at least one genre; with none chosen it shows a toast and
                    // stays on the genre panel.
                    if (selectedTypes.isEmpty()) {
                        Toast.makeText(this@LaunchActivity, "至少选择一项", Toast.LENGTH_SHORT).show()

                    } else {
                        findViewById<RelativeLayout>(R.id.rl_liketype).startAnimation(
                                AnimationUtils.loadAnimation(
                                        this@LaunchActivity,
                                        R.anim.guide_out
                                )
                        )
                        CommonUtils.setGone(findViewById<RelativeLayout>(R.id.rl_liketype))
                        // The loading panel replaces the genre grid, and the skip and next buttons
                        // are hidden so neither can fire again.
                        findViewById<RelativeLayout>(R.id.rl_generatemovie).startAnimation(
                                AnimationUtils.loadAnimation(
                                        this@LaunchActivity,
                                        R.anim.guide_in
                                )
                        )

                        CommonUtils.setVisible(findViewById<RelativeLayout>(R.id.rl_generatemovie))
                        CommonUtils.setGone(findViewById<TextView>(R.id.tv_skipinfo))
                        CommonUtils.setGone(findViewById<TextView>(R.id.tv_nextstep))

                        Glide.with(this@LaunchActivity).load(R.drawable.movie_loading)
                                .into(findViewById<ImageView>(R.id.iv_loading))
                        // Called right after the loading image starts, so the loading panel is
                        // visible only until this activity finishes.
                        navigateToMain()
                    }
                }
            }
            // The two gender rows act as a radio pair: each hides the other's check mark
            // (invisible, so the layout does not shift) and shows its own.
            findViewById<RelativeLayout>(R.id.rl_men).setOnClickListener {
                if (CommonUtils.isVisible(findViewById<ImageView>(R.id.iv_womenselect))) {
                    CommonUtils.setInvisible(findViewById<ImageView>(R.id.iv_womenselect))
                }
                CommonUtils.setVisible(findViewById<ImageView>(R.id.iv_menselect))
                isMale = true
            }
            findViewById<RelativeLayout>(R.id.rl_women).setOnClickListener {
                if (CommonUtils.isVisible(findViewById<ImageView>(R.id.iv_menselect))) {
                    CommonUtils.setInvisible(findViewById<ImageView>(R.id.iv_menselect))
                }
                CommonUtils.setVisible(findViewById<ImageView>(R.id.iv_womenselect))
                isMale = false
            }

            // Each age option stores its one-based step and highlights the matching tag.
            findViewById<TextView>(R.id.tv_before80).setOnClickListener {
                step = 1
                highlightOptions(step - 1, tagViews)
            }

            findViewById<TextView>(R.id.tv_after80).setOnClickListener {
                step = 2
                highlightOptions(step - 1, tagViews)
            }

            findViewById<TextView>(R.id.tv_after90).setOnClickListener {
                step = 3
                highlightOptions(step - 1, tagViews)
            }

            findViewById<TextView>(R.id.tv_after00).setOnClickListener {
                step = 4
                highlightOptions(step - 1, tagViews)
            }

        } else {
            navigateToMain()
        }


    }

    /**
     * Walks every tag and gives the selected background only to the one at index, so at most one
     * bracket looks chosen. An index outside 0 to 3 leaves every tag unselected.
     */
    private fun highlightOptions(index: Int, tagViews: List<TextView>) {
        for (i in 0 until tagViews.size) {
            when (i) {
                index -> {
                    tagViews[i].setBackgroundResource(R.drawable.bg_2_fff_fff)
                    tagViews[i].setTextColor(resources.getColor(R.color.textcolorinyellowbg)) // 设置字体颜色
                }
                else -> {
                    tagViews[i].setBackgroundResource(R.drawable.bg_d_fff100_000)
                    tagViews[i].setTextColor(resources.getColor(R.color.textcolorinyellowbg)) // 设置字体颜色
                }
            }
        }
    }

    /**
     * finish removes this activity from the back stack, so pressing back on the main screen does
     * not return to onboarding.
     */
    private fun navigateToMain() {
        startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
        finish()
    }

    override fun onResume() {
        super.onResume()
        // The same page name is passed to onPageEnd in onPause, which pairs the two calls for page
        // tracking.
        MobclickAgent.onPageStart("launchActivity") //统计页面
        MobclickAgent.onResume(this)          //统计时长

    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("launchActivity")
        MobclickAgent.onPause(this)
    }

    private fun requestStoragePermission() {
        // Runtime permission requests exist only from API 23 on; older versions grant the
        // permission at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // If the permission is missing, EasyPermissions asks for it with request code 111,
                // and the result comes back through onRequestPermissionsResult below.
                EasyPermissions.requestPermissions(
                        this,
                        "悦看需要获取您的储存权限",
                        111,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the permission result to EasyPermissions, with this activity as the receiver, so
        // the library can handle the result of the request made above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

}
