// Stand-in for DBFlow 5's DatabaseWrapper: the database that statements and queries run on.
package com.dbflow5.database;

public interface DatabaseWrapper {
    DatabaseStatement compileStatement(String rawQuery);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
