/*
 * Reading settings screen that mirrors three stored preferences in switches and writes each switch
 * change straight back. initData loads the switch states before attaching listeners, so the
 * initial load does not write anything back. The reset link restores the defaults and reloads the
 * switches.
 */
package com.solrelin.ui.me.mysetting

import android.os.Bundle
import android.widget.Switch
import android.widget.TextView
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue

/**
 * 阅读设置界面
 */
class ReadingSettingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_reading_setting
    }
    override fun initData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text= "阅读设置"
        onAllMarkedRead()
        initListeners()
    }
    private fun onAllMarkedRead() {

        // Auto-buy is stored as the string 1 or 0, unlike the two boolean keys, and any value
        // other than 1 shows as off. All three switches default to on when their keys are unset.
        findViewById<Switch>(R.id.switchAutoBuy).isChecked = (getSpValue("auto_pay_local_key", "1") as String) == "1"
        findViewById<Switch>(R.id.switchWiFIHint).isChecked = getSpValue("open_wifi_tip", true) as Boolean
        findViewById<Switch>(R.id.switchAutoDownload).isChecked =  getSpValue("auto_download", true) as Boolean

    }

    private fun initListeners() {


        // Each listener writes the new state immediately, so there is no separate save step.
        findViewById<Switch>(R.id.switchAutoBuy).setOnCheckedChangeListener { _, b ->
             if(b){
                 putSpValue("auto_pay_local_key", "1")
             }else{
                 putSpValue("auto_pay_local_key", "0")
             }
        }
        findViewById<Switch>(R.id.switchWiFIHint).setOnCheckedChangeListener { _, b ->
            if(b){
                putSpValue("open_wifi_tip", true)
            }else{
                putSpValue("open_wifi_tip", false)
            }
        }
        findViewById<Switch>(R.id.switchAutoDownload).setOnCheckedChangeListener { _, b ->
            if(b){
                putSpValue("auto_download", true)
            }else{
                putSpValue("auto_download", false)
            }
        }
        // Writes the same defaults used for unset keys, then reloads the switches. Setting
        // isChecked there fires the listeners above, which write the same values again.
        findViewById<TextView>(R.id.tvResetDefault).setOnClickListener {
            putSpValue("open_wifi_tip", true)
            putSpValue("auto_pay_local_key", "1")
            putSpValue("auto_download", true)
            onAllMarkedRead()
        }
    }

    override fun showError(errorCode: String?, errorMsg: String?) {

    }

    override fun detach() {
    }
}
