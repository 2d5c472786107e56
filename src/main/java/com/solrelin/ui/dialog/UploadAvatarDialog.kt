/*
 * Bottom sheet that only reports which avatar source the user picked and leaves the actual photo
 * work to the caller. Gallery and camera taps call their listeners and keep the dialog open; only
 * cancel dismisses it.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.solrelin.R

/**
 * Desc：上传头像
 */
class UploadAvatarDialog(mContext: Context) :
    SizedDialog(mContext, Gravity.BOTTOM, R.style.DialogAni, true, 1.0, 0.0F) {

    /**
     * Both listeners are optional, and a tap whose listener was never set does nothing.
     */
    private var galleryListener: GalleryListener? = null
    private var takeListener: TakeListener? = null

    private val context: Context;

    init {
        this.context = mContext;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_uploadavatar)
        setupClickListeners()
    }

    private fun setupClickListeners() {
        //从相册
        findViewById<TextView>(R.id.tv_choosefromgallery).setOnClickListener {
            // The dialog stays open after this call, so closing it is up to the listener.
            galleryListener?.onChoose()
        }

        //照相
        findViewById<TextView>(R.id.tv_takephoto).setOnClickListener {
            takeListener?.onTake()
        }

        //取消按钮
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Calling it again replaces the previous listener.
     */
    fun setGalleryListener(galleryListener: GalleryListener) {
        this.galleryListener = galleryListener
    }

    fun setTakeListener(takeListener: TakeListener) {
        this.takeListener = takeListener
    }


    interface GalleryListener {
        fun onChoose()
    }

    interface TakeListener {
        fun onTake()
    }
}
