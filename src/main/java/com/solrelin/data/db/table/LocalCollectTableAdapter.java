package com.solrelin.data.db.table;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

/**
 * Maps {@link LocalCollectTable} to the `LocalCollectTable` table.
 */
public final class LocalCollectTableAdapter extends ModelAdapter<LocalCollectTable> {
  /**
   * The field is id, but the property name here is id1; the column is `id`.
   */
  public static final Property<Integer> id1 = new Property<Integer>(LocalCollectTable.class, "id");

  public static final Property<Integer> movieId = new Property<Integer>(LocalCollectTable.class, "movie_id");

  public static final Property<Integer> chapterId = new Property<Integer>(LocalCollectTable.class, "chapter_id");

  public static final Property<String> title = new Property<String>(LocalCollectTable.class, "title");

  /**
   * The field is named description, but the column is `desc`, so queries must use this property
   * rather than a column built from the field name.
   */
  public static final Property<String> description = new Property<String>(LocalCollectTable.class, "desc");

  public static final Property<String> playNumber = new Property<String>(LocalCollectTable.class, "playNumber");

  public static final Property<String> likeNumber = new Property<String>(LocalCollectTable.class, "likeNumber");

  public static final Property<String> score = new Property<String>(LocalCollectTable.class, "score");

  public static final Property<String> imageUrl = new Property<String>(LocalCollectTable.class, "imageUrl");

  public static final Property<Integer> type = new Property<Integer>(LocalCollectTable.class, "type");

  public static final Property<Boolean> isHistory = new Property<Boolean>(LocalCollectTable.class, "isHistory");

  /**
   * Keep this list in the same column order as the CREATE and INSERT statements below when adding
   * or moving a column.
   */
  public static final IProperty[] allColumns = new IProperty[]{id1,movieId,chapterId,title,description,playNumber,likeNumber,score,imageUrl,type,isHistory};

  @Override
  public final Class<LocalCollectTable> m() {
    return LocalCollectTable.class;
  }

  @Override
  public final String a() {
    return "`LocalCollectTable`";
  }

  public final void setId(LocalCollectTable model, Number number) {
    // intValue() keeps only the low 32 bits, so an id of 2147483648 (2^31) would be stored as
    // -2147483648.
    model.id = number.intValue();
  }

  @Override
  public void a(LocalCollectTable model, Number id) {
    setId(model, id);
  }

  /**
   * Positions 1 to 11 must follow the column list of the INSERT statement. A shifted index writes
   * a value into the wrong column.
   */
  public final void bindToInsertValues(DatabaseStatement statement, LocalCollectTable model) {
    statement.a(1, model.id);
    statement.a(2, model.movieId);
    statement.a(3, model.chapterId);
    statement.b(4, model.title);
    statement.b(5, model.getDescription());
    statement.b(6, model.getPlayNumber());
    statement.b(7, model.getLikeNumber());
    statement.b(8, model.getScore());
    statement.b(9, model.getImageUrl());
    statement.a(10, model.getType());
    // The boolean is stored as 1 or 0 in the INTEGER column `isHistory`.
    statement.a(11, model.isHistory() ? 1L : 0L);
  }

  @Override
  public void a(DatabaseStatement statement, LocalCollectTable model) {
    bindToInsertValues(statement, model);
  }

  /**
   * Positions 1 to 11 fill the SET list in the same order as the insert.
   */
  public final void bindToUpdateValues(DatabaseStatement statement, LocalCollectTable model) {
    statement.a(1, model.id);
    statement.a(2, model.movieId);
    statement.a(3, model.chapterId);
    statement.b(4, model.title);
    statement.b(5, model.getDescription());
    statement.b(6, model.getPlayNumber());
    statement.b(7, model.getLikeNumber());
    statement.b(8, model.getScore());
    statement.b(9, model.getImageUrl());
    statement.a(10, model.getType());
    statement.a(11, model.isHistory() ? 1L : 0L);
    // Position 12 binds the WHERE `id`=? key. It holds the same id that SET writes at position 1,
    // so an update never moves a row to another id.
    statement.a(12, model.id);
  }

  @Override
  public void b(DatabaseStatement statement, LocalCollectTable model) {
    bindToUpdateValues(statement, model);
  }

  public final void bindToDeleteValues(DatabaseStatement statement, LocalCollectTable model) {
    statement.a(1, model.id);
  }

  @Override
  public void c(DatabaseStatement statement, LocalCollectTable model) {
    bindToDeleteValues(statement, model);
  }

  public final LocalCollectTable createFromCursor(FlowCursor cursor, DatabaseWrapper connection) {
    LocalCollectTable model = new LocalCollectTable();
    model.id = cursor.a("id", (Integer) null);
    model.movieId = cursor.b("movie_id");
    model.chapterId = cursor.b("chapter_id");
    model.title = cursor.a("title");
    model.setDescription(cursor.a("desc"));
    model.setPlayNumber(cursor.a("playNumber"));
    model.setLikeNumber(cursor.a("likeNumber"));
    model.setScore(cursor.a("score"));
    model.setImageUrl(cursor.a("imageUrl"));
    model.setType(cursor.b("type"));
    // An index of -1 means the query did not return this column. Both that case and SQL NULL read
    // as false, so partial projections still build a model.
    int columnIndexisHistory = cursor.getColumnIndex("isHistory");
    if (columnIndexisHistory != -1 && !cursor.isNull(columnIndexisHistory)) {
      model.setHistory(cursor.c(columnIndexisHistory));
    } else {
      model.setHistory(false);
    }
    return model;
  }

  @Override
  public LocalCollectTable a(FlowCursor cursor, DatabaseWrapper wrapper) {
    return createFromCursor(cursor, wrapper);
  }

  public LocalCollectTableAdapter(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String b() {
    // Only `id` has a constraint. Every other column accepts NULL, so text read back may be null.
    return "CREATE TABLE IF NOT EXISTS `LocalCollectTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `movie_id` INTEGER, `chapter_id` INTEGER, `title` TEXT, `desc` TEXT, `playNumber` TEXT, `likeNumber` TEXT, `score` TEXT, `imageUrl` TEXT, `type` INTEGER, `isHistory` INTEGER)";
  }

  @Override
  public final String c() {
    return "UPDATE `LocalCollectTable` SET `id`=?,`movie_id`=?,`chapter_id`=?,`title`=?,`desc`=?,`playNumber`=?,`likeNumber`=?,`score`=?,`imageUrl`=?,`type`=?,`isHistory`=? WHERE `id`=?";
  }

  @Override
  public final String d() {
    return "DELETE FROM `LocalCollectTable` WHERE `id`=?";
  }

  @Override
  public final String e() {
    // With INSERT OR REPLACE, a row whose id already exists is replaced as a whole instead of
    // failing on the primary key.
    return "INSERT OR REPLACE INTO `LocalCollectTable`(`id`,`movie_id`,`chapter_id`,`title`,`desc`,`playNumber`,`likeNumber`,`score`,`imageUrl`,`type`,`isHistory`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
  }
}
