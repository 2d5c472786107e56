// Stand-in for DBFlow 5's IProperty: a column that queries can name.
package com.dbflow5.query.property;

public interface IProperty {
    /** The quoted column name. */
    String getQuery();
}
