/*
 * Wraps every local database read and write the app makes through DBFlow, on top of SQLite, behind
 * one lazily created singleton. Each method builds a query against one table type, looks up that
 * table's database through FlowManager, and then inserts, updates or deletes rows. Most writes are
 * upserts: they look for a matching row first and then either insert a new model or change and
 * save the one they found. Queries on works and chapter rows filter on the uid of the signed-in
 * user, so MediaApplication.instance and its userInfo must be set before those calls. deleteWorks
 * also removes the downloaded files of each work from disk, and markChapterFinished posts a
 * DBUpdateEvent on the default EventBus.
 */
package com.solrelin.data.db

import com.solrelin.util.getResourceDir
import com.dbflow5.isNotNullOrEmpty
import com.dbflow5.config.FlowManager
import com.dbflow5.query.OperatorGroup
import com.dbflow5.query.SQLite
import com.dbflow5.structure.delete
import com.dbflow5.structure.insert
import com.dbflow5.structure.save
import com.solrelin.MediaApplication
import com.solrelin.data.db.table.CacheEntry
import com.solrelin.data.db.table.ChapterInfo2
import com.solrelin.data.db.table.ChapterRecord
import com.solrelin.data.db.table.ChapterTableAdapter
import com.solrelin.data.db.table.HistoryRecord
import com.solrelin.data.db.table.HistoryTableAdapter
import com.solrelin.data.db.table.LatestRecord
import com.solrelin.data.db.table.LatestTableAdapter
import com.solrelin.data.db.table.LocalCollectTableAdapter
import com.solrelin.data.db.table.Novel
import com.solrelin.data.db.table.NovelAdapter
import com.solrelin.data.db.table.Push
import com.solrelin.data.db.table.PushAdapter
import com.solrelin.data.db.table.PushId
import com.solrelin.data.db.table.ReadingHistoryAdapter
import com.solrelin.data.db.table.RedDot2
import com.solrelin.data.db.table.RedDotAdapter
import com.solrelin.data.db.table.SearchHistory
import com.solrelin.data.db.table.SearchHistoryAdapter
import com.solrelin.data.db.table.Works2
import com.solrelin.data.db.table.WorksAdapter
import com.solrelin.data.entity.DBUpdateEvent
import com.solrelin.data.entity.FromStrBean
import com.solrelin.data.entity.LatestChapterBean
import com.solrelin.data.entity.SearchHistoryBean
import com.solrelin.ui.download.Chapter
import com.solrelin.ui.download.DownloadProgress
import com.solrelin.ui.download.DownloadingList
import com.solrelin.ui.download.Works
import com.solrelin.util.AppConfig
import com.solrelin.util.DateUtils
import com.solrelin.util.Logger
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * The constructor is private, so the companion's instance is the only way to reach these methods.
 */
class DBTool private constructor() {

   /**
    * Upsert keyed on the name column: the first call for a key inserts RedDot2(key, value), and
    * later calls overwrite only the status column of that row.
    */
   fun putSetting(
       key: String,
       value: String,
   ) {
       val setting = SQLite.select().from(RedDot2::class.java).where(RedDotAdapter.nameColumn.eq(key)).querySingle(FlowManager.getDatabaseForTable(RedDot2::class.java))
       if (setting == null) {
           FlowManager.modelAdapter(RedDot2::class.java).insert(RedDot2(key, value), FlowManager.getDatabaseForTable(RedDot2::class.java))
       } else {
           setting.status = value
           FlowManager.modelAdapter(RedDot2::class.java).update(setting, FlowManager.getDatabaseForTable(RedDot2::class.java))
       }
   }

   fun saveLocalCollect(table: ChapterInfo2) {
       upsertLocalCollect(table)
   }

   /**
    * A row counts as the same entry when its movieId equals record.pageWidth and its isHistory
    * equals record.isRead, so one collect row and one history row can exist for the same id. When
    * a match exists, its sequence is copied onto the incoming record before the update, so the
    * stored sequence value is kept rather than the caller's.
    */
   private fun upsertLocalCollect(record: ChapterInfo2) {
       val existing = SQLite.select().from(ChapterInfo2::class.java)
           .where(
               OperatorGroup.clause(
                   LocalCollectTableAdapter.movieId.eq(record.pageWidth),
                   LocalCollectTableAdapter.isHistory.eq(record.isRead)
               )
           )
           .querySingle(FlowManager.getDatabaseForTable(ChapterInfo2::class.java))
       if (existing == null) {
           FlowManager.modelAdapter(ChapterInfo2::class.java).insert(record, FlowManager.getDatabaseForTable(ChapterInfo2::class.java))
       } else {
           record.sequence = existing.sequence
           FlowManager.modelAdapter(ChapterInfo2::class.java).update(record, FlowManager.getDatabaseForTable(ChapterInfo2::class.java))
       }
   }

