package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

/**
 * Row of `NovelTable`. isReading starts at 0, while the other Integer fields start as null.
 */
public class Novel extends BaseModel {

    public Integer id; //表記錄自增ID

    public String uid;          // 唯一標識字段

    public Integer worksId;     //作品id

    public String name;         //作品名稱

    public Integer chapterId;   //當前章節

    public Integer hasFailure;  //是否有失敗

    public Integer isFinished;  //作品是否已完結

    public Integer totalCount;  //總章節

    public Integer isReading = 0;  //是否在閱讀中

    public Integer sortRank;        //排序字段

    public String reading;      //閱讀章節名稱

}
