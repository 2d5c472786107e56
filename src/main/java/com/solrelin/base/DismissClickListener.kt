/*
 * One shared listener that dismisses its dialog whatever button was pressed.
 */
package com.solrelin.base

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        di.dismiss()
    }

}