   /**
    * A nonzero i, or history set to true, filters on type == i. Only i == 0 with history false
    * widens the filter to types 0, 1 and 3. For example, (0, false) returns types 0, 1 and 3,
    * while (0, true) returns type 0 only. Rows come back newest first because orderBy on id1 is
    * given ascending = false.
    */
   fun queryLocalCollects(
       i: Int,
       history: Boolean,
       offset: Long,
       limit: Long
   ): List<ChapterInfo2> = if (i != 0 || history) {
       SQLite.select().from(ChapterInfo2::class.java)
           .where(
               OperatorGroup.clause(
                   LocalCollectTableAdapter.isHistory.eq(history),
                   LocalCollectTableAdapter.type.eq(i)
               )
           )
           .orderBy(LocalCollectTableAdapter.id1, false)
           .queryList(FlowManager.getDatabaseForTable(ChapterInfo2::class.java))
   } else {
       SQLite.select().from(ChapterInfo2::class.java)
           .where(
               OperatorGroup.clause(
                   LocalCollectTableAdapter.isHistory.eq(history),
                   LocalCollectTableAdapter.type.eq(0)
                       .or(LocalCollectTableAdapter.type.eq(1))
                       .or(LocalCollectTableAdapter.type.eq(3))
               )
           )
           .orderBy(LocalCollectTableAdapter.id1, false)
           .queryList(FlowManager.getDatabaseForTable(ChapterInfo2::class.java))
   }

   fun queryAllLocalCollects(): List<ChapterInfo2> = SQLite.select().from(ChapterInfo2::class.java).queryList(FlowManager.getDatabaseForTable(ChapterInfo2::class.java))

   /**
    * Loads every row with the given isHistory value and deletes them one at a time through the
    * model adapter, so each delete is a separate statement.
    */
   fun deleteLocalCollects(isHistory: Boolean) {
       SQLite.select().from(ChapterInfo2::class.java)
           .where(LocalCollectTableAdapter.isHistory.eq(isHistory))
           .queryList(FlowManager.getDatabaseForTable(ChapterInfo2::class.java)).let {
               for (chapterInfo2 in it) {
                   FlowManager.modelAdapter(ChapterInfo2::class.java).delete(chapterInfo2,FlowManager.getDatabaseForTable(ChapterInfo2::class.java))
               }
           }
   }

   /**
    * Deletes at most one row, the first that matches movieId == i and isHistory == v. When nothing
    * matches, nothing happens.
    */
   fun setLocalCollectFlag(
       i: Int,
       v: Boolean = false,
   ) {
       SQLite.select().from(ChapterInfo2::class.java)
           .where(
               OperatorGroup.clause(
                   LocalCollectTableAdapter.movieId.eq(i),
                   LocalCollectTableAdapter.isHistory.eq(v)
               )
           )
           .querySingle(FlowManager.getDatabaseForTable(ChapterInfo2::class.java))?.let {
               FlowManager.modelAdapter(ChapterInfo2::class.java).delete(it,FlowManager.getDatabaseForTable(ChapterInfo2::class.java))
           }
   }

   /**
    * LatestRecord is used as a single-row table. The first row found, with no filter, is
    * overwritten with all five values, and a new row is inserted only when the table is empty.
    */
   fun saveLatestRead(
       chapterName: String?,
       movieId: Int,
       chapterId: Int,
       shareUrl: String?,
       movieName: String?
   ) {
       SQLite.select().from(LatestRecord::class.java)
           .querySingle(FlowManager.getDatabaseForTable(LatestRecord::class.java))?.let {
               it.shareUrl = shareUrl
               it.chapterName = chapterName
               it.chapterId = chapterId
               it.movieId = movieId
               it.movieName = movieName
               it.save()
           } ?: run {
           val url =
               LatestRecord().apply {
                   this.chapterName = chapterName
                   this.chapterId = chapterId
                   this.movieId = movieId
                   this.shareUrl = shareUrl
                   this.movieName = movieName
               }
           url.insert()
       }
   }

