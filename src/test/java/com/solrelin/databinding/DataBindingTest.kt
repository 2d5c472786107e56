/*
 * Inflates dialog_pay_with_gold through data binding and flips goldVisible, checking that the gold
 * switch goes GONE and then VISIBLE.
 */
package com.solrelin.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.solrelin.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBindingTest {

    @Test
    fun goldVisibleShowsTheGoldSwitch() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = DataBindingUtil.inflate<DialogPayWithGoldBinding>(inflater, R.layout.dialog_pay_with_gold, null, false)

        binding.goldVisible = false
        // Binding changes are applied later; executePendingBindings applies them now so that the
        // visibility can be read at once.
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.goldSwitch.visibility)

        binding.goldVisible = true
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.goldSwitch.visibility)
        // The label is checked only in the shown case.
        assertEquals(View.VISIBLE, binding.goldSwitchLabel.visibility)
    }
}
