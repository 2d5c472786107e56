/*
 * Bottom sheet that offers two ways to get a square avatar image through the PictureSelector
 * library. Each option starts the picker for the activity and closes the dialog at once. The
 * chosen image never comes back to this class; it reaches the activity's result handling under
 * request code 188.
 */
package com.solrelin.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.solrelin.R
import com.solrelin.util.GlideImageEngine

/**
 * Desc：头像相关
 */
class TakePhotoDialog(context: Activity) :
    SizedDialog(context, Gravity.BOTTOM, R.style.DialogAni, true, 1.0, 1.0F) {

    /**
     * Callers can read it, but only this class can assign it; it holds the constructor's activity.
     */
    var activity: Activity = context
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_take_photo)
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }

        //从图库
        findViewById<TextView>(R.id.tvGallery).setOnClickListener {
            // Gallery flow allows one image at most, crops it to 1:1 under a circular dimmed layer
            // with no crop frame, and then compresses it.
            PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)
                .enableCrop(true)
                .compress(true)
                .loadImageEngine(GlideImageEngine.getInstance())
                .isDragFrame(true)
                .withAspectRatio(1, 1)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .forResult(188)
            dismiss()
        }

        //照相
        findViewById<TextView>(R.id.tvCamera).setOnClickListener {
            // Camera flow crops to the same 1:1 ratio and compresses, but sets no theme and leaves
            // the crop frame and dimmed layer unset.
            PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .loadImageEngine(GlideImageEngine.getInstance())
                .isAndroidQTransform(true)
                .enableCrop(true)
                .isDragFrame(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .forResult(188)
            dismiss()
        }

    }
}
