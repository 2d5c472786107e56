/*
 * Shows and edits the signed-in user's profile, and links or unlinks QQ and WeChat accounts.
 * initData checks login, wires the click handlers, then asks PersonInfoPresenter to load data,
 * which comes back through showUserInfo and fills the form. Edits only change the on-screen
 * TextViews until the save button is pressed; the form is then read back into an updateUserInfo
 * call, uploading a newly picked avatar first when there is one. Bind switches follow
 * userBindInfo, where a status of 2 means linked and 1 means not linked. The form texts, avatarUrl
 * and localAvatarPath form the state shared between the click handlers and the presenter
 * callbacks.
 */
package com.solrelin.ui.me.personinfo

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.google.android.material.snackbar.Snackbar
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.solrelin.MediaApplication
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.common.WheelView.DatePickDialog
import com.solrelin.common.WheelView.OnSureLisener
import com.solrelin.common.WheelView.bean.DateType
import com.solrelin.common.util.GlideUtil
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.LoginEvent
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.data.entity.response.UserInfo
import com.solrelin.data.entity.response.UserInfoAndBindStatus
import com.solrelin.ui.dialog.SelectSexDialog
import com.solrelin.ui.dialog.UploadAvatarDialog
import com.solrelin.ui.me.login.ForgetPasswordActivity
import com.solrelin.ui.me.pdorbindmobile.PdOrBindPhoneActivity
import com.solrelin.util.AnalyticsTracker
import com.solrelin.util.AppUtils
import com.solrelin.util.GlideImageEngine
import com.solrelin.util.Gson2Json
import com.solrelin.util.Logger
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_personinfo.root
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus

class PersonInfoActivity : BaseActivity(), PersonInfoView {

    /**
     * On status 1 this marks WeChat as unlinked and clears its switch, the same state change as a
     * WeChat unbind. The message is shown for any status; an int duration given to Snackbar.make
     * is a custom length in milliseconds.
     */
    override fun showResultMessage(data: com.solrelin.data.entity.response.ResultMessage) {
        val status = data.status
        if (status == 1) {
            userBindInfo?.bindStatus?.setIsBindWx(1)
            val switchWechat = findViewById<SwitchCompat>(R.id.switch_wx)
            switchWechat.isChecked = false
        }
        Snackbar.make(root, data.message, 600).show()
    }

    override fun showUnbindSuccess(msg: String) {
        // Status 1 means not linked. The presenter only calls this on success, so the switch is
        // cleared without checking a status.
        userBindInfo?.bindStatus?.setIsBindqq(1)
        val switchQQ = findViewById<SwitchCompat>(R.id.switchQQ)
        switchQQ.isChecked = false
        Snackbar.make(root, msg, 600).show()
    }

    override fun showQqBindResult(data: com.solrelin.data.entity.response.ResultMessage) {
        val status = data.status
        if (status == 1) {
            // Status 2 means linked, the value that showUserInfo and the QQ row's click handler
            // test for.
            userBindInfo?.bindStatus?.setIsBindqq(2)
            val switchQQ = findViewById<SwitchCompat>(R.id.switchQQ)
            switchQQ.isChecked = true
        }
        Snackbar.make(root, data.message, 600).show()
    }

    override fun showWeChatBindResult(data: com.solrelin.data.entity.response.ResultMessage) {
        val status = data.status
        if (status == 1) {
            userBindInfo?.bindStatus?.setIsBindWx(2)
            val switchWechat = findViewById<SwitchCompat>(R.id.switch_wx)
            switchWechat.isChecked = true
        }
        Snackbar.make(root, data.message, 600).show()
    }

    /**
     * Second step of saving with a new avatar: the uploaded URL replaces avatarUrl, then the whole
     * form is submitted. It runs inside runOnUiThread so the presenter may call it from a
     * background thread. The sex text maps back to a code: "男" gives 1, "女" gives 2, and any other
     * text gives 0.
     */
    override fun showUploadSuccess(url: String) {
        runOnUiThread {
            avatarUrl = url
            presenter?.updateUserInfo(
                findViewById<TextView>(R.id.tv_nick).text.toString(),
                when (findViewById<TextView>(R.id.tv_sex).text) {
                    "未设置" -> 0
                    "男" -> 1
                    "女" -> 2
                    else -> 0
                },
                findViewById<TextView>(R.id.tv_mobile).text.toString(),
                findViewById<TextView>(R.id.tv_personintro).text.toString(),
                avatarUrl,
                findViewById<TextView>(R.id.tv_birthday).text.toString()
            )
        }
    }

