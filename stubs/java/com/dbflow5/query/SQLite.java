// Stand-in for DBFlow 5's SQLite: the start of a query.
package com.dbflow5.query;

public final class SQLite {
    private SQLite() {
    }

    public static Select select() {
        return new Select();
    }
}
