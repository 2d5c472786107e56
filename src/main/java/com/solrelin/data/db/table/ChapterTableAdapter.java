/*
 * Translates ChapterRecord objects to and from rows of the SQLite table `ChapterTable` as a
 * dbflow5 ModelAdapter. The Property constants name each column for building queries. The string
 * methods give the framework the table name and its CREATE, UPDATE, DELETE and INSERT SQL, and the
 * bind methods supply values for those statements' placeholders by position. loadFromCursor goes
 * the other way, building a record from one row. Values are matched by index, not by name, so the
 * column order in the SQL strings, in ALL_COLUMN_PROPERTIES and in the bind methods has to stay
 * the same.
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
 * Maps {@link ChapterRecord} to the `ChapterTable` table.
 */
public final class ChapterTableAdapter extends ModelAdapter {
    /**
     * Column names differ from the record's field names in places (works_Id for worksId,
     * chapter_id for chapterId, sortrank for sortRank), so queries must use these constants rather
     * than field names.
     */
    public static final Property<Integer> ID = new Property<>(ChapterRecord.class, "id");

    public static final Property<String> UID = new Property<>(ChapterRecord.class, "uid");

    public static final Property<Integer> WORKS_ID = new Property<>(ChapterRecord.class, "works_Id");

    public static final Property<String> NAME = new Property<>(ChapterRecord.class, "name");

    public static final Property<Integer> CHAPTER_ID = new Property<>(ChapterRecord.class, "chapter_id");

    public static final Property<Integer> HAS_FAILURE = new Property<>(ChapterRecord.class, "hasFailure");

    public static final Property<Integer> IS_FINISHED = new Property<>(ChapterRecord.class, "isFinished");

    public static final Property<Integer> TOTAL_COUNT = new Property<>(ChapterRecord.class, "totalCount");

    public static final Property<Integer> IS_READING = new Property<>(ChapterRecord.class, "isReading");

    public static final Property<Integer> SORT_RANK = new Property<>(ChapterRecord.class, "sortrank");

    public static final Property<String> READING = new Property<>(ChapterRecord.class, "reading");

    /**
     * Follows the CREATE column order; a new column has to be added here, to every SQL string, and
     * to each bind and load method.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{ID,UID,WORKS_ID,NAME,CHAPTER_ID,HAS_FAILURE,IS_FINISHED,TOTAL_COUNT,IS_READING,SORT_RANK,READING};

    public ChapterTableAdapter(DBFlowDatabase database) {
      super(database);
    }

    @Override
    public final Class<ChapterRecord> m() {
      return ChapterRecord.class;
    }

    @Override
    public final String a() {
      return "`ChapterTable`";
    }

    @Override
    public final String b() {
      // IF NOT EXISTS leaves an existing table untouched, so a column added to this string will
      // not appear in a table that was already created.
      return "CREATE TABLE IF NOT EXISTS `ChapterTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `works_Id` INTEGER, `name` TEXT, `chapter_id` INTEGER, `hasFailure` INTEGER, `isFinished` INTEGER, `totalCount` INTEGER, `isReading` INTEGER, `sortrank` INTEGER, `reading` TEXT)";
    }

    @Override
    public final String c() {
      // Twelve placeholders: eleven for SET and a twelfth for WHERE, which bindUpdateStatement
      // fills with the same id, so the row keeps its key.
      return "UPDATE `ChapterTable` SET `id`=?,`uid`=?,`works_Id`=?,`name`=?,`chapter_id`=?,`hasFailure`=?,`isFinished`=?,`totalCount`=?,`isReading`=?,`sortrank`=?,`reading`=? WHERE `id`=?";
    }

    @Override
    public final String d() {
      return "DELETE FROM `ChapterTable` WHERE `id`=?";
    }

    @Override
    public final String e() {
      // With INSERT OR REPLACE, a row whose id already exists is replaced rather than raising a
      // conflict error; in SQLite a NULL key gets a newly assigned value.
      return "INSERT OR REPLACE INTO `ChapterTable`(`id`,`uid`,`works_Id`,`name`,`chapter_id`,`hasFailure`,`isFinished`,`totalCount`,`isReading`,`sortrank`,`reading`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    // Untyped entry points of the adapter; each forwards to its typed counterpart.
    @Override
    public Object a(final FlowCursor cursor, final DatabaseWrapper databaseWrapper) {
      return loadFromCursor(cursor, databaseWrapper);
    }

    @Override
    public void a(final DatabaseStatement wrapper, final Object model) {
      // The cast throws ClassCastException if a model of another class reaches this adapter.
      bindFullStatement(wrapper, (ChapterRecord) model);
    }

    @Override
    public void a(final Object model, final Number id) {
      setAutoIncrementId((ChapterRecord) model, id);
    }

    @Override
    public void b(final DatabaseStatement wrapper, final Object model) {
      bindUpdateStatement(wrapper, (ChapterRecord) model);
    }

    @Override
    public void c(final DatabaseStatement wrapper, final Object model) {
      bindDeleteStatement(wrapper, (ChapterRecord) model);
    }

    public final void setAutoIncrementId(final ChapterRecord model, final Number id) {
      // intValue narrows the number, so an id past Integer.MAX_VALUE wraps: 2147483648 becomes
      // -2147483648.
      model.id = id.intValue();
    }

    public final void bindFullStatement(final DatabaseStatement wrapper, final ChapterRecord model) {
      wrapper.a(1, model.id);
      wrapper.b(2, model.uid);
      wrapper.a(3, model.worksId);
      wrapper.b(4, model.name);
      wrapper.a(5, model.chapterId);
      wrapper.a(6, model.hasFailure);
      wrapper.a(7, model.isFinished);
      wrapper.a(8, model.totalCount);
      wrapper.a(9, model.isReading);
      wrapper.a(10, model.sortRank);
      wrapper.b(11, model.reading);
    }

    public final void bindUpdateStatement(final DatabaseStatement wrapper, final ChapterRecord model) {
      wrapper.a(1, model.id);
      wrapper.b(2, model.uid);
      wrapper.a(3, model.worksId);
      wrapper.b(4, model.name);
      wrapper.a(5, model.chapterId);
      wrapper.a(6, model.hasFailure);
      wrapper.a(7, model.isFinished);
      wrapper.a(8, model.totalCount);
      wrapper.a(9, model.isReading);
      wrapper.a(10, model.sortRank);
      wrapper.b(11, model.reading);
      wrapper.a(12, model.id);
    }

    public final void bindDeleteStatement(final DatabaseStatement wrapper, final ChapterRecord model) {
      // Only the key is passed; the other fields play no part in choosing the row to delete.
      wrapper.a(1, model.id);
    }

    public final ChapterRecord loadFromCursor(final FlowCursor cursor,
        final DatabaseWrapper databaseWrapper) {
      // A new record is built on each call, so the returned objects share no state.
      ChapterRecord model = new ChapterRecord();
      model.id = cursor.a("id", (Integer) null);
      model.uid = cursor.a("uid");
      model.worksId = cursor.a("works_Id", (Integer) null);
      model.name = cursor.a("name");
      model.chapterId = cursor.a("chapter_id", (Integer) null);
      model.hasFailure = cursor.a("hasFailure", (Integer) null);
      model.isFinished = cursor.a("isFinished", (Integer) null);
      model.totalCount = cursor.a("totalCount", (Integer) null);
      model.isReading = cursor.a("isReading", (Integer) null);
      model.sortRank = cursor.a("sortrank", (Integer) null);
      model.reading = cursor.a("reading");
      return model;
    }
}
