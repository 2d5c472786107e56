package com.solrelin.common.WheelView

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import com.solrelin.common.WheelView.bean.DateType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 底部日期选择弹窗：可选最近 yearLimit 年内的日期，上方显示按 messageFormat 格式化的当前选择，点“确定”回调 OnSureLisener
 */
class DatePickDialog(context: Context) : Dialog(context) {

    private var yearLimit = 10
    private var title: CharSequence? = null
    private var type = DateType.TYPE_ALL
    private var messageFormat = "yyyy-MM-dd HH:mm"
    private var onChangeLisener: OnChangeLisener? = null
    private var onSureLisener: OnSureLisener? = null

    fun setYearLimt(yearLimit: Int) {
        this.yearLimit = yearLimit
    }

    override fun setTitle(title: CharSequence?) {
        this.title = title
    }

    fun setType(type: DateType) {
        this.type = type
    }

    fun setMessageFormat(format: String) {
        messageFormat = format
    }

    fun setOnChangeLisener(listener: OnChangeLisener?) {
        onChangeLisener = listener
    }

    fun setOnSureLisener(listener: OnSureLisener?) {
        onSureLisener = listener
    }

    override fun show() {
        val format = SimpleDateFormat(messageFormat, Locale.getDefault())
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val titleView = TextView(context).apply {
            text = title
            gravity = Gravity.CENTER
        }
        val messageView = TextView(context).apply { gravity = Gravity.CENTER }
        val picker = DatePicker(context)
        val now = Calendar.getInstance()
        picker.maxDate = now.timeInMillis
        picker.minDate = (now.clone() as Calendar).apply { add(Calendar.YEAR, -yearLimit) }.timeInMillis
        fun selected(): Date = Calendar.getInstance().apply { set(picker.year, picker.month, picker.dayOfMonth, 0, 0, 0) }.time
        messageView.text = format.format(selected())
        picker.setOnDateChangedListener { _, _, _, _ ->
            messageView.text = format.format(selected())
            onChangeLisener?.onChanged(selected())
        }
        val sure = Button(context).apply {
            text = "确定"
            setOnClickListener {
                onSureLisener?.onSure(selected())
                dismiss()
            }
        }
        root.addView(titleView)
        root.addView(messageView)
        root.addView(picker)
        root.addView(sure)
        setContentView(root)
        window?.setGravity(Gravity.BOTTOM)
        super.show()
    }
}
