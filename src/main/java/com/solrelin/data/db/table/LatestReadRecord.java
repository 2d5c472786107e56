/*
 * Holds one `LatestReadTable` row as public boxed fields, any of which may be null; it declares no
 * methods.
 */
package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

/**
 * Row of the `LatestReadTable` table.
 */
public class LatestReadRecord extends BaseModel {
    public Integer id;

    public Integer movieId;

    public String shareUrl;

    public String movieName;

    public String chapterName;

    public Integer chapterId;
}
