/*
 * Builds a full-width, focusable popup holding a text-size seek bar and a reading-mode switch, and
 * shows it directly above an anchor view. The caller supplies both listeners. This class only
 * restores the controls' starting state from stored preferences and handles no changes itself.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.Switch

import com.solrelin.R
import com.solrelin.common.util.getSpValue

class PlaySettingPopup constructor(context: Context, seekBarChangeListener: SeekBar.OnSeekBarChangeListener, checkedChangeListener: CompoundButton.OnCheckedChangeListener): PopupWindow(context) {

    /**
     * Nullable, but it is assigned during init, so the !! uses after construction find it set.
     */
    private var popView: View? = null
    init {
        initView(context,seekBarChangeListener,checkedChangeListener);
    }

    private fun initView(context:Context,seekBarChangeListener: SeekBar.OnSeekBarChangeListener, checkedChangeListener: CompoundButton.OnCheckedChangeListener){
        popView = LayoutInflater.from(context).inflate(R.layout.pop_playsetting,null)
        val seekBar = popView!!.findViewById<SeekBar>(R.id.sb_textsize)
        // Map the stored text size to the seek bar step
        when (context.getSpValue("readingtextsize", 14)){
            10 ->{
                seekBar.progress = 0
            }
            12 ->{
                seekBar.progress = 1
            }
            14 ->{
                seekBar.progress = 2
            }
            16 ->{
                seekBar.progress = 3
            }
            18 ->{
                seekBar.progress = 4
            }
            20 ->{
                seekBar.progress = 5
            }
        }
        val onOff = popView!!.findViewById<View>(R.id.sw_onoff) as Switch
        onOff.setOnCheckedChangeListener(checkedChangeListener)
        // The switch is checked only when the stored value equals 1. The caller's listener is
        // already attached, so this assignment reaches it whenever it changes the switch state.
        onOff.isChecked = context.getSpValue("readingmodel", 0) == 1
        // The listener is attached after the progress is set, so restoring the progress above does
        // not reach it.
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
        contentView = popView
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        animationStyle = R.style.SettingModeAnimation
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private val location = IntArray(2)

    fun showAtAnchor(v: View) {
        v.getLocationOnScreen(location);
        popView!!.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // No extra offset is added here: the popup's bottom edge lands on the anchor's top.
        showAtLocation(v, Gravity.NO_GRAVITY,location[0],location[1] - popView!!.measuredHeight)
    }

}
