/*
 * Runs the feedback screen: it loads selectable question types into a four-column grid, lets the
 * user pick one type and optionally one image, and sends the text, contact info, image URL and
 * type through FeedBackPresenter. The activity is the presenter's FeedBackView, so the presenter's
 * callbacks fill the grid, and onSubmitSuccess or showError close the blocking progress dialog.
 * Submission reads the shared fields questionId, filePath and imageUrl. An image picked in
 * onActivityResult sets filePath, which makes submit upload the image first and send the feedback
 * with the returned URL only after that. initData must run first because it creates the dialog,
 * presenter and adapter that the listeners use.
 */
package com.solrelin.ui.me.feedback

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.umeng.analytics.MobclickAgent
import com.solrelin.R
import com.solrelin.adapter.FeedBackAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.FeedBackBean
import com.solrelin.ui.WebViewActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.GlideImageEngine
import com.solrelin.widgets.GridItemDecoration
import kotlinx.android.synthetic.main.activity_feedback.*

class FeedBackActivity : BaseActivity(), FeedBackView {
    var adapter: FeedBackAdapter? = null
        private set
    private var presenter: FeedBackPresenter? = null
    // URL sent with the feedback. It stays empty until an upload succeeds, so a submission without
    // an image, or one continued after a failed upload, sends whatever value it holds.
    var imageUrl = ""
    // Local path of the picked image. When it is non-empty, submit uploads the image before
    // sending.
    var filePath = ""
        private set
    // Selected question type. 0 means none has been picked, and that blocks submission.
    var questionId: Int = 0
    private var progressDialog: ProgressDialog? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun detach() {}
    override fun showFeedBackList(list: List<FeedBackBean>) {
        adapter?.setNewData(list)
    }

    override fun initData(bundle: Bundle?) {
        AnalyticsTracker.trackFeedback()
        progressDialog = ProgressDialog(this@FeedBackActivity)
        progressDialog!!.setMessage("提交中...")
        progressDialog!!.setSecondaryProgress(R.style.TablayoutTextSize)
        // Not cancelable, so the user can't dismiss it while a request is pending. Only the submit
        // callbacks or the upload-failure path close it.
        progressDialog!!.setCancelable(false)
        tv_title.setText(R.string.feedback)
        initPresenter()
        val list: MutableList<FeedBackBean> = ArrayList()
        adapter = FeedBackAdapter(R.layout.item_feedback, list)
        // Four columns, so question types wrap into rows of four cells.
        recyclerview.layoutManager = GridLayoutManager(this@FeedBackActivity, 4)
        recyclerview.addItemDecoration(
            GridItemDecoration.Builder(this@FeedBackActivity)
                .setHorizontalHeight(16)
                .build()
        )
        recyclerview.adapter = adapter
        initListeners()
    }

    private fun initPresenter() {
        if (presenter == null) {
            presenter = FeedBackPresenter()
            presenter!!.attach(this)
        }
        presenter?.loadFeedBackItems()
    }

