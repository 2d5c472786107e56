/*
 * Callbacks that a dialog such as PayDialog reports to, set through ModalDialogHelper. Subclasses
 * must handle selection, free play, dismissal and pay confirmation.
 */
package com.solrelin.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import com.solrelin.ui.me.userrecharge.UserRechargeActivityV2

abstract class DialogCallback {

    abstract fun onSelected(select: Int, payType: Int)
    abstract fun onPlayFree(movieId: Int, chapterId: Int, movieType: Int, isDefault: Boolean)
    abstract fun onDismissed(dialog: Dialog)
    abstract fun onPayConfirm(context: Context, dialog: Dialog)

    /**
     * The default opens the recharge screen and finishes the caller, so context must be an
     * Activity.
     */
    open fun toRecharge(context: Context) {
        context.startActivity(Intent(context, UserRechargeActivityV2::class.java))
        (context as Activity).finish()
    }
}
