// Stand-in for DBFlow 5's DatabaseHolder: the list of the app's databases, filled by GeneratedDatabaseHolder.
package com.dbflow5.config;

import java.util.ArrayList;
import java.util.List;

public abstract class DatabaseHolder {
    private final List<DBFlowDatabase> databases = new ArrayList<>();

    protected void putDatabase(DBFlowDatabase database) {
        databases.add(database);
    }

    public List<DBFlowDatabase> getDatabases() {
        return databases;
    }
}
