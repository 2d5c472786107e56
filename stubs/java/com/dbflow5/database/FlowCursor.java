// Stand-in for DBFlow 5's FlowCursor: a cursor with null-safe column readers.
package com.dbflow5.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    /** The column's text, or null when the column is missing or NULL. */
    public String a(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? getString(index) : null;
    }

    /** The column's int, or defValue when the column is missing or NULL. */
    public Integer a(String columnName, Integer defValue) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? Integer.valueOf(getInt(index)) : defValue;
    }

    /** The column's long, or defValue when the column is missing or NULL. */
    public Long a(String columnName, Long defValue) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? Long.valueOf(getLong(index)) : defValue;
    }

    /** The column's int, or 0 when the column is missing or NULL. */
    public int b(String columnName) {
        int index = getColumnIndex(columnName);
        return index != -1 && !isNull(index) ? getInt(index) : 0;
    }

    /** The column at index read as a boolean stored as 1 or 0. */
    public boolean c(int index) {
        return getInt(index) == 1;
    }
}
