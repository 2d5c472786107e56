// Stand-in for DBFlow 5's DBFlowDatabase: one SQLite database and the adapters of its tables.
package com.dbflow5.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * On upgrade, DBFlow runs the database's migrations. This stub only runs each adapter's
 * table-creation query again, through onCreate.
 */
public abstract class DBFlowDatabase implements DatabaseWrapper {
    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private SQLiteOpenHelper openHelper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.put(adapter.m(), adapter);
    }

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    public boolean hasModelAdapter(Class<?> table) {
        return modelAdapters.containsKey(table);
    }

    void open(Context context) {
        openHelper = new SQLiteOpenHelper(context, getDatabaseName() + ".db", null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (ModelAdapter<?> adapter : modelAdapters.values()) {
                    db.execSQL(adapter.b());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                onCreate(db);
            }
        };
    }

    private SQLiteDatabase getWritableDatabase() {
        return openHelper.getWritableDatabase();
    }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        return new DatabaseStatement(getWritableDatabase().compileStatement(rawQuery));
    }

    @Override
    public FlowCursor rawQuery(String query, String[] selectionArgs) {
        return new FlowCursor(getWritableDatabase().rawQuery(query, selectionArgs));
    }
}