    private fun initListeners() {
        llNormalQuestion.setOnClickListener {
            // Opens WebViewActivity with a fixed page address passed under the "url" extra.
            val intent = Intent(
                this@FeedBackActivity, WebViewActivity::class.java
            )
            intent.putExtra("url", "https://h5.example/app/qs")
            startActivity(intent)
        }
        rl_addpic.setOnClickListener {
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .enableCrop(true)
                .compress(true)
                .loadImageEngine(GlideImageEngine.getInstance())
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST)
        }
        // Marks only the tapped cell as selected and resets the others. Example: tapping position
        // 2 of 5 stores item 2's question_id and gives that view the selected background.
        // Positions 0, 1, 3 and 4 get the plain background only if they are on screen, because
        // findViewByPosition returns null for views that are not laid out.
        adapter?.setOnItemClickListener { _, view, position ->
            for (i in adapter!!.data.indices) {
                if (position == i) {
                    questionId = (adapter!!.data[i] as FeedBackBean).question_id
                    view.background =
                        resources.getDrawable(R.drawable.bg_feedback_selected)
                } else {
                    val v = recyclerview.layoutManager?.findViewByPosition(i)
                    v?.background = resources.getDrawable(R.drawable.bg_feedback)
                }
            }
        }
        iv_back.setOnClickListener { finish() }
        // The button background only shows whether any text has been entered. The 10-character
        // check and the type check happen on click.
        CommonUtils.addTextChangedListener(et_feedcontent) { sequence, _, _, _ -> tv_submitfeed.background = resources.getDrawable(if (sequence.toString().isEmpty()) R.drawable.tv_gray_bg else R.drawable.tv_startreading_bg) }
        tv_submitfeed.setOnClickListener(SubmitClickListener(this))
    }

    override fun onSubmitSuccess(msg: String) {
        progressDialog?.dismiss()
        AnalyticsTracker.trackFeedbackSuccess()
        showToastText(msg)
        finish()
    }

    override fun showError(errorMsg: String?, error: String?) {
        progressDialog?.hide()
        showToastText(errorMsg.toString())
    }

    // Nested class that reaches into the activity's private fields. It is the single entry point
    // for validation and submission.
    private class SubmitClickListener(private val activity: FeedBackActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val text = activity.et_feedcontent.text.toString()
            val trim = text.trim()
            // Checks run in order: trimmed text shorter than 10 characters first, then no type
            // chosen. Example: "  hello  " trims to 5 characters, so only the first toast appears
            // even when no type is selected.
            if (trim.length < 10) activity.showToastText("必须10个以上字符哦") else if (activity.questionId == 0) activity.showToastText("建议类型必须选择") else {
                activity.progressDialog?.show()
                when (val presenter = activity.presenter) {
                    else -> {
                        // With no picked image, the feedback goes out at once. Otherwise the image
                        // is uploaded first. A callback status of 0 routes to onImageUploadFailed,
                        // and any other status routes to onImageUploaded with msg used as the URL.
                        if (TextUtils.isEmpty(activity.filePath)) presenter?.submitFeedback(
                            activity.et_feedcontent.text.toString(),
                            activity.et_feedinfo.text.toString(),
                            activity.imageUrl,
                            activity.questionId
                        ) else presenter?.uploadImage(
                            activity.filePath
                        ) { status: Int, msg: String ->
                            if (status == 0) activity.onImageUploadFailed() else activity.onImageUploaded(msg)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Page analytics are paired: start and resume here, end and pause in onPause under the
        // same page name.
        MobclickAgent.onPageStart("feedBack")
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("feedBack")
        MobclickAgent.onPause(this)
    }

    /**
     * 图片上传失败时询问是否继续提交
     */
    fun onImageUploadFailed() {
        // Posted to the main thread because it touches views and can be reached from the upload
        // callback. The Snackbar action submits anyway with the current imageUrl. If the Snackbar
        // times out without a tap, nothing is sent and the dialog stays hidden.
        runOnUiThread {
            progressDialog?.hide()
            Snackbar.make(
                findViewById(R.id.root),
                "图片上传失败或者未添加，继续保存吗?",
                Snackbar.LENGTH_LONG
            )
                .setAction("确定") {
                    when (val presenter = presenter) {
                        else -> presenter?.submitFeedback(
                            et_feedcontent.text.toString(),
                            et_feedinfo.text.toString(),
                            imageUrl,
                            questionId
                        )
                    }
                }
                .show()
        }
    }

    /**
     * 上传图片成功
     */
    fun onImageUploaded(url: String) {
        runOnUiThread {
            // Stored before submitting so the request carries the new URL, and a later retry
            // reuses it.
            imageUrl = url
            when (val presenter = presenter) {
                else -> presenter?.submitFeedback(
                    et_feedcontent.text.toString(),
                    et_feedinfo.text.toString(),
                    imageUrl,
                    questionId
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK, such as a cancelled picker, leave filePath unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                PictureConfig.CHOOSE_REQUEST -> {
                    val selectList: List<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                    // Only the first entry is read, which matches maxSelectNum(1) in the picker
                    // setup.
                    val localMedia = selectList[0]
                    filePath = when (true) {
                        // 图片是否压缩
                        localMedia.isCompressed -> {
                            localMedia.compressPath
                        }
                        else -> {
                            localMedia.path
                        }
                    }
                    // On Android Q and later, a non-empty androidQToPath replaces whichever path
                    // was picked above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(localMedia.androidQToPath)) {
                        filePath = localMedia.androidQToPath
                    }
                    //调用Glide
                    Glide.with(this).load(filePath).into(iv_feedbackpic)
                }
                else -> {
                }
            }
        }
    }
}
