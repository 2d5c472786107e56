// Stand-in for DBFlow 5's Where: the conditions, order and limit of a select, and its run.
package com.dbflow5.query;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.FlowManager;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    private final From<T> from;
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> orders = new ArrayList<>();
    private long limit = -1;

    Where(From<T> from) {
        this.from = from;
    }

    public Where<T> and(SQLOperator condition) {
        conditions.add(condition);
        return this;
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orders.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    public Where<T> limit(long count) {
        limit = count;
        return this;
    }

    public List<T> queryList(DatabaseWrapper wrapper) {
        return query(wrapper, limit);
    }

    /** The first row, or null when none matches. */
    public T querySingle(DatabaseWrapper wrapper) {
        List<T> list = query(wrapper, 1);
        return list.isEmpty() ? null : list.get(0);
    }

    private List<T> query(DatabaseWrapper wrapper, long rowLimit) {
        ModelAdapter<T> adapter = FlowManager.modelAdapter(from.table);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(adapter.a());
        List<String> args = new ArrayList<>();
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i == 0 ? " WHERE " : " AND ");
            conditions.get(i).appendConditionToQuery(sql, args);
        }
        if (!orders.isEmpty()) {
            sql.append(" ORDER BY ").append(String.join(",", orders));
        }
        if (rowLimit >= 0) {
            sql.append(" LIMIT ").append(rowLimit);
        }
        List<T> result = new ArrayList<>();
        // The condition values collected in args are passed to the query as bind arguments for the
        // ? marks, unlike DBFlow, whose operators write each value into the SQL text as an escaped
        // literal.
        try (FlowCursor cursor = wrapper.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                result.add(adapter.a(cursor, wrapper));
            }
        }
        return result;
    }
}
