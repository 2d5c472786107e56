/*
 * Converts Novel objects to and from rows of `NovelTable`, keyed by an auto-increment `id`. b(),
 * e(), c() and d() return the create, insert-or-replace, update and delete SQL. The named bind
 * methods fill those placeholders in the same column order, and createFromCursor reads the columns
 * back by name into a new Novel. The one-letter overrides only forward to the named methods.
 * Adding or renaming a column means editing the SQL strings, both value binders, createFromCursor,
 * the Property constants and allColumns together.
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
 * Maps {@link Novel} to the `NovelTable` table.
 */
public final class NovelAdapter extends ModelAdapter<Novel> {
  public static final Property<Integer> id1 = new Property<Integer>(Novel.class, "id");

  public static final Property<String> uid = new Property<String>(Novel.class, "uid");

  /**
   * The column is `works_Id`, with an underscore and a capital I, so queries must use this
   * property and not the field name.
   */
  public static final Property<Integer> worksId = new Property<Integer>(Novel.class, "works_Id");

  public static final Property<String> name = new Property<String>(Novel.class, "name");

  /**
   * The field chapterId maps to column `chapter_id`.
   */
  public static final Property<Integer> chapterId = new Property<Integer>(Novel.class, "chapter_id");

  public static final Property<Integer> hasFailure = new Property<Integer>(Novel.class, "hasFailure");

  public static final Property<Integer> isFinished = new Property<Integer>(Novel.class, "isFinished");

  public static final Property<Integer> totalCount = new Property<Integer>(Novel.class, "totalCount");

  public static final Property<Integer> isReading = new Property<Integer>(Novel.class, "isReading");

  /**
   * The column is lowercase `sortrank`, while the field is sortRank.
   */
  public static final Property<Integer> sortRank = new Property<Integer>(Novel.class, "sortrank");

  public static final Property<String> reading = new Property<String>(Novel.class, "reading");

  /**
   * The same order as the columns in b() and e().
   */
  public static final IProperty[] allColumns = new IProperty[]{id1,uid,worksId,name,chapterId,hasFailure,isFinished,totalCount,isReading,sortRank,reading};

  @Override
  public final Class<Novel> m() {
    return Novel.class;
  }

  @Override
  public final String a() {
    return "`NovelTable`";
  }

  /**
   * Narrows the key with intValue, and a null number throws NullPointerException.
   */
  public final void setId(Novel model, Number number) {
    model.id = number.intValue();
  }

  @Override
  public void a(Novel model, Number id) {
    setId(model, id);
  }

  /**
   * Positions 1 to 11 follow the column list in e(). Every field bound here other than uid, name
   * and reading is an Integer, so any of them may be null when bound.
   */
  public final void bindToInsertValues(DatabaseStatement statement, Novel model) {
    statement.a(1, model.id);
    statement.b(2, model.uid);
    statement.a(3, model.worksId);
    statement.b(4, model.name);
    statement.a(5, model.chapterId);
    statement.a(6, model.hasFailure);
    statement.a(7, model.isFinished);
    statement.a(8, model.totalCount);
    statement.a(9, model.isReading);
    statement.a(10, model.sortRank);
    statement.b(11, model.reading);
  }

  @Override
  public void a(DatabaseStatement statement, Novel model) {
    bindToInsertValues(statement, model);
  }

  /**
   * Eleven values fill the SET list of c(), and position 12 repeats id for WHERE `id`=?.
   */
  public final void bindToUpdateValues(DatabaseStatement statement, Novel model) {
    statement.a(1, model.id);
    statement.b(2, model.uid);
    statement.a(3, model.worksId);
    statement.b(4, model.name);
    statement.a(5, model.chapterId);
    statement.a(6, model.hasFailure);
    statement.a(7, model.isFinished);
    statement.a(8, model.totalCount);
    statement.a(9, model.isReading);
    statement.a(10, model.sortRank);
    statement.b(11, model.reading);
    statement.a(12, model.id);
  }

  @Override
  public void b(DatabaseStatement statement, Novel model) {
    bindToUpdateValues(statement, model);
  }

  /**
   * d() has one placeholder, so only id is needed to delete a row.
   */
  public final void bindToDeleteValues(DatabaseStatement statement, Novel model) {
    statement.a(1, model.id);
  }

  @Override
  public void c(DatabaseStatement statement, Novel model) {
    bindToDeleteValues(statement, model);
  }

  /**
   * Builds a new Novel from the current row, passing the cursor each column name from b(). The
   * Integer columns are each read with a null fallback argument.
   */
  public final Novel createFromCursor(FlowCursor cursor, DatabaseWrapper connection) {
    Novel model = new Novel();
    model.id = cursor.a("id", (Integer) null);
    model.uid = cursor.a("uid");
    model.worksId = cursor.a("works_Id", (Integer) null);
    model.name = cursor.a("name");
    model.chapterId = cursor.a("chapter_id", (Integer) null);
    model.hasFailure = cursor.a("hasFailure", (Integer) null);
    model.isFinished = cursor.a("isFinished", (Integer) null);
    model.totalCount = cursor.a("totalCount", (Integer) null);
    // This replaces the 0 that a new Novel starts with in isReading by whatever the cursor returns
    // for the row.
    model.isReading = cursor.a("isReading", (Integer) null);
    model.sortRank = cursor.a("sortrank", (Integer) null);
    model.reading = cursor.a("reading");
    return model;
  }

  @Override
  public Novel a(FlowCursor cursor, DatabaseWrapper wrapper) {
    return createFromCursor(cursor, wrapper);
  }

  public NovelAdapter(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String b() {
    // IF NOT EXISTS lets this run against an existing table. In SQLite, an INTEGER PRIMARY KEY
    // that receives NULL is given the next key.
    return "CREATE TABLE IF NOT EXISTS `NovelTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uid` TEXT, `works_Id` INTEGER, `name` TEXT, `chapter_id` INTEGER, `hasFailure` INTEGER, `isFinished` INTEGER, `totalCount` INTEGER, `isReading` INTEGER, `sortrank` INTEGER, `reading` TEXT)";
  }

  @Override
  public final String c() {
    // `id` appears both in SET and in WHERE, and the update binder supplies the same value to
    // each.
    return "UPDATE `NovelTable` SET `id`=?,`uid`=?,`works_Id`=?,`name`=?,`chapter_id`=?,`hasFailure`=?,`isFinished`=?,`totalCount`=?,`isReading`=?,`sortrank`=?,`reading`=? WHERE `id`=?";
  }

  @Override
  public final String d() {
    return "DELETE FROM `NovelTable` WHERE `id`=?";
  }

  @Override
  public final String e() {
    // A row whose `id` already exists is replaced instead of the insert failing on the key.
    return "INSERT OR REPLACE INTO `NovelTable`(`id`,`uid`,`works_Id`,`name`,`chapter_id`,`hasFailure`,`isFinished`,`totalCount`,`isReading`,`sortrank`,`reading`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }
}
