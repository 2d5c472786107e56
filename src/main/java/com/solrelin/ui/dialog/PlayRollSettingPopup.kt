/*
 * Builds a full-width, focusable popup with a text-size stepper and a danmu on/off switch, and
 * places it over an anchor view. The init block wires every control through initViews, so
 * showAtAnchor can be called right after construction. Size changes are kept in textSize and only
 * handed to callback. The switch saves its state under "show_dan_mu" and posts a DanMuStatusEvent
 * on the default EventBus.
 */
package com.solrelin.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Switch
import android.widget.TextView

import com.solrelin.R
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.DanMuStatusEvent
import com.solrelin.util.DensityUtil
import org.greenrobot.eventbus.EventBus

/**
 * tip selects the vertical offset that showAtAnchor uses, and callback receives each new size
 * after it is clamped.
 */
class PlayRollSettingPopup(val context: Context, private val tip : Int = 0, val callback: ((Int) ->Unit )) : PopupWindow(context){

    private lateinit var popView: View
    /**
     * Starts at 14, but initViews replaces it with the stored value; the buttons then keep it
     * within 10..20.
     */
    private var textSize = 14

    init {
        initViews()
    }
    private fun initViews(){
        popView = LayoutInflater.from(context).inflate(R.layout.dialog_play_roll_setting, null)
        textSize = context.getSpValue("readingtextsize", 14)
        popView.findViewById<TextView>(R.id.tvSize).text = textSize.toString()
        popView.findViewById<TextView>(R.id.tvSizeAdd).setOnClickListener {
            // Steps by 2 and clamps at 20: from 20 it tries 22, stays at 20, and callback still
            // fires with 20.
            textSize += 2
            if(textSize > 20){
                textSize = 20
            }
            callback.invoke(textSize)
            popView.findViewById<TextView>(R.id.tvSize).text = textSize.toString()
        }
        popView.findViewById<TextView>(R.id.tvSizeSub).setOnClickListener {
            // From 10 the step gives 8, which is clamped back to 10.
            textSize -= 2
            if(textSize < 10){
                textSize = 10
            }
            callback.invoke(textSize)
            popView.findViewById<TextView>(R.id.tvSize).text = textSize.toString()
        }
        // The stored state is set before the listener is attached, so showing the initial value
        // posts no event.
        popView.findViewById<Switch>(R.id.switchDanMu).isChecked =
            context.getSpValue("show_dan_mu", true)
        popView.findViewById<Switch>(R.id.switchDanMu).setOnCheckedChangeListener { _, checked ->
            EventBus.getDefault().post(DanMuStatusEvent(checked))
            context.putSpValue("show_dan_mu", checked)
        }
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        contentView = popView

        animationStyle = R.style.SettingModeAnimation
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    /**
     * Reused buffer that getLocationOnScreen fills with the anchor's x and y.
     */
    private val location = IntArray(2)

    // Shows the popup just above the anchor; the offset depends on tip
    fun showAtAnchor(v: View) {
        v.getLocationOnScreen(location)
        // Measuring first supplies measuredHeight before the popup is laid out, so the y position
        // can be computed.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        if(tip == 0){
            showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - popView.measuredHeight - DensityUtil.dpToPx(10F).toInt())
        }else{
            // A nonzero tip places the popup 20dp lower, so it overlaps the anchor's top by 20dp
            // instead of leaving a 10dp gap above it.
            showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - popView.measuredHeight + DensityUtil.dpToPx(20F).toInt())
        }
    }
}
