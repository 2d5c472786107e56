/*
 * Converts ChapterInfo2 objects to and from rows of `LocalCollectTable`, using the
 * auto-incrementing `id` column as the row key. b(), e(), c() and d() return the CREATE, INSERT OR
 * REPLACE, UPDATE and DELETE text. The named bind methods fill each statement's placeholders in
 * the column order those strings list, and createFromCursor reads the columns back into a new
 * model. The one-letter overrides only forward to these methods. Adding or renaming a column
 * therefore means editing the SQL strings, both value binders, createFromCursor, the Property
 * constants and allColumns together.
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
 * Maps {@link ChapterInfo2} to the `LocalCollectTable` table. Its fields hold the columns under other
 * names: sequence id, pageWidth movie_id, pageHeight chapter_id, url desc, cover playNumber, author
 * likeNumber, description score, summary imageUrl, pageCount type, read isHistory.
 */
public final class LocalCollectTableAdapter extends ModelAdapter<ChapterInfo2> {
  /**
   * The field is sequence, but the property name here is id1; the column is `id`.
   */
  public static final Property<Integer> id1 = new Property<Integer>(ChapterInfo2.class, "id");

  public static final Property<Integer> movieId = new Property<Integer>(ChapterInfo2.class, "movie_id");

  public static final Property<Integer> chapterId = new Property<Integer>(ChapterInfo2.class, "chapter_id");

  public static final Property<String> title = new Property<String>(ChapterInfo2.class, "title");

  /**
   * The field is named url, but the column is `desc`, so queries must use this property
   * rather than a column built from the field name.
   */
  public static final Property<String> description = new Property<String>(ChapterInfo2.class, "desc");

  public static final Property<String> playNumber = new Property<String>(ChapterInfo2.class, "playNumber");

  public static final Property<String> likeNumber = new Property<String>(ChapterInfo2.class, "likeNumber");

  public static final Property<String> score = new Property<String>(ChapterInfo2.class, "score");

  public static final Property<String> imageUrl = new Property<String>(ChapterInfo2.class, "imageUrl");

  public static final Property<Integer> type = new Property<Integer>(ChapterInfo2.class, "type");

  public static final Property<Boolean> isHistory = new Property<Boolean>(ChapterInfo2.class, "isHistory");

  /**
   * Lists the properties in the same order as the columns in b() and e(), from `id` through
   * `isHistory`.
   */
  public static final IProperty[] allColumns = new IProperty[]{id1,movieId,chapterId,title,description,playNumber,likeNumber,score,imageUrl,type,isHistory};

  @Override
  public final Class<ChapterInfo2> m() {
    return ChapterInfo2.class;
  }

  @Override
  public final String a() {
    return "`LocalCollectTable`";
  }

  /**
   * Narrows the key with intValue, so a value above Integer.MAX_VALUE wraps around, and a null
   * number throws NullPointerException.
   */
  public final void setId(ChapterInfo2 model, Number number) {
    model.sequence = number.intValue();
  }

  @Override
  public void a(ChapterInfo2 model, Number id) {
    setId(model, id);
  }

  /**
   * Positions 1 to 11 follow the column list in e(), so sequence lands in `id`, getUrl() in `desc`
   * and so on. Swapping two lines here, or two columns there, stores values in the wrong columns
   * without any error.
   */
  public final void bindToInsertValues(DatabaseStatement statement, ChapterInfo2 model) {
    statement.a(1, model.sequence);
    statement.a(2, model.pageWidth);
    statement.a(3, model.pageHeight);
    statement.b(4, model.title);
    statement.b(5, model.getUrl());
    statement.b(6, model.getCover());
    statement.b(7, model.getAuthor());
    statement.b(8, model.getDescription());
    statement.b(9, model.getSummary());
    statement.a(10, model.getPageCount());
    // The boolean read flag is stored as 1 or 0 because the `isHistory` column is INTEGER.
    statement.a(11, model.isRead() ? 1L : 0L);
  }

  @Override
  public void a(DatabaseStatement statement, ChapterInfo2 model) {
    bindToInsertValues(statement, model);
  }