   /**
    * When no LatestRecord exists, the bean is still returned, just with none of its fields set, so
    * callers never get null.
    */
   fun getLatestReadBean(): LatestChapterBean {
       val latestRecord = SQLite.select().from(LatestRecord::class.java).querySingle(FlowManager.getDatabaseForTable(LatestRecord::class.java))
       return LatestChapterBean().apply {
           latestRecord?.let {
               chapter_id = it.chapterId
               chapter_name = it.chapterName
               movie_id = it.movieId
               share_url = it.shareUrl
               name = it.movieName
           }
       }
   }

   /**
    * Unlike getLatestReadBean, this looks the row up by movie id and returns null when nothing
    * matches.
    */
   fun findLatestRead(i: Int): LatestRecord? = SQLite.select().from(LatestRecord::class.java).where(LatestTableAdapter.MOVIE_ID.eq(i)).querySingle(FlowManager.getDatabaseForTable(LatestRecord::class.java))

   fun findMovieFolder(i: Int): HistoryRecord? =
       SQLite.select()
           .from(HistoryRecord::class.java)
           .where(HistoryTableAdapter.MOVIE_ID.eq(i))
           .querySingle(FlowManager.getDatabaseForTable(HistoryRecord::class.java))

   /**
    * Inserts without first checking for an existing row for the same movie id, and findMovieFolder
    * returns only a single match.
    */
   fun saveMovieFolder(i: Int, name: String) {
      val recorder =  HistoryRecord().apply {
           movieId = i
           movieName = name
       }
       recorder.insert()
   }

   /**
    * Duplicate names are ignored, so each search term is stored once and keeps its original id.
    */
   fun addSearchHistory(movieName: String) {
       val record = SQLite.select().from(SearchHistory::class.java).where(SearchHistoryAdapter.movieNameColumn.eq(movieName)).querySingle(FlowManager.getDatabaseForTable(SearchHistory::class.java))
       if (record != null) {
           return
       }
       val search =
           SearchHistory().apply {
               this.movieName = movieName
           }
       search.insert()
   }

   fun clearSearchHistory() {
       SQLite.select().from(SearchHistory::class).queryList(FlowManager.getDatabaseForTable(SearchHistory::class.java)).let {
           for (search in it) {
               search.delete()
           }
       }
   }

   fun getSearchHistory(): List<SearchHistoryBean> {
       val result =  arrayListOf<SearchHistoryBean>()
       // Orders by id descending and caps the result at 10, so the 10 most recently added terms
       // come first.
       val list = SQLite.select().from(SearchHistory::class.java).orderBy(SearchHistoryAdapter.idColumn, false).limit(10L).queryList(FlowManager.getDatabaseForTable(SearchHistory::class.java))
       if (list.isNotEmpty()) {
           list?.let {
               for (i in it.indices) {
                   val movieName = it[i].movieName
                   // Entries for which isNotNullOrEmpty returns false are dropped, so the result can be
                   // shorter than 10.
                   if (movieName.isNotNullOrEmpty()) {
                       result.add(SearchHistoryBean(movieName))
                   }
               }
           }
       }
       return result
   }

   /**
    * Inserts a Push row on every call, even when one already exists. isWatched only checks whether
    * some row with that pId exists.
    */
   fun saveWatched(i: Int) {
       Push().apply { this.pId = i }.insert()
   }

   fun isWatched(i: Int): Boolean = SQLite.select().from(Push::class.java).where(PushAdapter.pId.eq(i)).querySingle(FlowManager.getDatabaseForTable(Push::class.java)) != null

   /**
    * Only the first PushId row is read or written, because the query has no filter. An update
    * refreshes the time, pId and type but leaves the stored mId unchanged.
    */
   fun saveFromStr(
       mId: Int,
       pId: Int,
       type: String,
   ) {
       val record = SQLite.select().from(PushId::class.java).querySingle(FlowManager.getDatabaseForTable(PushId::class.java))
       Logger.logDebugWithTag("insertFromStr", "init data$record")
       if (record == null) {
           PushId().apply {
               this.pId = pId
               this.type = type
               this.mId = mId
               // The time is stored as whole seconds, truncated to Int, so that getFromStr can
               // subtract it from the current time.
               time = DateUtils.currentTimeSeconds().toInt()
           }.insert()
           Logger.logDebugWithTag("insertFromStr", "create one data")
       } else {
           record.time = DateUtils.currentTimeSeconds().toInt()
           record.pId = pId
           record.type = type
           record.save()
           Logger.logDebugWithTag("insertFromStr", "update one data")
       }
   }

