/*
 * Click handler that sends any tap on to the gold dialog's btnPay through performClick, so the pay
 * handler runs.
 */
package com.solrelin.ui.dialog

import android.view.View
import com.solrelin.databinding.DialogPayWithGoldBinding

internal class GoldPayClickForwarder(private val binding: DialogPayWithGoldBinding) : View.OnClickListener{
    override fun onClick(v: View?) {
        binding.btnPay.performClick()
    }
}
