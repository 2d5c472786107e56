/*
 * Handles a follow reply. It parses info.data as a ResultMessage with Gson2Json and, on status 1,
 * updates the button and movie.isFollow through the listener's fields. The message text decides
 * the direction: exactly "关注成功" takes the followed branch, and any other message with status 1
 * takes the unfollowed branch. The message is shown as a toast whatever the status.
 */
package com.solrelin.adapter

import android.content.Context
import android.widget.Toast
import com.solrelin.R
import com.solrelin.common.util.getSpValue
import com.solrelin.common.util.putSpValue
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ResultMessage
import com.solrelin.ui.dialog.ConfirmWithImageDialog
import com.solrelin.util.Gson2Json

internal class FollowResponseHandler constructor(private val listener: FollowClickListener) : (BaseResponseInfo) -> Unit {

    override fun invoke(info: BaseResponseInfo) {
        val message: ResultMessage = Gson2Json.instance.fromJson<ResultMessage>(info.data, ResultMessage::class.java)
        // A null status, or any value other than 1, changes neither the button nor isFollow, but
        // the toast still shows.
        if (message.status != null && message.status == 1) {
            if (message.message == "关注成功") {
                listener.view.background = AuthorSquareAdapter.resolveContext(listener.adapter).resources.getDrawable(R.drawable.bg_followed)
                listener.view.setTextColor(AuthorSquareAdapter.resolveContext(listener.adapter).resources.getColor(R.color.grayblack))
                listener.view.text = "已关注"
                listener.movie.isFollow = 1
                // The preference defaults to true, so the first successful follow shows the
                // dialog. The flag is written as false before the dialog is shown, so later
                // follows read false and skip it.
                if (listener.adapter.getActivity().getSpValue("show_attention_dialog", true)) {
                    listener.adapter.getActivity().putSpValue("show_attention_dialog", false)
                    ConfirmWithImageDialog(listener.adapter.getActivity() as Context, ConfirmWithImageDialog.Type.ATTENTION).show()
                }
            } else {
                listener.view.background = AuthorSquareAdapter.resolveContext(listener.adapter).resources.getDrawable(R.drawable.bg_unfollow)
                listener.view.setTextColor(AuthorSquareAdapter.resolveContext(listener.adapter).resources.getColor(R.color.textcommoncolor))
                listener.view.text = "关注"
                // Resetting isFollow makes the next tap send action 1 and makes later binds of
                // this row show the unfollow style.
                listener.movie.isFollow = 0
            }
        }
        Toast.makeText(AuthorSquareAdapter.resolveContext(listener.adapter), message.message, Toast.LENGTH_SHORT).show()
    }
}
