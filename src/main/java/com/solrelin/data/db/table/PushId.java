/*
 * Holds an Integer id and pId, an int time and mId, and a String type.
 */
package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

public class PushId extends BaseModel {

    public Integer id;

    public Integer pId;     // 推送id

    public int time;

    public String type;

    public int mId;

}
