/*
 * Holds an Integer id and two strings, mainPage and banner.
 */
package com.solrelin.data.db.table;

import com.solrelin.base.BaseModel;

public class MainPageData extends BaseModel {

    public Integer id;

    public String mainPage;

    public String banner;

}
