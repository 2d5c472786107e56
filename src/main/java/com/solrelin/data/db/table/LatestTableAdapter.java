/*
 * Maps LatestRecord objects to rows of `LatestTable` and back, for dbflow5. Its SQL strings, bind
 * positions and column constants follow one order: id, movie_id, share_url, movie_name,
 * chapter_name, chapter_id. Values go into statements by index, so that order must match across
 * every method. The untyped overrides cast to LatestRecord before forwarding, and loadFromCursor
 * creates a new record per row. The columns mirror `LatestReadTable`, but the two tables are
 * independent.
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
 * Maps {@link LatestRecord} to the `LatestTable` table.
 */
public final class LatestTableAdapter extends ModelAdapter {
    /**
     * Constants carry the snake_case column names, which differ from the record's camelCase field
     * names.
     */
    public static final Property<Integer> ID = new Property<>(LatestRecord.class, "id");

    public static final Property<Integer> MOVIE_ID = new Property<>(LatestRecord.class, "movie_id");

    public static final Property<String> SHARE_URL = new Property<>(LatestRecord.class, "share_url");

    public static final Property<String> MOVIE_NAME = new Property<>(LatestRecord.class, "movie_name");

    public static final Property<String> CHAPTER_NAME = new Property<>(LatestRecord.class, "chapter_name");

    public static final Property<Integer> CHAPTER_ID = new Property<>(LatestRecord.class, "chapter_id");

    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,MOVIE_ID,SHARE_URL,MOVIE_NAME,CHAPTER_NAME,CHAPTER_ID};

    public LatestTableAdapter(DBFlowDatabase database) {
      super(database);
    }

    @Override
    public final Class<LatestRecord> m() {
      return LatestRecord.class;
    }

    @Override
    public final String a() {
      return "`LatestTable`";
    }

    @Override
    public final String b() {
      // IF NOT EXISTS means an existing table is left as it is, so schema edits here do not reach
      // a table already created.
      return "CREATE TABLE IF NOT EXISTS `LatestTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `movie_id` INTEGER, `share_url` TEXT, `movie_name` TEXT, `chapter_name` TEXT, `chapter_id` INTEGER)";
    }

    @Override
    public final String c() {
      // The trailing seventh placeholder is the WHERE key and is bound from the same id as the
      // first.
      return "UPDATE `LatestTable` SET `id`=?,`movie_id`=?,`share_url`=?,`movie_name`=?,`chapter_name`=?,`chapter_id`=? WHERE `id`=?";
    }

    @Override
    public final String d() {
      return "DELETE FROM `LatestTable` WHERE `id`=?";
    }

    @Override
    public final String e() {
      // A row with an existing id is replaced rather than causing a conflict error.
      return "INSERT OR REPLACE INTO `LatestTable`(`id`,`movie_id`,`share_url`,`movie_name`,`chapter_name`,`chapter_id`) VALUES (?,?,?,?,?,?)";
    }

    // Untyped entry points of the adapter; each forwards to its typed counterpart.
    @Override
    public Object a(final FlowCursor cursor, final DatabaseWrapper databaseWrapper) {
      return loadFromCursor(cursor, databaseWrapper);
    }

    @Override
    public void a(final DatabaseStatement wrapper, final Object model) {
      bindFullStatement(wrapper, (LatestRecord) model);
    }

    @Override
    public void a(final Object model, final Number id) {
      setAutoIncrementId((LatestRecord) model, id);
    }

    @Override
    public void b(final DatabaseStatement wrapper, final Object model) {
      bindUpdateStatement(wrapper, (LatestRecord) model);
    }

    @Override
    public void c(final DatabaseStatement wrapper, final Object model) {
      bindDeleteStatement(wrapper, (LatestRecord) model);
    }

    public final void setAutoIncrementId(final LatestRecord model, final Number id) {
      // intValue narrows the rowid; a value above 2147483647 would wrap negative.
      model.id = id.intValue();
    }

    public final void bindFullStatement(final DatabaseStatement wrapper, final LatestRecord model) {
      wrapper.a(1, model.id);
      wrapper.a(2, model.movieId);
      wrapper.b(3, model.shareUrl);
      wrapper.b(4, model.movieName);
      wrapper.b(5, model.chapterName);
      wrapper.a(6, model.chapterId);
    }

    public final void bindUpdateStatement(final DatabaseStatement wrapper, final LatestRecord model) {
      wrapper.a(1, model.id);
      wrapper.a(2, model.movieId);
      wrapper.b(3, model.shareUrl);
      wrapper.b(4, model.movieName);
      wrapper.b(5, model.chapterName);
      wrapper.a(6, model.chapterId);
      wrapper.a(7, model.id);
    }

    public final void bindDeleteStatement(final DatabaseStatement wrapper, final LatestRecord model) {
      // Only the id decides which row is deleted.
      wrapper.a(1, model.id);
    }

    public final LatestRecord loadFromCursor(final FlowCursor cursor,
        final DatabaseWrapper databaseWrapper) {
      // A new record per call, filled from the cursor's current row.
      LatestRecord model = new LatestRecord();
      model.id = cursor.a("id", (Integer) null);
      model.movieId = cursor.a("movie_id", (Integer) null);
      model.shareUrl = cursor.a("share_url");
      model.movieName = cursor.a("movie_name");
      model.chapterName = cursor.a("chapter_name");
      model.chapterId = cursor.a("chapter_id", (Integer) null);
      return model;
    }
}
