/*
 * Shows one notification that the list screen passes under the "notification" extra. It fills the
 * header title and the title, time and content fields, and the back button closes the screen.
 */
package com.solrelin.ui.me.message.notification

import android.os.Bundle
import android.os.Parcelable
import com.solrelin.R
import com.solrelin.base.BaseActivity
import com.solrelin.data.entity.response.NotificationListBean
import kotlinx.android.synthetic.main.activity_notificationdetail.*

class NotificationActivity :BaseActivity(){

    override fun showError(title: String?, content: String?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_notificationdetail
    }

    override fun initData(state: Bundle?) {
       // Callers must put a NotificationListBean under "notification". If the extra is missing or
       // of another type, this cast throws.
       var notificationBean=intent.getParcelableExtra<Parcelable>("notification") as NotificationListBean
        tv_title.text=notificationBean.title
        iv_back.setOnClickListener {
           finish()
        }
        // The same title appears in both the header and the body.
        tv_notititle.text=notificationBean.title
        tv_time.text=notificationBean.time
        tv_content.text=notificationBean.content
    }

    override fun detach() {

    }
}
