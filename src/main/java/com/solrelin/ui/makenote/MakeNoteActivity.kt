/*
 * Screen that loads a user's note for one movie through NoteDetailPresenter and shows it with the
 * movie banner and a QR code. Depending on the intent, the user either writes and submits the note
 * or sees it read-only with save and share controls. initData reads the intent, sets the layout
 * mode, wires the listeners and starts the request. The presenter later calls back into
 * showNoteDetail and showResult. movieId, noteContent and presenter are readable from outside so
 * NoteSubmitListener can submit through them.
 */
package com.solrelin.ui.makenote

import com.solrelin.util.sendComment3
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils

import com.google.android.material.snackbar.Snackbar
import com.umeng.analytics.MobclickAgent
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.common.QRCodeUtil
import com.solrelin.common.util.GlideUtil
import com.solrelin.data.entity.response.NoteDetailResponse
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.WebViewActivity
import com.solrelin.ui.dialog.ShareDialog
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.DensityUtil

import kotlinx.android.synthetic.main.activity_make_note.*

class MakeNoteActivity : BaseActivity(), NoteView {

    // Set in initData from the intent, with 0 when the extra is missing, so the later non-null
    // assertions hold once initData has run.
    var movieId: Int? = null
        private set
    var noteContent: String? = null
    // Filled by bindNoteDetail and read by the QR code long-press.
    var qrCodeUrl: String? = null
        private set
    private var noteType: Int? = null
    var presenter: NoteDetailPresenter? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.activity_make_note
    }

    override fun initData(bd: Bundle?) {
        AnalyticsTracker.trackGenerateNote()
        movieId = intent.getIntExtra("movie_id", 0)
        // Only type 1 keeps the editable layout. Any other value, including the default 2 used
        // when the extra is absent, switches to the read-only layout with the save hint and
        // operation buttons.
        noteType = intent.getIntExtra("type", 2)
        if (noteType != 1) {
            tv_makemynote.visibility = View.GONE
            ll_operanote.visibility = View.VISIBLE
            etNote.isEnabled = false
            switchComment.visibility = View.GONE
            tvComment.visibility = View.GONE
            tvSaveHint.visibility = View.VISIBLE
            etNote.setTextColor(resources.getColor(R.color.c_333))
        }
        bindListeners()
        requestNoteDetail()
        // Submit starts disabled; the text watcher re-enables it once the loaded or typed text
        // reaches five characters.
        tv_makemynote.isEnabled = false
    }

    private fun bindListeners() {
        iv_back.setOnClickListener { this.onBackPressed() }
        // Long-press opens the QR code's target in the in-app web view with an empty title, and
        // returns true to consume the event.
        iv_code.setOnLongClickListener {
            val intent = Intent(mContext, WebViewActivity::class.java)
            intent.putExtra("url", qrCodeUrl)
            intent.putExtra("title", "")
            startActivity(intent)
            true
        }
        tv_makemynote.setOnClickListener(NoteSubmitListener(this))
        tv_save.setOnClickListener {
            // Save and share both capture ll_save_pic as a bitmap; below API level 17 they only
            // show an unsupported message.
            if (Build.VERSION.SDK_INT >= 17) {
                val bitmap = AppUtils.Helper.captureView(this@MakeNoteActivity, ll_save_pic)
                // The file name is whole seconds since the epoch followed by .jpg.
                AppUtils.Helper.saveBitmap(bitmap, (System.currentTimeMillis() / 1000).toString() + ".jpg")
                Snackbar.make(root, "保存成功", 300).show()
            } else
                Snackbar.make(root, "当前版本不支持", 300).show()
        }
        tv_share.setOnClickListener {
            if (Build.VERSION.SDK_INT >= 17) {
                val bitmap = AppUtils.Helper.captureView(this@MakeNoteActivity, ll_save_pic)
                val shareDialog = ShareDialog(mContext, "", "", "", "", bitmap)
                shareDialog.show()
            } else
                Snackbar.make(root, "当前版本不支持", 300).show()
        }
        etNote.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                // A null editable counts as length 0. Fewer than five characters disables the
                // button with grey colors; for example four characters keep it grey, and the fifth
                // turns it colorPrimary and enables it.
                if (editable?.length ?: 0 < 5) {
                    tv_makemynote.isEnabled = false
                    tv_makemynote.setBackgroundColor(resources.getColor(R.color.emui_color_gray_1))
                    tv_makemynote.setTextColor(resources.getColor(R.color.c_777))
                } else {
                    tv_makemynote.isEnabled = true
                    tv_makemynote.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    tv_makemynote.setTextColor(resources.getColor(R.color.c_333))
                }
            }
        })
    }


    // The presenter is created and attached only on the first call, so later calls reuse it. Both
    // the user id and movieId are asserted non-null.
    private fun requestNoteDetail() {
        if (presenter == null) {
            presenter = NoteDetailPresenter()
            presenter?.attach(this)
        }
        presenter?.loadNoteDetail(MediaApplication.instance!!.userInfo!!.uid, movieId!!)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("generateNote") //统计页面
        MobclickAgent.onResume(this)          //统计时长
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("generateNote") // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this)
    }

    override fun showNoteDetail(noteDetail: NoteDetailResponse) {
        bindNoteDetail(noteDetail)
    }

    // Load errors are ignored here. detach, which the presenter calls when the detail parses to
    // null, also does nothing.
    override fun showError(title: String?, message: String?) {}

    override fun detach() {}

    // Status 1 means the note was generated: the editor locks and the same read-only layout used
    // for non-type-1 entry fades in. The server message is shown for every status.
    override fun showResult(generateNote: ResultMessage) {
        if (generateNote.status == 1) {
            etNote.isEnabled = false
            tv_makemynote.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out))
            tv_makemynote.visibility = View.GONE
            ll_operanote.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
            ll_operanote.visibility = View.VISIBLE
            switchComment.visibility = View.GONE
            tvComment.visibility = View.GONE
            tvSaveHint.visibility = View.VISIBLE
            etNote.setTextColor(resources.getColor(R.color.c_333))
        }
        Snackbar.make(root, generateNote.message, 200).show()
    }

    // Fills the title, banner and note text from the response. Setting the text runs the text
    // watcher, which updates the submit button. The QR code is drawn 62dp square in black on
    // white, with the app logo passed in.
    private fun bindNoteDetail(response: NoteDetailResponse) {

        tv_title.text = response.movie_name
        tvMovieName.text = response.movie_name
        GlideUtil.loadSingle(mContext, response.banner, iv_pic)
        etNote.text = Editable.Factory.getInstance().newEditable(response.note_content)
        qrCodeUrl = response.qr_code
        val qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(
            response.qr_code,
            DensityUtil.dpToPx(62f),
            DensityUtil.dpToPx(62f),
            "UTF-8",
            "H",
            "1",
            Color.BLACK,
            Color.WHITE,
            BitmapFactory.decodeResource(mContext.resources, R.mipmap.ic_logo),
            0.2f,
            null)
        iv_code.setImageBitmap(qrCodeBitmap)

    }

    // Checks the editor text before submitting. Empty text and text under five characters each get
    // their own message. Otherwise the text is stored in noteContent and sent through the
    // presenter, whose answer arrives in showResult.
    class NoteSubmitListener(private val activity: MakeNoteActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            val etNote = activity.etNote
            val contentStr = etNote.text.toString()

            if (!TextUtils.isEmpty(contentStr)) {
                if (contentStr.length < 5) {
                    Snackbar.make(activity.root, "观影内容不少于5位哦", 300).show()
                } else {
                    activity.noteContent = contentStr
                    activity.presenter?.generateNote(activity.etNote.text.toString(),
                        activity.movieId!!,
                        MediaApplication.instance!!.userInfo!!.uid.toInt())
                    // When the switch is on, the same text is also posted as a comment, separately
                    // from the note request, and success is reported only for state 1.
                    if (activity.switchComment.isChecked)
                        sendComment3(activity, activity.movieId!!, activity.noteContent!!, 0) { state, _ ->
                            CommonUtils.showToast(activity, if (state == 1) "同步到评论区成功!" else "同步到评论的内容迷路了~")
                        }
                }
            } else {
                Snackbar.make(activity.root, "请输入观影笔记内容", 300).show()
            }
        }
    }
}
