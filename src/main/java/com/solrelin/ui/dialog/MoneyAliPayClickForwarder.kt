/*
 * Click handler that sends a tap on to the money dialog's viewALiPay row, so that row's selection
 * handler runs.
 */
package com.solrelin.ui.dialog

import android.view.View
import com.solrelin.databinding.DialogPayWithMoney2Binding

internal class MoneyAliPayClickForwarder(private val binding: DialogPayWithMoney2Binding) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.viewALiPay.performClick()
    }
}
