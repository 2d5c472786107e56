/*
 * Shows a chapter list in a bottom-left dialog. The rows come from the novel contents passed in,
 * or, when those are null or empty, from a chapter list fetched over the network. onCreate
 * inflates the layout and calls initViews, which attaches a ChapterAdapter, loads chapters and
 * wires the click handlers. Tapping a row reports it to the registered listener and dismisses the
 * dialog. The sort icon flips asc and reverses the chapters list that the network callback also
 * fills.
 */
package com.normelor.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.reflect.TypeToken
import com.solrelin.R
import com.solrelin.base.CommonUtils
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.entity.response.NovelContentBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.dialog.SizedDialog
import com.solrelin.util.Gson2Json
import com.normelor.adapter.ChapterAdapter

class ChapterListDialog(private val mContext:Context,private val chapterId:Int, private val novelContents:List<NovelContentBean>? = null):SizedDialog(mContext,Gravity.BOTTOM or Gravity.LEFT,R.style.Ani_left2right,true,0.8,1f) {

    interface OnChapterSelectedListener
    {
        // position is the row index in the current display order, so it differs after a sort
        // toggle, and chapterId is null if no item is found at that position.
        fun onChapterSelected(position: Int,chapterId: Int?)
    }

    private var listener: OnChapterSelectedListener? = null

    /**
     * Reversed in place by the sort toggle and replaced with a newly parsed list by the network
     * load.
     */
    private var chapters:MutableList<ChapterListBean> = mutableListOf()

    private var adapter: ChapterAdapter? = null

    /**
     * True means server order and false means reversed, and it is read again when a network
     * response arrives.
     */
    private var asc = true

    fun setOnChapterSelectedListener(listener: OnChapterSelectedListener)
    {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_chapter_list)

        initViews()

    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.rv_chapterlist).run {
            layoutManager = LinearLayoutManager(mContext)
        }

        // Starts with no rows; loadChapters later supplies them through setNewData.
        adapter = ChapterAdapter(R.layout.item_novelchapter, mutableListOf(), chapterId)

        findViewById<RecyclerView>(R.id.rv_chapterlist).run {
            adapter = this@ChapterListDialog.adapter
        }

        // Called only after the adapter is attached to the RecyclerView, because both branches
        // push their rows into it.
        loadChapters()

        adapter?.setOnItemClickListener { _, _, position ->
            listener?.run {
                onChapterSelected(position, adapter?.getItem(position)?.chapter_id)
            }
            dismiss()
        }
        findViewById<ImageView>(R.id.iv_sort).setOnClickListener {
            asc = !asc
            findViewById<ImageView>(R.id.iv_sort).setImageResource(if (asc) R.drawable.icon_sort else R.drawable.icon_reverse)

            chapters?.reverse()
            adapter?.notifyDataSetChanged()
        }
    }

    fun loadChapters()
    {
        // Each content becomes one row named after its novel, with curr_chapter as its chapter id,
        // so three contents show "当前 共3章".
        if (novelContents != null && novelContents.isNotEmpty()) {

            novelContents.forEach {
                var bean = ChapterListBean()
                bean.run {
                    name = it.novel_info.novel_name
                    moive_id = it.movies_id
                    chapter_id = it.curr_chapter
                    sortrank = it.sortrank
                }
                chapters.add(bean)
            }
            findViewById<TextView>(R.id.tv_chapter_num).run {
                text = "当前 共" + chapters?.size + "章"
            }

            adapter?.setNewData(chapters)
        }
        else {

            // Rows come from getChapterList on API service 2, mapped through ResultCheckFunction,
            // with errors passed to HttpResultFunction by onErrorResumeNext; the error callback
            // only prints the stack trace, so the list stays as it was.
            CommonUtils.subscribeWithCallbacks(
                RetrofitApi.instance.getApiService(2)
                    .getChapterList(chapterId)
                    .map(ResultCheckFunction())
                    .onErrorResumeNext(
                        HttpResultFunction()
                    ),
                { response ->

                    val info = response as BaseResponseInfo

                    Gson2Json.instance.run {
                        // Swaps in a new list object, so later sort toggles reverse this parsed
                        // list and not the earlier one.
                        chapters = fromJsonList<ChapterListBean>(
                            info.data,
                            object : TypeToken<List<ChapterListBean>>() {}.type
                        ).toMutableList()
                    }
                    // Keeps a descending choice made before the response arrived, since the parsed
                    // list comes in server order.
                    if (!asc) chapters.reverse()

                    findViewById<TextView>(R.id.tv_chapter_num).run {
                        text = "当前 共" + chapters.size + "章"
                    }
                    adapter?.setNewData(chapters)
                },
                { error ->

                    error?.run { printStackTrace() }

                })
        }
    }
}