    override fun showUploadFailure(message: String?) {
        runOnUiThread {
            progressDialog?.hide()
            // The Snackbar action lets the user save the rest of the form anyway. It sends the
            // avatarUrl kept from the server, so the newly picked image is left out.
            Snackbar.make(root, message ?: "头像上传失败，继续保存吗?", Snackbar.LENGTH_LONG)
                .setAction("确定") {
                    presenter?.updateUserInfo(
                        findViewById<TextView>(R.id.tv_nick).text.toString(),
                        when (findViewById<TextView>(R.id.tv_sex).text) {
                            "未设置" -> 0
                            "男" -> 1
                            "女" -> 2
                            else -> 0
                        },
                        findViewById<TextView>(R.id.tv_mobile).text.toString(),
                        findViewById<TextView>(R.id.tv_personintro).text.toString(),
                        avatarUrl,
                        findViewById<TextView>(R.id.tv_birthday).text.toString()
                    )
                }
                .show()
        }
    }

    override fun showUserInfo(data: UserInfoAndBindStatus) {
        // userBindInfo is kept because the bind rows read it to choose between unbinding and
        // authorizing. It stays null until this first callback, so an earlier tap always starts
        // authorization.
        userBindInfo = data
        val userInfo = data.snsUserInfo
        fillUserInfo(userInfo)
        // These server values replace the guess made in initData from loginType; only 2 turns a
        // switch on.
        findViewById<SwitchCompat>(R.id.switch_wx).isChecked = data.bindStatus.getIsBindWx() == 2
        findViewById<SwitchCompat>(R.id.switchQQ).isChecked = data.bindStatus.getIsBindqq() == 2
    }

    private fun fillUserInfo(info: UserInfo) {
        // A null or empty avatar is kept as "", so updateUserInfo always gets a non-null URL.
        avatarUrl = if (!TextUtils.isEmpty(info.avatar)) info.avatar else ""
        // Glide shows the default face both while loading and when the load fails, which includes
        // an empty URL.
        Glide.with(this)
            .load(info.avatar)
            .apply(RequestOptions().placeholder(R.drawable.base_default_face).error(R.drawable.base_default_face))
            .into(findViewById<CircleImageView>(R.id.ivAvatar))
        findViewById<TextView>(R.id.tv_birthday).text =
            if (TextUtils.isEmpty(info.birthday)) "" else info.birthday
        // With no nickname, the phone number held on the app's user object is shown instead.
        findViewById<TextView>(R.id.tv_nick).text =
            if (TextUtils.isEmpty(info.name)) MediaApplication.getInstance()?.userInfo?.phoneNum else info.name
        // Gender codes shown here: 1 is "男", 2 is "女", any other code shows a placeholder text. On
        // save, that placeholder matches neither "男" nor "女", so it maps back to 0.
        findViewById<TextView>(R.id.tv_sex).text = when (info.gender) {
            1 -> "男"
            2 -> "女"
            else -> "不设置"
        }
        // The app-wide phone number is refreshed from the server before the mobile field reads it.
        // The mobile row's click handler later tests this same value.
        MediaApplication.getInstance()?.userInfo?.phoneNum = info.phoneNum
        findViewById<TextView>(R.id.tv_mobile).text = MediaApplication.getInstance()?.userInfo?.phoneNum
        findViewById<TextView>(R.id.tv_personintro).text =
            if (TextUtils.isEmpty(info.profile)) "" else info.profile
    }

    /**
     * Runs after a save. It copies the form values into the app-wide user object and stores that
     * object as JSON under "userinfo". It then posts LoginEvent(true) to EventBus and closes the
     * screen. The birthday on screen is not copied here.
     */
    override fun onAllMarkedRead() {
        progressDialog?.dismiss()
        MediaApplication.getInstance()?.userInfo?.avatar = avatarUrl
        MediaApplication.getInstance()?.userInfo?.name =
            findViewById<TextView>(R.id.tv_nick).text.toString()
        MediaApplication.getInstance()?.userInfo?.gender =
            when (findViewById<TextView>(R.id.tv_sex).text) {
                "未设置" -> 0
                "男" -> 1
                "女" -> 2
                else -> 0
            }
        MediaApplication.getInstance()?.userInfo?.phoneNum = findViewById<TextView>(R.id.tv_mobile).text.toString()
        MediaApplication.getInstance()?.userInfo?.profile =
            findViewById<TextView>(R.id.tv_personintro).text.toString()
        putSpValue(
            "userinfo",
            Gson2Json.instance.toJson2(MediaApplication.getInstance()?.userInfo)
        )
        EventBus.getDefault().post(LoginEvent(true))
        finish()
    }

