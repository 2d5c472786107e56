/*
 * Row of WorksTable mapped by WorksAdapter; every field except the primitive int type is a
 * reference and may be null.
 */
package com.solrelin.data.db.table;

public class Works2 extends com.dbflow5.structure.BaseModel {
    public Integer id;
    public String uid;
    public String coverUrl;
    public Integer worksId;
    public String worksName;
    public String readingIndex;
    public Integer hasFailure;
    public Integer isFinished;
    public Integer totalCount;
    public int type;
}