  /**
   * Binds the same eleven values as the insert binder for the SET list of c(), then one more value
   * for its WHERE clause.
   */
  public final void bindToUpdateValues(DatabaseStatement statement, ChapterInfo2 model) {
    statement.a(1, model.sequence);
    statement.a(2, model.pageWidth);
    statement.a(3, model.pageHeight);
    statement.b(4, model.title);
    statement.b(5, model.getUrl());
    statement.b(6, model.getCover());
    statement.b(7, model.getAuthor());
    statement.b(8, model.getDescription());
    statement.b(9, model.getSummary());
    statement.a(10, model.getPageCount());
    statement.a(11, model.isRead() ? 1L : 0L);
    // Position 12 is the WHERE `id`=? key. Position 1 also receives sequence, so the update
    // rewrites `id` to the value it already has.
    statement.a(12, model.sequence);
  }

  @Override
  public void b(DatabaseStatement statement, ChapterInfo2 model) {
    bindToUpdateValues(statement, model);
  }

  /**
   * d() has a single placeholder, the row key, so sequence is the only field that matters when
   * deleting.
   */
  public final void bindToDeleteValues(DatabaseStatement statement, ChapterInfo2 model) {
    statement.a(1, model.sequence);
  }

  @Override
  public void c(DatabaseStatement statement, ChapterInfo2 model) {
    bindToDeleteValues(statement, model);
  }

  /**
   * Builds a new ChapterInfo2 for the cursor's current row, passing the cursor each column name
   * from b(). The results are stored through the renamed fields and setters, so `desc` ends up in
   * url and `type` in pageCount.
   */
  public final ChapterInfo2 createFromCursor(FlowCursor cursor, DatabaseWrapper connection) {
    ChapterInfo2 model = new ChapterInfo2();
    model.sequence = cursor.a("id", (Integer) null);
    model.pageWidth = cursor.b("movie_id");
    model.pageHeight = cursor.b("chapter_id");
    model.title = cursor.a("title");
    model.setUrl(cursor.a("desc"));
    model.setCover(cursor.a("playNumber"));
    model.setAuthor(cursor.a("likeNumber"));
    model.setDescription(cursor.a("score"));
    model.setSummary(cursor.a("imageUrl"));
    model.setPageCount(cursor.b("type"));
    // The read flag is false when the column is absent (index -1) or holds NULL. For example, a
    // table created before `isHistory` existed gives index -1, so every model loaded from it has
    // read false.
    int columnIndexisHistory = cursor.getColumnIndex("isHistory");
    if (columnIndexisHistory != -1 && !cursor.isNull(columnIndexisHistory)) {
      model.setRead(cursor.c(columnIndexisHistory));
    } else {
      model.setRead(false);
    }
    return model;
  }

  @Override
  public ChapterInfo2 a(FlowCursor cursor, DatabaseWrapper wrapper) {
    return createFromCursor(cursor, wrapper);
  }

  public LocalCollectTableAdapter(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String b() {
    // IF NOT EXISTS lets this run against a database that already has the table. In SQLite, an
    // INTEGER PRIMARY KEY that receives NULL is given the next key.
    return "CREATE TABLE IF NOT EXISTS `LocalCollectTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `movie_id` INTEGER, `chapter_id` INTEGER, `title` TEXT, `desc` TEXT, `playNumber` TEXT, `likeNumber` TEXT, `score` TEXT, `imageUrl` TEXT, `type` INTEGER, `isHistory` INTEGER)";
  }

  @Override
  public final String c() {
    // Both the SET list and the WHERE clause name `id`, and the update binder supplies sequence to
    // each.
    return "UPDATE `LocalCollectTable` SET `id`=?,`movie_id`=?,`chapter_id`=?,`title`=?,`desc`=?,`playNumber`=?,`likeNumber`=?,`score`=?,`imageUrl`=?,`type`=?,`isHistory`=? WHERE `id`=?";
  }

  @Override
  public final String d() {
    return "DELETE FROM `LocalCollectTable` WHERE `id`=?";
  }

  @Override
  public final String e() {
    // When a row with the same `id` already exists, it is replaced by the new values instead of
    // the insert failing on the key.
    return "INSERT OR REPLACE INTO `LocalCollectTable`(`id`,`movie_id`,`chapter_id`,`title`,`desc`,`playNumber`,`likeNumber`,`score`,`imageUrl`,`type`,`isHistory`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }
}
