/*
 * Maps LatestReadRecord objects to rows of `LatestReadTable` and back, for dbflow5. The string
 * overrides supply the table name and SQL. The bind methods fill placeholders by position in the
 * order id, movie_id, share_url, movie_name, chapter_name, chapter_id, and loadFromCursor builds a
 * new record from the current row. The table has the same columns as `LatestTable` but is a
 * separate table with its own adapter, so a schema change to one does not carry over to the other.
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
 * Maps {@link LatestReadRecord} to the `LatestReadTable` table.
 */
public final class LatestReadTableAdapter extends ModelAdapter {
    /**
     * Column names are snake_case (movie_id, share_url) while record fields are camelCase, so
     * queries should name columns through these constants.
     */
    public static final Property<Integer> ID = new Property<>(LatestReadRecord.class, "id");

    public static final Property<Integer> MOVIE_ID = new Property<>(LatestReadRecord.class, "movie_id");

    public static final Property<String> SHARE_URL = new Property<>(LatestReadRecord.class, "share_url");

    public static final Property<String> MOVIE_NAME = new Property<>(LatestReadRecord.class, "movie_name");

    public static final Property<String> CHAPTER_NAME = new Property<>(LatestReadRecord.class, "chapter_name");

    public static final Property<Integer> CHAPTER_ID = new Property<>(LatestReadRecord.class, "chapter_id");

    /**
     * Same order as the CREATE column list and the bind positions.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,MOVIE_ID,SHARE_URL,MOVIE_NAME,CHAPTER_NAME,CHAPTER_ID};

    public LatestReadTableAdapter(DBFlowDatabase database) {
      super(database);
    }

    @Override
    public final Class<LatestReadRecord> m() {
      return LatestReadRecord.class;
    }

    @Override
    public final String a() {
      return "`LatestReadTable`";
    }

    @Override
    public final String b() {
      // Because of IF NOT EXISTS, an existing table keeps its old columns when this string
      // changes.
      return "CREATE TABLE IF NOT EXISTS `LatestReadTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `movie_id` INTEGER, `share_url` TEXT, `movie_name` TEXT, `chapter_name` TEXT, `chapter_id` INTEGER)";
    }

    @Override
    public final String c() {
      // Seven placeholders; the seventh is the WHERE key, bound from the same id as the first, so
      // the key does not change.
      return "UPDATE `LatestReadTable` SET `id`=?,`movie_id`=?,`share_url`=?,`movie_name`=?,`chapter_name`=?,`chapter_id`=? WHERE `id`=?";
    }

    @Override
    public final String d() {
      return "DELETE FROM `LatestReadTable` WHERE `id`=?";
    }

    @Override
    public final String e() {
      // INSERT OR REPLACE replaces any existing row with the same id instead of raising a
      // conflict.
      return "INSERT OR REPLACE INTO `LatestReadTable`(`id`,`movie_id`,`share_url`,`movie_name`,`chapter_name`,`chapter_id`) VALUES (?,?,?,?,?,?)";
    }

    // Untyped entry points of the adapter; each forwards to its typed counterpart.
    @Override
    public Object a(final FlowCursor cursor, final DatabaseWrapper databaseWrapper) {
      return loadFromCursor(cursor, databaseWrapper);
    }

    @Override
    public void a(final DatabaseStatement wrapper, final Object model) {
      // Because of the cast, a model of another class throws ClassCastException here.
      bindFullStatement(wrapper, (LatestReadRecord) model);
    }

    @Override
    public void a(final Object model, final Number id) {
      setAutoIncrementId((LatestReadRecord) model, id);
    }

    @Override
    public void b(final DatabaseStatement wrapper, final Object model) {
      bindUpdateStatement(wrapper, (LatestReadRecord) model);
    }

    @Override
    public void c(final DatabaseStatement wrapper, final Object model) {
      bindDeleteStatement(wrapper, (LatestReadRecord) model);
    }

    public final void setAutoIncrementId(final LatestReadRecord model, final Number id) {
      // An id beyond Integer range wraps under intValue; for example, 2147483648 becomes
      // -2147483648.
      model.id = id.intValue();
    }

    public final void bindFullStatement(final DatabaseStatement wrapper, final LatestReadRecord model) {
      wrapper.a(1, model.id);
      wrapper.a(2, model.movieId);
      wrapper.b(3, model.shareUrl);
      wrapper.b(4, model.movieName);
      wrapper.b(5, model.chapterName);
      wrapper.a(6, model.chapterId);
    }

    public final void bindUpdateStatement(final DatabaseStatement wrapper, final LatestReadRecord model) {
      wrapper.a(1, model.id);
      wrapper.a(2, model.movieId);
      wrapper.b(3, model.shareUrl);
      wrapper.b(4, model.movieName);
      wrapper.b(5, model.chapterName);
      wrapper.a(6, model.chapterId);
      wrapper.a(7, model.id);
    }

    public final void bindDeleteStatement(final DatabaseStatement wrapper, final LatestReadRecord model) {
      // Deletion matches on id alone.
      wrapper.a(1, model.id);
    }

    public final LatestReadRecord loadFromCursor(final FlowCursor cursor,
        final DatabaseWrapper databaseWrapper) {
      // Every call returns a new record rather than reusing one.
      LatestReadRecord model = new LatestReadRecord();
      model.id = cursor.a("id", (Integer) null);
      model.movieId = cursor.a("movie_id", (Integer) null);
      model.shareUrl = cursor.a("share_url");
      model.movieName = cursor.a("movie_name");
      model.chapterName = cursor.a("chapter_name");
      model.chapterId = cursor.a("chapter_id", (Integer) null);
      return model;
    }
}
