package com.solrelin.ui.me.personinfo

import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.view.Window
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.util.AppUtils
import kotlinx.android.synthetic.main.activity_avatar.*

/**
 * 头像放大
 */
class AvatarActivity : BaseActivity() {

    // Read on first use; null when the launching intent carries no "avatar_url" extra.
    private val url: String? by lazy { intent.getStringExtra("avatar_url") }
    override fun getLayoutId(): Int = R.layout.activity_avatar

    override fun initData(savedInstanceState: Bundle?) {
        AppUtils.setTransparentStatusBar(this)
        Glide.with(mContext).load(url).b(R.mipmap.base_avatar_default).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.b)).into(ivAvatar)
        root.setOnClickListener {
            if (Build.VERSION.SDK_INT >= 21) {
                // finishAfterTransition() needs API 21; it lets the Fade exit transition play
                // before the activity closes.
                finishAfterTransition()
            } else {
                finish()
            }
        }

    }

    override fun beforeCreate() {
        // Window features must be requested before the window's content is set, so this runs
        // before super.beforeCreate().
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        if (Build.VERSION.SDK_INT >= 21) {
            val explode = Fade()
            window.enterTransition = explode
            window.exitTransition = explode
            window.reenterTransition = explode
        }

        super.beforeCreate()
    }

    override fun showError(type: String?, msg: String?) {
    }

    override fun getAttachedView() {
    }
}
