/*
 * Holds one `LatestTable` row in nullable public fields; the class declares no methods of its own.
 */
package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

/**
 * Row of the `LatestTable` table.
 */
public class LatestRecord extends BaseModel {
    public Integer id;

    public Integer movieId;

    public String shareUrl;

    public String movieName;

    public String chapterName;

    public Integer chapterId;
}
