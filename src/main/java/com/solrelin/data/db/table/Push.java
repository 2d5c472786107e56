/*
 * Holds an Integer id and an Integer pId.
 */
package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

public class Push extends BaseModel {

    public Integer id;

    public Integer pId;     // 推送id

}
