/*
 * Maps SearchHistory models to SearchHistoryTable, which has an autoincrement id and one
 * movie_name text column. The Object-typed overrides cast to SearchHistory and delegate to the
 * typed methods below. Bind positions match the placeholders of the UPDATE, DELETE and INSERT OR
 * REPLACE strings from c(), d() and e(). The field is movieName, but the column is movie_name, and
 * the string in movieNameColumn must keep that spelling.
 */
package com.solrelin.data.db.table;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

public final class SearchHistoryAdapter extends ModelAdapter {
    public static final Property<Integer> idColumn = new Property<>(SearchHistory.class, "id");
    public static final Property<String> movieNameColumn = new Property<>(SearchHistory.class, "movie_name");
    public static final IProperty[] allColumns = new IProperty[]{idColumn, movieNameColumn};

    public SearchHistoryAdapter(DBFlowDatabase db) {
        super(db);
    }

    @Override
    public void c(DatabaseStatement wrapper, Object model) {
        bindDeleteValues(wrapper, (SearchHistory) model);
    }

    @Override
    public void a(DatabaseStatement wrapper, Object model) {
        bindInsertValues(wrapper, (SearchHistory) model);
    }

    @Override
    public void b(DatabaseStatement wrapper, Object model) {
        bindUpdateValues(wrapper, (SearchHistory) model);
    }

    @Override
    public Object a(FlowCursor cursor, DatabaseWrapper wrapper) {
        return fromCursor(cursor, wrapper);
    }

    @Override
    public void a(Object model, Number number) {
        setAutoIncrementId((SearchHistory) model, number);
    }

    @Override
    public final Class<SearchHistory> m() {
        return SearchHistory.class;
    }

    public final void setAutoIncrementId(SearchHistory model, Number id) {
        // The generated row id is narrowed with intValue() and boxed into the Integer id.
        model.id = id.intValue();
    }

    /**
     * Position 1 is id and 2 is movie_name, matching the column list in e(). Inserting with an id
     * that already exists replaces that row.
     */
    public final void bindInsertValues(DatabaseStatement wrapper, SearchHistory model) {
        wrapper.a(1, model.id);
        wrapper.b(2, model.movieName);
    }

    /**
     * Three placeholders: SET id, SET movie_name, then WHERE id. The WHERE uses the same id as the
     * SET, so the id is never changed by this update.
     */
    public final void bindUpdateValues(DatabaseStatement wrapper, SearchHistory model) {
        wrapper.a(1, model.id);
        wrapper.b(2, model.movieName);
        wrapper.a(3, model.id);
    }

    public final void bindDeleteValues(DatabaseStatement wrapper, SearchHistory model) {
        wrapper.a(1, model.id);
    }

    public final SearchHistory fromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
        SearchHistory searchHistory = new SearchHistory();
        // id is read with the two-argument call and a null Integer; movie_name with the
        // single-argument call.
        searchHistory.id = cursor.a("id", (Integer) null);
        searchHistory.movieName = cursor.a("movie_name");
        return searchHistory;
    }

    @Override
    public final String a() {
        return "`SearchHistoryTable`";
    }

    @Override
    public final String b() {
        // IF NOT EXISTS makes the statement safe to repeat on an existing database.
        return "CREATE TABLE IF NOT EXISTS `SearchHistoryTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `movie_name` TEXT)";
    }

    @Override
    public final String c() {
        return "UPDATE `SearchHistoryTable` SET `id`=?,`movie_name`=? WHERE `id`=?";
    }

    @Override
    public final String d() {
        return "DELETE FROM `SearchHistoryTable` WHERE `id`=?";
    }

    @Override
    public final String e() {
        return "INSERT OR REPLACE INTO `SearchHistoryTable`(`id`,`movie_name`) VALUES (?,?)";
    }
}
