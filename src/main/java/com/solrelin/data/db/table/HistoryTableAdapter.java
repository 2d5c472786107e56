/*
 * Maps HistoryRecord objects to rows of the SQLite table `HistoryTable` and back, for dbflow5.
 * Statement SQL comes from the overridden string methods. Each bind method fills its statement's
 * placeholders by index, in the column order id, movie_id, movie_name, movie_pic, total_chapter,
 * current_chapter, recent_time, and loadFromCursor rebuilds a record from a row. The untyped
 * overrides cast their Object argument to HistoryRecord and forward to the typed methods, so a
 * model of any other class fails with ClassCastException.
 */
package com.solrelin.data.db.table;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

/**
 * Maps {@link HistoryRecord} to the `HistoryTable` table.
 */
public final class HistoryTableAdapter extends ModelAdapter {
    public static final Property<Integer> ID = new Property<>(HistoryRecord.class, "id");

    /**
     * Columns use snake_case names (movie_id) while the record uses camelCase fields (movieId), so
     * queries must go through these constants.
     */
    public static final Property<Integer> MOVIE_ID = new Property<>(HistoryRecord.class, "movie_id");

    public static final Property<String> MOVIE_NAME = new Property<>(HistoryRecord.class, "movie_name");

    public static final Property<String> MOVIE_PIC = new Property<>(HistoryRecord.class, "movie_pic");

    public static final Property<Integer> TOTAL_CHAPTER = new Property<>(HistoryRecord.class, "total_chapter");

    public static final Property<Integer> CURRENT_CHAPTER = new Property<>(HistoryRecord.class, "current_chapter");

    /**
     * Typed Long to match the record's recentTime; SQLite stores it in an INTEGER column, which
     * holds 64-bit values.
     */
    public static final Property<Long> RECENT_TIME = new Property<>(HistoryRecord.class, "recent_time");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,MOVIE_ID,MOVIE_NAME,MOVIE_PIC,TOTAL_CHAPTER,CURRENT_CHAPTER,RECENT_TIME};

    public HistoryTableAdapter(DBFlowDatabase database) {
      super(database);
    }

    @Override
    public final Class<HistoryRecord> m() {
      return HistoryRecord.class;
    }

    @Override
    public final String a() {
      return "`HistoryTable`";
    }

    @Override
    public final String b() {
      // The key is an auto-increment INTEGER PRIMARY KEY; because of IF NOT EXISTS, edits to this
      // string do not change a table that already exists.
      return "CREATE TABLE IF NOT EXISTS `HistoryTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `movie_id` INTEGER, `movie_name` TEXT, `movie_pic` TEXT, `total_chapter` INTEGER, `current_chapter` INTEGER, `recent_time` INTEGER)";
    }

    @Override
    public final String c() {
      // Eight placeholders: seven SET values, then the id in WHERE.
      return "UPDATE `HistoryTable` SET `id`=?,`movie_id`=?,`movie_name`=?,`movie_pic`=?,`total_chapter`=?,`current_chapter`=?,`recent_time`=? WHERE `id`=?";
    }

    @Override
    public final String d() {
      return "DELETE FROM `HistoryTable` WHERE `id`=?";
    }

    @Override
    public final String e() {
      // A bound id that matches an existing row replaces that row instead of failing.
      return "INSERT OR REPLACE INTO `HistoryTable`(`id`,`movie_id`,`movie_name`,`movie_pic`,`total_chapter`,`current_chapter`,`recent_time`) VALUES (?,?,?,?,?,?,?)";
    }

    // Untyped entry points of the adapter; each forwards to its typed counterpart.
    @Override
    public Object a(final FlowCursor cursor, final DatabaseWrapper databaseWrapper) {
      return loadFromCursor(cursor, databaseWrapper);
    }

    @Override
    public void a(final DatabaseStatement wrapper, final Object model) {
      bindFullStatement(wrapper, (HistoryRecord) model);
    }

    @Override
    public void a(final Object model, final Number id) {
      setAutoIncrementId((HistoryRecord) model, id);
    }

    @Override
    public void b(final DatabaseStatement wrapper, final Object model) {
      bindUpdateStatement(wrapper, (HistoryRecord) model);
    }

    @Override
    public void c(final DatabaseStatement wrapper, final Object model) {
      bindDeleteStatement(wrapper, (HistoryRecord) model);
    }

    public final void setAutoIncrementId(final HistoryRecord model, final Number id) {
      // Narrowed with intValue, so a returned rowid above 2147483647 would wrap to a negative
      // number.
      model.id = id.intValue();
    }

    public final void bindFullStatement(final DatabaseStatement wrapper, final HistoryRecord model) {
      wrapper.a(1, model.id);
      wrapper.a(2, model.movieId);
      wrapper.b(3, model.movieName);
      wrapper.b(4, model.moviePic);
      wrapper.a(5, model.totalChapter);
      wrapper.a(6, model.currentChapter);
      wrapper.a(7, model.recentTime);
    }

    public final void bindUpdateStatement(final DatabaseStatement wrapper, final HistoryRecord model) {
      wrapper.a(1, model.id);
      wrapper.a(2, model.movieId);
      wrapper.b(3, model.movieName);
      wrapper.b(4, model.moviePic);
      wrapper.a(5, model.totalChapter);
      wrapper.a(6, model.currentChapter);
      wrapper.a(7, model.recentTime);
      // Position 8 repeats the id for WHERE, so this value alone decides which row the update
      // touches.
      wrapper.a(8, model.id);
    }

    public final void bindDeleteStatement(final DatabaseStatement wrapper, final HistoryRecord model) {
      wrapper.a(1, model.id);
    }

    public final HistoryRecord loadFromCursor(final FlowCursor cursor,
        final DatabaseWrapper databaseWrapper) {
      // Each call yields a fresh record, filled column by column from the cursor's current row.
      HistoryRecord model = new HistoryRecord();
      model.id = cursor.a("id", (Integer) null);
      model.movieId = cursor.a("movie_id", (Integer) null);
      model.movieName = cursor.a("movie_name");
      model.moviePic = cursor.a("movie_pic");
      model.totalChapter = cursor.a("total_chapter", (Integer) null);
      model.currentChapter = cursor.a("current_chapter", (Integer) null);
      model.recentTime = cursor.a("recent_time", (Long) null);
      return model;
    }
}
