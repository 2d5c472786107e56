/*
 * Builds two Android dialogs. One asks for permission to write system settings for brightness
 * control and sends the user to the system screen for this package. The other offers to save a
 * movie as a favorite before leaving. It closes itself only if saving succeeds; in every other
 * case it finishes the activity.
 */
package com.solrelin.util

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import com.solrelin.ui.dialog.ChooseWithImageDialog
import com.solrelin.ui.dialog.DialogOptions

fun showBrightnessPermissionDialog(mContext: Activity): Dialog {
    // Because the dialog cannot be cancelled, back presses and outside taps do nothing, so the
    // user must pick one of the two buttons.
    return AlertDialog.Builder(mContext).setTitle("调节亮度权限申请")
        .setMessage("开启设置权限，以正常使用调节亮度功能")
        .setCancelable(false)
        .setNegativeButton("取消", DismissClickListener)
        .setPositiveButton("去设置") { dialog, which ->
            dialog.dismiss()
            val intent = Intent(
                Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + mContext.packageName)
            )
            // The outcome returns to this activity's onActivityResult under request code 1123,
            // which is where the granted permission must be checked again.
            mContext.startActivityForResult(intent, 1123)
        }.create()
}

/**
 * This is a single stateless listener, so every negative button that uses it only dismisses its
 * dialog.
 */
private object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dig: DialogInterface, which: Int) = dig.dismiss()
}

fun showFavoriteDialog(activity: Activity, movieId: Int) {
    val dialog = ChooseWithImageDialog(
        activity,
        "先收藏，日后再看",
        "不必了",
        "确认收藏"
    ) { dialog, option ->
        if (option == DialogOptions.CONFIRM) {
            // On confirm the movie is favorited with true. The dialog is dismissed only when the
            // callback reports status 1 and an empty message. Any other result finishes the
            // activity.
            toggleCollect(
                activity,
                movieId,
                true
            ) { collectStatus: Int, msg: String ->
                if (collectStatus == 1 && msg == "") {
                    dialog.dismiss()
                } else {
                    activity.finish()
                }
            }
        } else {
            // 跳过收藏，直接退出
            activity.finish()
        }
    }
    dialog.show()
}
