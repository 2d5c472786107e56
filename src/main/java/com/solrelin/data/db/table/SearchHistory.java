/*
 * Row of SearchHistoryTable; SearchHistoryAdapter stores movieName in the movie_name column.
 */
package com.solrelin.data.db.table;

public class SearchHistory extends com.dbflow5.structure.BaseModel {
    public Integer id;
    public String movieName;
}