    override fun showError(message: String?, extra: String?) {
        // Any progress dialog is closed so the screen does not stay blocked by the non-cancelable
        // dialog.
        progressDialog?.dismiss()
        Snackbar.make(root, message.toString(), 600).show()
    }

    override fun getAttachedView() {
    }

    override fun showMessage(msg: String) {
        showToastText(msg)
    }

    override fun isAttached() {
    }

    override fun detach() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_personinfo
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Only logs the ad SDK version; nothing else on this screen uses it.
        val sdkVersion = TTAdSdk.getAdManager().sdkVersion
        Logger.logInfo("穿山甲版本：$sdkVersion")

        // Leaving before anything else runs means no listeners are wired and no presenter is
        // created for a logged-out user.
        if (!AppUtils.isLoggedIn()) {
            Toast.makeText(this, "未登录，退出当前个人信息界面", Toast.LENGTH_LONG).show()
            finish()
            return
        }

        // An avatar URL passed by the caller is shown at once, before the presenter's data
        // arrives.
        if (!TextUtils.isEmpty(intent?.getStringExtra("avatar"))) {
            GlideUtil.load(this, intent.getStringExtra("avatar"), findViewById<CircleImageView>(R.id.ivAvatar))
        }

        // The dialog is not cancelable, so while it shows the user cannot back out of a save.
        // Success or error callbacks dismiss it.
        progressDialog = ProgressDialog(this, R.style.BDAlertDialog).apply {
            setMessage("请耐心等待")
            setSecondaryProgress(R.style.TablayoutTextSize)
            setCancelable(false)
        }

        // Must be set before any bind row can be tapped, because authorize dereferences it with
        // !!.
        umShareApi = UMShareAPI.get(applicationContext.applicationContext)
        findViewById<TextView>(R.id.tv_title).text = "个人资料"
        findViewById<TextView>(R.id.tv_opera).visibility = View.VISIBLE

        // A first guess for the WeChat switch, taken from the stored login type. showUserInfo
        // overwrites it with the server's bind status.
        findViewById<SwitchCompat>(R.id.switch_wx).isChecked = MediaApplication.getInstance()?.userInfo?.loginType == 1
        if (MediaApplication.getInstance()?.userInfo?.loginType == 1) {
            val phonenum = MediaApplication.getInstance()?.userInfo?.phoneNum
            // A WeChat-login account with no phone number has its change-password row hidden.
            if (TextUtils.isEmpty(phonenum)) {
                findViewById<RelativeLayout>(R.id.rl_changepassword).visibility = View.GONE
                findViewById<SwitchCompat>(R.id.switch_wx).isChecked = true
            }
        }

