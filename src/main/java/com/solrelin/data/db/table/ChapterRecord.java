package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

/**
 * Row of `ChapterTable`, one downloaded chapter; written through ChapterTableAdapter.
 */
public class ChapterRecord extends BaseModel {

    public Integer id; //表記錄自增ID

    public String uid;          // 唯一標識字段

    public Integer worksId;     //作品id

    public String name;         //章節名稱

    public Integer chapterId;   //章節id

    public Integer hasFailure;  //是否下載失敗

    public Integer isFinished;  //是否下載完成

    public Integer totalCount;  //總圖片數

    public Integer isReading = 0;  //是否在閱讀中

    public Integer sortRank;        //排序字段

    public String reading;      //閱讀位置

}
