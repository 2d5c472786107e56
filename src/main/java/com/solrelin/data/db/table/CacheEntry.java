/*
 * Holds a nullable Integer key, a String label, and two int values, priority and rank.
 */
package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

public class CacheEntry extends BaseModel {

    public Integer key;

    public String label;

    public int priority;

    public int rank;

}
