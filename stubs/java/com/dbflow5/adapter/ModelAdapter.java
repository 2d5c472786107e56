// Stand-in for DBFlow 5's ModelAdapter: the generated table adapters extend it to map a model class to its table.
package com.dbflow5.adapter;

import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;

public abstract class ModelAdapter<T> {
    private final DBFlowDatabase database;

    public ModelAdapter(DBFlowDatabase database) {
        this.database = database;
    }

    public DBFlowDatabase getDatabase() {
        return database;
    }

    /** The model class. */
    public abstract Class<T> m();

    /** The quoted table name. */
    public abstract String a();

    /** CREATE TABLE query. */
    public abstract String b();

    /** UPDATE query of all columns by primary key. */
    public abstract String c();

    /** DELETE query by primary key. */
    public abstract String d();

    /** INSERT query of all columns. */
    public abstract String e();

    /** Binds the values of the insert query. */
    public abstract void a(DatabaseStatement statement, T model);

    /** Binds the values of the update query. */
    public abstract void b(DatabaseStatement statement, T model);

    /** Binds the values of the delete query. */
    public abstract void c(DatabaseStatement statement, T model);

    /** Reads one model from the cursor's current row. */
    public abstract T a(FlowCursor cursor, DatabaseWrapper wrapper);

    /** Stores the row id given by an insert in the model. */
    public abstract void a(T model, Number id);

    /** Inserts the model and returns its row id, or -1 when nothing was inserted. */
    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(e());
        try {
            a(statement, model);
            long id = statement.executeInsert();
            if (id > -1) {
                a(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    /** Updates the model's row; false when no row has its primary key. */
    public boolean update(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(c());
        try {
            b(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    /** Deletes the model's row; false when no row has its primary key. */
    public boolean delete(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(d());
        try {
            c(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    /** Updates the model's row, or inserts it when there is none. */
    public boolean save(T model, DatabaseWrapper wrapper) {
        return update(model, wrapper) || insert(model, wrapper) > -1;
    }
}
