// Stand-in for DBFlow 5's FlowManager: finds the database and the adapter of a model class.
package com.dbflow5.config;

import android.content.Context;
import android.util.Log;

import com.dbflow5.adapter.ModelAdapter;

import java.util.List;

public final class FlowManager {
    private static List<DBFlowDatabase> databases;

    private FlowManager() {
    }

    /** Opens the databases that the generated holder lists. */
    public static synchronized void init(Context context) {
        try {
            DatabaseHolder holder = (DatabaseHolder) Class.forName("com.dbflow5.config.GeneratedDatabaseHolder")
                    .getDeclaredConstructor().newInstance();
            for (DBFlowDatabase database : holder.getDatabases()) {
                database.open(context.getApplicationContext());
            }
            databases = holder.getDatabases();
        } catch (ReflectiveOperationException e) {
            Log.w("FlowManager", "Could not find the GeneratedDatabaseHolder", e);
        }
    }

    public static DBFlowDatabase getDatabaseForTable(Class<?> table) {
        if (databases == null) {
            throw new IllegalStateException("The database is not open: call FlowManager.init() first");
        }
        for (DBFlowDatabase database : databases) {
            if (database.hasModelAdapter(table)) return database;
        }
        // An unregistered class gives IllegalArgumentException in this stub, while DBFlow throws
        // its own InvalidDBConfiguration for it.
        throw new IllegalArgumentException("Model object: " + table.getName() + " is not registered with a Database");
    }

    public static <T> ModelAdapter<T> modelAdapter(Class<T> modelClass) {
        return getDatabaseForTable(modelClass).getModelAdapterForTable(modelClass);
    }
}
