/*
 * Runs the offline-download management screen, which shows free storage, how many works are still
 * caching, and two tabbed download fragments in a ViewPager. Clicking ivSearch toggles edit mode,
 * which shows or hides the select-all and delete controls. Those controls act on curFragment, and
 * that reference is swapped whenever the page changes. EventBus is registered in initData and
 * unregistered in onDestroy, so that WorksFinishedEvent can refresh the downloading count and the
 * free space.
 */
package com.solrelin.ui.download

import com.solrelin.util.getFreeSpaceGb
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.solrelin.R
import com.solrelin.adapter.DownloadManagerAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.WorksFinishedEvent
import kotlinx.android.synthetic.main.activity_download_manager.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DownloadManagerActivity : BaseActivity() {

    /**
     * Flipped by the ivSearch handler and forced back to false by refreshEditUi after every page
     * change.
     */
    private var editMode = false

    /**
     * Indexes line up with the tab titles passed to the adapter, and the page listener looks
     * fragments up by position.
     */
    val fragments = mutableListOf<DownloadFragment>()
    /**
     * Must be assigned in initData before setupListeners runs, because every click handler and the
     * page listener read it.
     */
    lateinit var curFragment: DownloadFragment

    override fun getAttachedView() {

    }

    override fun showError(title: String?, message: String?) {

    }

    override fun detach() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_download_manager
    }

    /**
     * Builds curFragment and the fragment list first, because setupListeners reads them.
     */
    override fun initData(bundle: Bundle?) {
        EventBus.getDefault().register(this)
        val tvStorageSize = findViewById<TextView>(R.id.tvStorageSize)
        tvStorageSize.text = "可用储存空间" + getFreeSpaceGb() + "G"

        curFragment = MovieDownloadFragment()
        fragments.add(curFragment)
        fragments.add(VideoDownloadFragment())

        val adapter = DownloadManagerAdapter(fragments, listOf("图解","视频"), supportFragmentManager)
        vpDownloadManage.adapter = adapter
        // There are only two pages, so a limit of 2 keeps both fragments alive when switching
        // tabs.
        vpDownloadManage.offscreenPageLimit = 2

        // Tabs are built from the adapter's titles, so the first tab pairs with
        // MovieDownloadFragment and the second with VideoDownloadFragment.
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(vpDownloadManage)

        setupListeners()
        getAttachedView()
    }


    private fun setupListeners() {

        tvToDownloading.setOnClickListener {
            startActivity(Intent(this, DownloadingActivity::class.java))
        }

        // When tryLoadData returns true, the controls switch to the cancel-select look with a
        // highlighted delete button; otherwise they go back to the unselected look with a greyed
        // delete button.
        tvSelectAll.setOnClickListener {
            curFragment.initData()

            if (curFragment.tryLoadData()) {
                // setCompoundDrawables draws a drawable using its own bounds, so the bounds are
                // set to its minimum size first.
                val cancelSelect = resources.getDrawable(R.mipmap.cancelselect)
                cancelSelect.setBounds(0, 0, cancelSelect.minimumWidth, cancelSelect.minimumHeight)
                var tvSelectAll = findViewById<TextView>(R.id.tvSelectAll)
                tvSelectAll.setCompoundDrawables(cancelSelect, null, null, null)
                tvSelectAll.text = "取消全选"
                var tvDelete = findViewById<TextView>(R.id.tvDelete)
                tvDelete.setTextColor(resources.getColor(R.color.color_F6D106))
                var delete = resources.getDrawable(R.drawable.ic_delete_selected)
                delete.setBounds(0, 0, delete.minimumWidth, delete.minimumHeight)
                tvDelete.setCompoundDrawables(delete, null, null, null)
            } else {
                val notAll = resources.getDrawable(R.mipmap.ic_all_not_selected)
                notAll.setBounds(0, 0, notAll.minimumWidth, notAll.minimumHeight)
                findViewById<TextView>(R.id.tvSelectAll).setCompoundDrawables(notAll, null, null, null)
                findViewById<TextView>(R.id.tvSelectAll).text = "全选"
                findViewById<TextView>(R.id.tvDelete).setTextColor(resources.getColor(R.color.c_AAA))
                var delete = resources.getDrawable(R.drawable.ic_delete_no_selected)
                delete.setBounds(0, 0, delete.minimumWidth, delete.minimumHeight)
                findViewById<TextView>(R.id.tvDelete).setCompoundDrawables(delete, null, null, null)
            }
        }

        // The size of the returned list drives the downloading entry; for example, 3 works shows
        // the caching label with 3, while null or empty hides the whole entry.
        val downloadingWorks = DBTool.instance.queryWorks(false, -1)

        if (downloadingWorks.isNullOrEmpty()) {
            hideDownloadingEntry()
        } else {
            showDownloadingEntry()
            tvDownloading.text = "正在缓存" + downloadingWorks.size + "部"
        }

        // Leaving edit mode clears the fragment's selection with setSelectAll(false) and resets
        // both buttons; entering edit mode only reveals the controls. The fragment is told the new
        // state after the flag flips.
        ivSearch.setOnClickListener {
            if (editMode) {
                ivSearch.setImageResource(R.mipmap.edit)
                clToEdit.visibility = View.GONE
                lineEdit.visibility = View.GONE
                curFragment.setSelectAll(false)
                val unselect = resources.getDrawable(R.mipmap.ic_all_not_selected)
                unselect.setBounds(0, 0, unselect.minimumWidth, unselect.minimumHeight)
                tvSelectAll.setCompoundDrawables(unselect, null, null, null)
                tvSelectAll.text = "全选"
                tvDelete.setTextColor(resources.getColor(R.color.c_AAA))
                var delete = resources.getDrawable(R.drawable.ic_delete_no_selected)
                delete.setBounds(0, 0, delete.minimumWidth, delete.minimumHeight)
                tvDelete.setCompoundDrawables(delete, null, null, null)
            } else {
                ivSearch.setImageResource(R.mipmap.ic_download_cancel)
                lineEdit.visibility = View.VISIBLE
                clToEdit.visibility = View.VISIBLE
            }
            editMode = !editMode
            curFragment.onEditModeChanged(editMode)

        }

        // The outgoing fragment is told to leave edit mode before curFragment is reassigned.
        // Reversing the order would notify the newly selected fragment instead.
        CommonUtils.setOnPageSelectedListener(vpDownloadManage) { position ->
            curFragment.onEditModeChanged(false)

            curFragment = fragments[position]

            refreshEditUi()
        }

        // The same id list is passed to the database delete and to the fragment, so both drop the
        // same works.
        tvDelete.setOnClickListener {
            var data = curFragment.getSelectedIds()

            // An empty selection shows a toast and returns before anything touches the database.
            if (data.isEmpty()) {
                progressDialog2.dismiss()
                CommonUtils.showToast(this@DownloadManagerActivity, "请选择要删除的作品")
                return@setOnClickListener
            } else {
                progressDialog2.show()
                progressDialog2.setMessage("正在删除，请稍后...")
            }

            DBTool.instance.deleteWorks(data)
            curFragment.onSelectionChanged(data)

            CommonUtils.showToast(this@DownloadManagerActivity, "删除成功")

            // leave edit mode once nothing is left in the list
            if (curFragment.getSelectedItems().isNullOrEmpty()) {
                // Triggers the ivSearch click handler shown above.
                ivSearch.performClick()
            }
            // Free space is read again because the deleted works may have released storage.
            tvStorageSize.text = "可用储存空间" + getFreeSpaceGb() + "G"
            progressDialog2.dismiss()
        }
    }

    /**
     * Hides the edit button and its controls if the newly selected fragment reports it is in edit
     * mode; otherwise it shows the edit icon. In both cases the activity's own flag is reset.
     */
    private fun refreshEditUi() {
        if (curFragment.isEditMode()) {
            ivSearch.visibility = View.GONE
            clToEdit.visibility = View.GONE
            lineEdit.visibility = View.GONE
        } else {
            ivSearch.setImageResource(R.mipmap.edit)
            ivSearch.visibility = View.VISIBLE
        }

        editMode = false

        // Mirrors the select-all handler's branch, using intrinsic bounds so no manual setBounds
        // is needed.
        if (curFragment.tryLoadData()) {
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.cancelselect), null, null, null)
            tvSelectAll.text = "取消全选"
        } else {
            tvSelectAll.setCompoundDrawablesWithIntrinsicBounds(resources.getDrawable(R.mipmap.unselect), null, null, null)
            tvSelectAll.text = " 全选"
        }
    }

    /**
     * The link, its divider and the count label are always hidden or shown together.
     */
    private fun hideDownloadingEntry() {
        findViewById<TextView>(R.id.tvToDownloading).visibility = View.GONE
        findViewById<View>(R.id.lineDownloading).visibility = View.GONE
        findViewById<TextView>(R.id.tvDownloading).visibility = View.GONE
    }

    private fun showDownloadingEntry() {
        findViewById<TextView>(R.id.tvToDownloading).visibility = View.VISIBLE
        findViewById<View>(R.id.lineDownloading).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvDownloading).visibility = View.VISIBLE
    }

    /**
     * Also makes ivSearch visible with the edit icon, which is the starting state for edit mode
     * being off.
     */
    override fun setupBackButton() {
        super.setupBackButton()
        findViewById<ImageView>(R.id.ivSearch).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.ivSearch).setImageResource(R.mipmap.edit)
        findViewById<TextView>(R.id.tv_title).text = "离线管理"
        findViewById<TextView>(R.id.tv_title).getPaint().setFakeBoldText(true)
    }

    /**
     * Delivered on the main thread, so the views can be updated directly. It repeats the same
     * query and label update as setupListeners and also refreshes free space.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateWorks(event: WorksFinishedEvent) {
        val downloadingWorks = DBTool.instance.queryWorks(false, -1)

        if (downloadingWorks.isNullOrEmpty()) {
            hideDownloadingEntry()
        } else {
            showDownloadingEntry()
            findViewById<TextView>(R.id.tvDownloading).text = "正在缓存" + downloadingWorks.size + "部"
        }
        findViewById<TextView>(R.id.tvStorageSize).text = "可用储存空间" + getFreeSpaceGb() + "G"
    }

    /**
     * Balances the register call in initData, so EventBus stops delivering events to this
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