   /**
    * Returns null when no row exists or when the row is older than
    * AppConfig.defaultAutoTimeSeconds. For example, a row saved 500 seconds ago is returned only
    * if that limit is at least 500. pId is force-unwrapped, so a stored null pId throws.
    */
   fun getFromStr(): FromStrBean? {
       val record = SQLite.select().from(PushId::class.java).querySingle(FlowManager.getDatabaseForTable(PushId::class.java))
       val result = if (record == null || DateUtils.currentTimeSeconds().toInt() - record.time > AppConfig.defaultAutoTimeSeconds) {
           null
       } else {
           Logger.logDebugWithTag("insertFromStr", "get one data")
           FromStrBean(record.type, record.pId!!)
       }
       return result
   }

   /**
    * The novel id is written into the rank column, and the lookup uses
    * ReadingHistoryAdapter.novelIdColumn. charIndex is stored as text in label, so a null
    * charIndex is stored as "null", which getProgress later reads back as 0.
    */
   fun saveProgress(
       novelId: Int,
       charIndex: Int?,
       priority: Int,
   ) {
       val url = SQLite.select().from(CacheEntry::class).where(ReadingHistoryAdapter.novelIdColumn.eq(novelId)).querySingle(FlowManager.getDatabaseForTable(CacheEntry::class.java))
       if (url == null) {
           CacheEntry().apply {
                   this.rank = novelId
                   this.priority = priority
                   this.label = "$charIndex"
               }.insert()
       } else {
           url.label = "$charIndex"
           url.priority = priority
           url.save()
       }
   }

   /**
    * The result depends only on novelId; the charIndex argument is not read. A label of "120"
    * returns 120.
    */
   fun getProgress(
       novelId: Int,
       charIndex: Int,
   ): Int {
       val url = SQLite.select().from(CacheEntry::class).where(ReadingHistoryAdapter.novelIdColumn.eq(novelId)).querySingle(FlowManager.getDatabaseForTable(CacheEntry::class.java))
       // label is parsed with toIntOrNull, so any text that is not a whole number gives 0. A
       // missing row or a null label gives 0.
       return url?.let {
           (it.label?.toIntOrNull() ?: 0)
       } ?: 0
   }

   /**
    * Returns the priority stored by saveProgress, or 0 when the novel has no row.
    */
   fun getProgressStatus(novelId: Int): Int = SQLite.select().from(CacheEntry::class).where(ReadingHistoryAdapter.novelIdColumn.eq(novelId)).querySingle(FlowManager.getDatabaseForTable(CacheEntry::class.java))?.priority ?: 0

   /**
    * v selects isFinished 1 or 0. i == -1 applies no type filter, i == 2 or 4 matches that type
    * exactly, and any other i matches types 1, 3 and 0. For example, i = 5 returns the same rows
    * as i = 0. Every branch is limited to the current uid, and the !! calls throw if the
    * application instance or its userInfo is null.
    */
   fun queryWorks(
       v: Boolean,
       i: Int,
   ): List<Works2> =
       if (i == -1) {
           SQLite.select()
               .from(Works2::class.java)
               .where(WorksAdapter.isFinishedColumn.eq(if (v) 1 else 0))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .queryList(FlowManager.getDatabaseForTable(Works2::class.java))
       } else if (i == 2 || i == 4) {
           SQLite.select()
               .from(Works2::class.java)
               .where(WorksAdapter.isFinishedColumn.eq(if (v) 1 else 0))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .and(WorksAdapter.typeColumn.eq(i))
               .queryList(FlowManager.getDatabaseForTable(Works2::class.java))
       } else {
           SQLite.select()
               .from(Works2::class.java)
               .where(WorksAdapter.isFinishedColumn.eq(if (v) 1 else 0))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .and(
                   WorksAdapter.typeColumn.eq(1)
                       .or(WorksAdapter.typeColumn.eq(3))
                       .or(WorksAdapter.typeColumn.eq(0))
               )
               .queryList(FlowManager.getDatabaseForTable(Works2::class.java))
       }