        // Listeners are wired before the load starts, so the data callbacks always find a fully
        // set-up form.
        setupClickListeners()
        bindPresenter()
    }

    private fun bindPresenter() {
        // The presenter is created and attached only once. loadUserInfo runs on every call.
        if (presenter == null) {
            presenter = PersonInfoPresenter().apply { attach(this@PersonInfoActivity) }
        }
        presenter?.loadUserInfo()
    }

    private fun setupClickListeners() {
        // The chosen date is written as yyyy-MM-dd into the birthday field, which is sent as-is on
        // save.
        findViewById<LinearLayout>(R.id.ll_birth).setOnClickListener {
            DatePickDialog(this).apply {
                setYearLimt(50)
                setTitle("请选择生日")
                setType(DateType.TYPE_YMD)
                setMessageFormat("yyyy-MM-dd")
                setOnChangeLisener(null)
                setOnSureLisener(object : OnSureLisener {
                    override fun onSure(date: Date) {
                        val sdf = SimpleDateFormat("yyyy-MM-dd")
                        this@PersonInfoActivity.findViewById<TextView>(R.id.tv_birthday).text = sdf.format(date)
                    }
                })
                show()
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }

        findViewById<TextView>(R.id.tv_opera).setOnClickListener {
            // Any dialog already showing is dismissed and shown again, so repeated taps leave just
            // one on screen.
            progressDialog?.let {
                if (it.isShowing) it.dismiss()
            }
            progressDialog?.show()
            // An empty localAvatarPath means no new image was picked, so the form is saved at
            // once. Otherwise the upload runs first, and showUploadSuccess or showUploadFailure
            // carries the save on.
            if (TextUtils.isEmpty(localAvatarPath)) {
                presenter?.updateUserInfo(
                    findViewById<TextView>(R.id.tv_nick).text.toString(),
                    when (findViewById<TextView>(R.id.tv_sex).text) {
                        "未设置" -> 0
                        "男" -> 1
                        "女" -> 2
                        else -> 0
                    },
                    findViewById<TextView>(R.id.tv_mobile).text.toString(),
                    findViewById<TextView>(R.id.tv_personintro).text.toString(),
                    avatarUrl,
                    findViewById<TextView>(R.id.tv_birthday).text.toString()
                )
            } else {
                presenter?.uploadAvatar(localAvatarPath)
            }
        }

        // The request codes 1 and 2 are not checked on return. onActivityResult reads the edited
        // field from the result code instead.
        findViewById<RelativeLayout>(R.id.rl_nick).setOnClickListener {
            val intent = Intent(this@PersonInfoActivity, EditProfileActivity::class.java)
            intent.putExtra("type", 1)
            startActivityForResult(intent, 1)
        }

        findViewById<RelativeLayout>(R.id.rl_personintro).setOnClickListener {
            val intent = Intent(this@PersonInfoActivity, EditProfileActivity::class.java)
            intent.putExtra("type", 2)
            startActivityForResult(intent, 2)
        }

        findViewById<RelativeLayout>(R.id.rl_changepassword).setOnClickListener {
            val intent = Intent(this@PersonInfoActivity, PdOrBindPhoneActivity::class.java)
            intent.putExtra("from", "forgetpassword")
            startActivity(intent)
        }

        // With no stored phone number, this row starts phone binding. With a number, it starts the
        // change-mobile flow.
        findViewById<RelativeLayout>(R.id.rl_mobile).setOnClickListener {
            val phonenum = MediaApplication.getInstance()?.userInfo?.phoneNum
            if (TextUtils.isEmpty(phonenum)) {
                val intent = Intent(this@PersonInfoActivity, ForgetPasswordActivity::class.java)
                intent.putExtra("type", ForgetPasswordActivity.Type.BIND_PHONE.value)
                this@PersonInfoActivity.startActivity(intent)
            } else {
                val intent = Intent(this@PersonInfoActivity, PdOrBindPhoneActivity::class.java)
                intent.putExtra("from", "changemobile")
                startActivity(intent)
            }
        }

        findViewById<RelativeLayout>(R.id.rl_sex).setOnClickListener {
            val sexDialog = SelectSexDialog(this@PersonInfoActivity)
            sexDialog.setOnSexSelectedListener(object : SelectSexDialog.OnSexSelectedListener {
                override fun onSexSelected(sex: Int) {
                    // Writes the same texts that the save code maps back: 0 gives "未设置", 1 gives
                    // "男", and any other value gives "女".
                    findViewById<TextView>(R.id.tv_sex).text =
                        if (sex == 0) "未设置" else if (sex == 1) "男" else "女"
                }
            })
            sexDialog.show()
        }

        findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            val avatarDialog = UploadAvatarDialog(this@PersonInfoActivity)
            avatarDialog.setGalleryListener(object : UploadAvatarDialog.GalleryListener {
                override fun onChoose() {
                    // A single cropped, compressed image comes back to onActivityResult under
                    // CHOOSE_REQUEST. The camera option below uses the same request code.
                    PictureSelector.create(this@PersonInfoActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_white_style)
                        .maxSelectNum(1)
                        .enableCrop(true)
                        .compress(true)
                        .loadImageEngine(GlideImageEngine.getInstance())
                        .circleDimmedLayer(true)
                        .showCropFrame(false)
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                    avatarDialog.dismiss()
                }
            })
            avatarDialog.setTakeListener(object : UploadAvatarDialog.TakeListener {
                override fun onTake() {
                    PictureSelector.create(this@PersonInfoActivity)
                        .openCamera(PictureMimeType.ofImage())
                        .loadImageEngine(GlideImageEngine.getInstance())
                        .isAndroidQTransform(true)
                        .enableCrop(true)
                        .compress(true)
                        .forResult(PictureConfig.CHOOSE_REQUEST)
                    avatarDialog.dismiss()
                }
            })
            avatarDialog.show()
        }

        findViewById<RelativeLayout>(R.id.rlBindQQ).setOnClickListener {
            // A linked account (status 2) asks for confirmation and then unbinds. Any other
            // status, or no data loaded yet, starts QQ authorization.
            val status = userBindInfo?.bindStatus
            if (status != null && status.getIsBindqq() == 2) {
                AlertDialog.Builder(this@PersonInfoActivity, R.style.BDAlertDialog)
                    .setTitle("是否确定解绑QQ")
                    .setPositiveButton("确定") { dialog, _ ->
                        presenter?.unbindQq()
                        dialog.dismiss()
                    }
                    .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                authorize(SHARE_MEDIA.QQ)
            }
        }

        findViewById<RelativeLayout>(R.id.rl_bindwx).setOnClickListener {
            val status = userBindInfo?.bindStatus
            // Same rule as the QQ row, applied to the WeChat bind status.
            if (status != null && status.getIsBindWx() == 2) {
                AlertDialog.Builder(this@PersonInfoActivity, R.style.BDAlertDialog)
                    .setTitle("是否确定解绑微信")
                    .setPositiveButton("确定") { dialog, _ ->
                        presenter?.unbindWeChat()
                        dialog.dismiss()
                    }
                    .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                authorize(SHARE_MEDIA.WEIXIN)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                val result = PictureSelector.obtainMultipleResult(data)
                // Only the first entry is read; maxSelectNum(1) limits the gallery to one pick.
                val originalPath = result[0]
                localAvatarPath = originalPath.path
                // Compressed or cropped output is preferred; on API 29 and above a non-empty
                // androidQToPath replaces the plain path.
                if (originalPath.isCompressed && !TextUtils.isEmpty(originalPath.compressPath)) {
                    localAvatarPath = originalPath.compressPath
                } else if (originalPath.isCut && !TextUtils.isEmpty(originalPath.cutPath)) {
                    localAvatarPath = originalPath.cutPath
                } else if (Build.VERSION.SDK_INT >= 29 && !TextUtils.isEmpty(originalPath.androidQToPath)) {
                    localAvatarPath = originalPath.androidQToPath
                }
                // Only the preview changes here. The upload waits until the save button is
                // pressed.
                Glide.with(this).load(localAvatarPath).into(findViewById<CircleImageView>(R.id.ivAvatar))
            }
        } else if (resultCode == 1) {
            // EditProfileActivity reports the edited field through the result code
            findViewById<TextView>(R.id.tv_nick).text = data?.getStringExtra("name")
        } else if (resultCode == 2) {
            // Result code 2 carries the edited personal intro under "intro"; result code 1 carries
            // the nickname under "name".
            findViewById<TextView>(R.id.tv_personintro).text = data?.getStringExtra("intro")
        }
    }

    private fun authorize(platform: SHARE_MEDIA) {
        // umShareApi!! throws if initData has not set it. A missing app shows a toast and no
        // authorization starts.
        if (!umShareApi!!.isInstall(this, platform)) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(this, R.string.nowxnoti, Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(this, "您还没安装QQ，请安装QQ后重新登录", Toast.LENGTH_SHORT).show()
            }
            return
        }
        umShareApi?.getPlatformInfo(this, platform, object : UMAuthListener {
            override fun onComplete(shareMedia: SHARE_MEDIA, action: Int, map: Map<String, String>) {
                // The platform's user-info map goes to the presenter unchanged. The bind result
                // comes back through showQqBindResult or showWeChatBindResult.
                presenter?.bindThirdParty(platform, map)
            }

            override fun onError(shareMedia: SHARE_MEDIA, action: Int, throwable: Throwable) {
                // Authorization errors are only recorded as a login failure. The user sees
                // nothing, and cancel or start do nothing at all.
                AnalyticsTracker.trackLoginFail()
            }

            override fun onCancel(shareMedia: SHARE_MEDIA, action: Int) {
            }

            override fun onStart(shareMedia: SHARE_MEDIA) {
            }
        })
    }

    private var progressDialog: ProgressDialog? = null
    /**
     * Created in bindPresenter and may be read from outside, but it can only be replaced here.
     */
    var presenter: PersonInfoPresenter? = null
        private set
    private var umShareApi: UMShareAPI? = null
    private var userBindInfo: UserInfoAndBindStatus? = null
    /**
     * The avatar URL sent with every update. It holds the server's value until an upload succeeds,
     * and "" when there is none.
     */
    var avatarUrl = ""
    private val uploadBodies = mutableMapOf<String, RequestBody>()
    /**
     * Local file of a newly picked avatar. Empty means none was picked, and the save button then
     * skips the upload.
     */
    var localAvatarPath = ""
        private set
}
