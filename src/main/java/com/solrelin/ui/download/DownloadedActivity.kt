/*
 * Shows the downloaded chapters of one work and opens a tapped chapter in the screen that matches
 * the work type. initData reads type, works_id and name from the intent and loads chapters from
 * DBTool: novel chapters when type is 2, other chapters otherwise. It then fetches the work's full
 * chapter list over the network and hides the download-more entry when the counts match. EventBus
 * events mark chapters as read from registration in initData until onDestroy.
 */
package com.solrelin.ui.download

import com.solrelin.util.getResourceDir
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.solrelin.R
import com.solrelin.adapter.DownloadedChapterAdapter
import com.solrelin.base.BaseActivity
import com.solrelin.base.CommonUtils
import com.solrelin.data.db.DBTool
import com.solrelin.data.entity.DBUpdateEvent
import com.solrelin.data.entity.response.BaseResponseInfo
import com.solrelin.data.entity.response.ChapterListBean
import com.solrelin.data.net.HttpResultFunction
import com.solrelin.data.net.ResultCheckFunction
import com.solrelin.data.net.RetrofitApi
import com.solrelin.ui.play.playroll.PlayRollLocalActivity
import com.solrelin.ui.reading.BookReadingActivity
import com.solrelin.ui.videodetail.VideoDetailActivity
import com.solrelin.util.Gson2Json
import com.solrelin.util.NetworkUtil
import kotlinx.android.synthetic.main.activity_downloaded_chapter.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class DownloadedActivity: BaseActivity() {
    /**
     * Work type from the intent: 2 picks novel chapters and the book reader, 4 the video detail
     * screen, and any other value the local playroll player.
     */
    var type:Int=0
    var worksId: String? = null
    private  lateinit var adapter:DownloadedChapterAdapter
    override fun getLayoutId(): Int = R.layout.activity_downloaded_chapter
    private var title:String=""
    private var summary:String=""


    override fun detach() {
    }

    override fun showError(err: String?, throwable: String?) {
    }
    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        type =intent.getIntExtra("type", 0)
        worksId = intent.getStringExtra("works_id")
        title = intent.getStringExtra("name")
        // Every later step parses worksId with toInt, so without it the screen closes at once.
        if(worksId==null){
            finish()
            return
        }
        tv_title.text=title
        summary=getResourceDir(type,worksId!!.toInt())
        var list=ArrayList<DownloadedChapter>()
        if (type==2){
            DBTool.instance.queryNovelChapters(worksId!!.toInt(),1).forEach {
                // A null isReading from the database is treated as 0.
                list.add(DownloadedChapter(it.name,it.chapterId,it.isReading?:0))
            }
        }else {
            DBTool.instance.queryChapters(worksId!!.toInt(),1).forEach {
                list.add(DownloadedChapter(it.name,it.chapterId,it.isReading?:0))
            }
        }

        rvDownloaded.layoutManager=LinearLayoutManager(this)
        adapter = DownloadedChapterAdapter(summary, R.layout.item_download_chapter, list,type)
        rvDownloaded.adapter = adapter

        // The position indexes the same list given to the adapter, so the chapter ID and title
        // come from the tapped row.
        adapter.setOnItemClickListener { _, view, position ->
            val intent =
                     (if (type == 2) { Intent(this, BookReadingActivity::class.java)  }
                      else if (type==4) {
                            Intent( this, VideoDetailActivity::class.java)
                         }
                       else {
                            Intent(this, PlayRollLocalActivity::class.java)
                          }
                      )
            // The work ID is sent under both the movie_id and novel_id keys, whichever screen is
            // chosen.
            intent.putExtra("movie_id", worksId!!.toInt())
            intent.putExtra("novel_id", worksId!!.toInt())
            intent.putExtra("is_local",true)
            intent.putExtra("chapter_id",list[position].id)
            intent.putExtra("title", list[position].name)
            intent.putExtra("index", position)
            startActivity(intent)
        }
        llDownloadMore.setOnClickListener {
            // Choosing more downloads needs the network; offline, the click only shows a
            // network-error toast.
            if(!NetworkUtil.isNetworkConnected()){
                CommonUtils.showToast(this, "当前网络异常")
                return@setOnClickListener
            }
            val intent =
                    Intent( this, DownloadCheckActivity::class.java)
            // Here works_id stays a String, unlike the Int IDs sent to the chapter screens.
            intent.putExtra("works_id",worksId)
            intent.putExtra("is_net",true)
            startActivity(intent)
        }
        // worksId is non-null here, so toString gives the ID itself.
        getList(worksId.toString())
    }

    // Hides the "download more" entry when every chapter of the work is already downloaded
    private fun getList(id: String) {

            // Requests the full chapter list from API service 2; ResultCheckFunction maps each
            // result and HttpResultFunction supplies the stream to continue with on error.
            CommonUtils.subscribeWithCallbacks(
                RetrofitApi.instance.getApiService(2).getChapterList(id.toInt())
                    .map(ResultCheckFunction())
                    .onErrorResumeNext(HttpResultFunction())
                , {
                   val data= Gson2Json.instance.fromJsonArrayList<ChapterListBean>((it as BaseResponseInfo).data,
                       ChapterListType().type)
                    // Only the sizes are compared: 12 remote and 12 downloaded chapters hide the
                    // entry, while 12 against 9 keeps it visible.
                    if(data.size==adapter.data.size){
                        llDownloadMore.visibility= View.GONE
                    }

                }, {
                    // A failure is only printed, so the download-more entry stays visible.
                    it?.printStackTrace()
                }
            )

    }

    @Subscribe
    fun updateChapterReading(update: DBUpdateEvent) {
        // Marks the chapter whose ID matches the event as read (1); an unknown ID changes nothing,
        // but the whole list is still redrawn.
        adapter.data.find { it.id == update.chapterID }?.isReading = 1
        adapter.notifyDataSetChanged()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the subscriber added in initData so events stop reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }
}
