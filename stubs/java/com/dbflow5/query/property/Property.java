// Stand-in for DBFlow 5's Property: a typed column of a table.
package com.dbflow5.query.property;

import com.dbflow5.query.Operator;

public class Property<T> implements IProperty {
    private final Class<?> table;
    private final String name;

    public Property(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return "`" + name + "`";
    }

    /** The condition "column = value". */
    public Operator<T> eq(T value) {
        return new Operator<>(this, value);
    }
}
