/*
 * Holds one `HistoryTable` row as public boxed fields, so any column may be null; it declares no
 * methods.
 */
package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

/**
 * Row of the `HistoryTable` table.
 */
public class HistoryRecord extends BaseModel {
    public Integer id;

    public Integer movieId;

    public String movieName;

    public String moviePic;

    public Integer totalChapter;

    public Integer currentChapter;

    public Long recentTime;
}