   fun getAllWorks(): List<Works2> = SQLite.select().from(Works2::class.java).where(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid)).queryList(FlowManager.getDatabaseForTable(Works2::class.java))

   fun findWork(i: Int): Works2? =
       SQLite.select()
           .from(Works2::class.java)
           .where(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
           .and(WorksAdapter.worksIdColumn.eq(i))
           .querySingle(FlowManager.getDatabaseForTable(Works2::class.java))

   /**
    * On insert, all given fields are stored. On update, only isFinished is replaced, and
    * totalCount is added to the stored count instead of replacing it: a stored 5 plus a passed 3
    * gives 8. The name, cover and type of an existing row are not changed.
    */
   fun saveWork(
       worksName: String?,
       worksId: Int,
       coverUrl: String,
       totalCount: Int,
       type: Int = 0,
       isFinished: Int = 0,
   ) {
       val record =
           SQLite.select()
               .from(Works2::class.java)
               .where(WorksAdapter.worksIdColumn.eq(worksId))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .querySingle(FlowManager.getDatabaseForTable(Works2::class.java))
       if (record == null) {
          val works2 = Works2().apply {
               this.worksId = worksId
               uid = MediaApplication.instance!!.userInfo!!.uid
               // worksName is set only when isNotNullOrEmpty accepts it.
               if (worksName.isNotNullOrEmpty()) {
                   this.worksName = worksName
               }
               this.coverUrl = coverUrl
               this.totalCount = totalCount
               this.isFinished = isFinished
               this.type = type
           }
           // insert() returns the insert result, which is written to the error log together with
           // the works id.
           Logger.logError("$worksId,save:${works2.insert()}")
       } else {
           record.isFinished = isFinished
           record.totalCount = record.totalCount + totalCount
           record.save()
       }
   }

   /**
    * Each id is handled on its own. The works row is matched by id and current uid, while the
    * chapter rows are matched by works id alone. Files are removed only when a works row was
    * found, because its type and worksId are needed to build the resource directory path.
    */
   fun deleteWorks(works: List<Int>) {
       for (id in works) {
           val record = SQLite.select().from(Works2::class.java).where(WorksAdapter.worksIdColumn.eq(id)).and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid)).querySingle(FlowManager.getDatabaseForTable(Works2::class.java))
           if (record != null) {
               record.delete()
           }
           val workList = SQLite.select().from(ChapterRecord::class.java).where(ChapterTableAdapter.WORKS_ID.eq(id)).queryList(FlowManager.getDatabaseForTable(ChapterRecord::class.java))
           if (workList != null) {
               for (chapter in workList) {
                  chapter.delete()
               }
           }
           // remove the downloaded files of this work
           record?.let { deleteDirectory(File(getResourceDir(it.type, it.worksId!!).toString())) }
       }
   }

    /**
     * Walks the tree depth first: it deletes plain files and prints each result, recurses into
     * subdirectories, and finally deletes the directory itself once it has been emptied. The
     * method returns true whatever the individual deletes report, and a path that does not exist
     * is left alone.
     */
    fun deleteDirectory(path: File): Boolean {
        if (path.exists()) {
            val files = path.listFiles()
            for (file in files!!) {
                if (file.isDirectory()) {
                    deleteDirectory(file)
                } else {
                    val delete = file.delete()
                    val s: String = "文件: " + file.path + "删除成功？" + delete
                    println(s)
                }
            }
            path.delete()
        }

        return true
    }

   /**
    * worksID arrives as a string and is parsed with toInt, so a value that is not a number throws
    * NumberFormatException before any query runs.
    */
   fun updateWorkStatus(
       worksID: String,
       isFinish: Boolean,
   ) {
       val record =
           SQLite.select()
               .from(Works2::class.java)
               .where(WorksAdapter.worksIdColumn.eq(worksID.toInt()))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .querySingle(FlowManager.getDatabaseForTable(Works2::class.java))
       if (record != null) {
           if (isFinish) {
               record.isFinished = 1
           } else {
               record.isFinished = 0
           }
           record.save()
       } else {
           Logger.logError("works $worksID is update error,because it is not exits")
       }
   }

   /**
    * Stores the given text in readingIndex of the current user's works row. If the row is missing,
    * nothing is written.
    */
   private fun updateWorkRemark(
       i: Int,
       readingIndex: String,
   ) {
       val record = SQLite.select().from(Works2::class.java).where(WorksAdapter.worksIdColumn.eq(i)).and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid)).querySingle(FlowManager.getDatabaseForTable(Works2::class.java))
       if (record != null) {
           record.readingIndex = readingIndex
           record.save()
       }
   }

   /**
    * The chapter fields and hasFailure = 1 go into a new ChapterRecord. The existence check only
    * decides whether that new object is saved or inserted; nothing is copied from the stored row.
    */
   fun saveChapter(chapter: Chapter) {
       val record =
           SQLite.select().from(ChapterRecord::class.java).where(ChapterTableAdapter.CHAPTER_ID.eq(chapter.id)).and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid)).querySingle(FlowManager.getDatabaseForTable(ChapterRecord::class.java))
      val r =  ChapterRecord().apply {
           chapterId = chapter.id
           worksId = chapter.movieID.toInt()
           name = chapter.name
           hasFailure = 1
           uid = (MediaApplication.instance!!.userInfo!!.uid)
       }
       if (record != null) {
           r.save()
       } else {
           r.insert()
       }
   }

   /**
    * Sets isFinished on the matching chapter of the current user. markChapterFinished sets
    * isReading instead, and queryChapters filters on isFinished.
    */
   fun markChapterRead(i: Int) {
       val record = SQLite.select().from(ChapterRecord::class.java).where(ChapterTableAdapter.CHAPTER_ID.eq(i)).and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid)).querySingle(FlowManager.getDatabaseForTable(ChapterRecord::class.java))
       if (record != null) {
           record.isFinished = 1
           record.save()
       } else {
           Logger.logError(" chapter $i is update error,because it is not exits")
       }
   }

   /**
    * The order matters: the row must be saved with isReading = 1 before the follow-up query runs,
    * so that the query can find it.
    */
   fun markChapterFinished(i: Int) {
       val record =
           SQLite.select().from(ChapterRecord::class.java)
               .where(ChapterTableAdapter.CHAPTER_ID.eq(i))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .querySingle(FlowManager.getDatabaseForTable(ChapterRecord::class.java))
       if (record != null) {
           record.isReading = 1
           record.save()
           // the reading chapter with the highest sort rank becomes the work's remark
           val url =
               SQLite.select().from(ChapterRecord::class.java)
                   .where(
                       OperatorGroup.clause(
                           ChapterTableAdapter.IS_READING.eq(1),
                           ChapterTableAdapter.WORKS_ID.eq(record.worksId),
                           WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid)
                       )
                   )
                   .orderBy(ChapterTableAdapter.SORT_RANK, false).limit(1L)
                   .querySingle(FlowManager.getDatabaseForTable(ChapterRecord::class.java))!!
           // The query is limited to this chapter's works, so the remark goes to this chapter's
           // works, taken from its highest-ranked reading chapter for this uid. The row just
           // marked above matches the query, so a result is expected.
           updateWorkRemark(url.worksId!!, url.name!!)
           // Listeners receive the works id, the chapter id passed in and the chapter's name,
           // after the works remark has been written.
           EventBus.getDefault().post(DBUpdateEvent(url.worksId!!, i, record.name!!))
       } else {
           Logger.logError(" chapter $i is update error,because it is not exits")
       }
   }

   /**
    * When u is 0 or 1, only chapters whose isFinished equals u are returned, sorted by chapter id
    * in ascending order if p is true and descending otherwise. Any other u, including the default
    * -1, returns all chapters of works i for the uid with no ordering.
    */
   fun queryChapters(
       i: Int,
       u: Int = -1,
       p: Boolean = true,
   ): List<ChapterRecord> =
       if (!(u == 1 || u == 0)) {
           SQLite.select().from(ChapterRecord::class.java).where(ChapterTableAdapter.WORKS_ID.eq(i))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .queryList(FlowManager.getDatabaseForTable(ChapterRecord::class.java))
       } else {
           SQLite.select()
               .from(ChapterRecord::class.java)
               .where(ChapterTableAdapter.WORKS_ID.eq(i))
               .and(ChapterTableAdapter.IS_FINISHED.eq(u))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .orderBy(ChapterTableAdapter.CHAPTER_ID, p)
               .queryList(FlowManager.getDatabaseForTable(ChapterRecord::class.java))
       }

   /**
    * Each item in tasks.data becomes one chapter row, and totalCount records the size of its
    * chapter_list. Without a progress argument, or when its type is not 2, the row is unfinished
    * and keeps its own movie id. With type 2, the works id comes from progress and reading comes
    * from the first chapter_list entry, which must exist and be a DownloadingList or the cast
    * throws.
    */
   fun saveChapters(
       tasks: Works,
       progress: DownloadProgress? = null,
   ) {
       for (mc in tasks.data) {
           val record =
              ChapterRecord().apply {
                   worksId = mc.movieID.toInt()
                   chapterId = mc.id
                   name = mc.name
                   totalCount = mc.chapter_list.size
                   if (progress == null || progress.type != 2) {
                       worksId = mc.movieID.toInt()
                       isFinished = 0
                   } else {
                       worksId = progress.movieID.toInt()
                       reading = (mc.chapter_list[0] as DownloadingList).reading
                       isFinished = 1
                   }
                   hasFailure = 0
                   sortRank = mc.sortrank
                   uid = MediaApplication.instance!!.userInfo!!.uid
               }
           // The lookup by chapter id and uid decides only between insert and save for the freshly
           // built record; the stored row's values are not reused.
           SQLite.select()
               .from(ChapterRecord::class.java)
               .where(ChapterTableAdapter.CHAPTER_ID.eq(mc.id))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .querySingle(FlowManager.getDatabaseForTable(ChapterRecord::class.java)).apply {
                   if (this == null) {
                       record.insert()
                   } else {
                       record.save()
                   }
               }

       }
   }


   /**
    * This is the type-2 path of saveChapters for the Novel table. progress must be non-null, every
    * row is stored as finished, and the works id set first is overwritten by the one from
    * progress.
    */
   fun saveNovelChapters(
       tasks: Works,
       progress: DownloadProgress?,
   ) {
       for (mc in tasks.data) {
           val record = Novel().apply {
                   worksId = mc.movieID.toInt()
                   chapterId = mc.id
                   name = mc.name
                   totalCount = mc.chapter_list.size
                   worksId = progress!!.movieID.toInt()
                   reading = (mc.chapter_list[0] as DownloadingList).reading
                   isFinished = 1
                   hasFailure = 0
                   sortRank = mc.sortrank
                   uid = MediaApplication.instance!!.userInfo!!.uid
               }
           SQLite.select()
               .from(Novel::class.java)
               .where(NovelAdapter.chapterId.eq(mc.id))
               .and(WorksAdapter.uidColumn.eq(MediaApplication.instance!!.userInfo!!.uid))
               .querySingle(FlowManager.getDatabaseForTable(Novel::class.java)).apply {
                   if (this == null) {
                       record.insert()
                   } else {
                       record.save()
                   }
               }




       }
   }


   /**
    * Mirrors queryChapters on the Novel table: u of 0 or 1 filters on isFinished and sorts by
    * chapter id, with p choosing ascending order. Any other u returns every novel chapter of works
    * i for the current uid.
    */
   fun queryNovelChapters(
       i: Int,
       u: Int = -1,
       p: Boolean = true,
   ): List<Novel> {
       return if (u == 1 || u == 0) {
           SQLite.select()
               .from(Novel::class.java)
               .where(NovelAdapter.worksId.eq(i))
               .and(NovelAdapter.isFinished.eq(u))
               .and(NovelAdapter.uid.eq(MediaApplication.instance!!.userInfo!!.uid))
               .orderBy(NovelAdapter.chapterId, p)
               .queryList(FlowManager.getDatabaseForTable(Novel::class.java))
       } else {
           SQLite.select()
               .from(Novel::class.java)
               .where(NovelAdapter.worksId.eq(i))
               .and(NovelAdapter.uid.eq(MediaApplication.instance!!.userInfo!!.uid))
               .queryList(FlowManager.getDatabaseForTable(Novel::class.java))
       }
   }

                                   companion object {
                                       /**
                                        * The first access builds the instance under a lock,
                                        * because of SYNCHRONIZED mode, and every later access
                                        * returns that same object.
                                        */
                                       val instance: DBTool by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                                            DBTool()
                                       }
                                   }
}
