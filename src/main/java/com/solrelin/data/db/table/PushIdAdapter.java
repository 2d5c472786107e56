/*
 * Converts PushId objects to and from rows of `PushIdTable`, keyed by an auto-increment `id`. b(),
 * c(), d() and e() return the create, update, delete and insert-or-replace SQL. The named bind
 * methods fill those placeholders by position in the same column order, and createFromCursor reads
 * the columns back by name. The one-letter overrides only forward to these methods, so the SQL
 * strings, binders, cursor reads, Property constants and allColumns must be edited together.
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
 * Maps {@link PushId} to the `PushIdTable` table.
 */
public final class PushIdAdapter extends ModelAdapter<PushId> {
  public static final Property<Integer> id1 = new Property<Integer>(PushId.class, "id");

  /**
   * The field pId maps to column `p_id`.
   */
  public static final Property<Integer> pId = new Property<Integer>(PushId.class, "p_id");

  public static final Property<Integer> time = new Property<Integer>(PushId.class, "time");

  public static final Property<String> type = new Property<String>(PushId.class, "type");

  /**
   * The field mId maps to column `m_id`, so queries must use this property rather than the field
   * name.
   */
  public static final Property<Integer> mId = new Property<Integer>(PushId.class, "m_id");

  /**
   * The same order as the columns in b() and e().
   */
  public static final IProperty[] allColumns = new IProperty[]{id1,pId,time,type,mId};

  @Override
  public final Class<PushId> m() {
    return PushId.class;
  }

  @Override
  public final String a() {
    return "`PushIdTable`";
  }

  /**
   * Narrows the key with intValue, and a null number throws NullPointerException.
   */
  public final void setId(PushId model, Number number) {
    model.id = number.intValue();
  }

  @Override
  public void a(PushId model, Number id) {
    setId(model, id);
  }

  /**
   * time and mId are primitive ints, so unlike id and pId they are never null. A PushId whose time
   * and mId were never set stores 0 in both `time` and `m_id`.
   */
  public final void bindToInsertValues(DatabaseStatement statement, PushId model) {
    statement.a(1, model.id);
    statement.a(2, model.pId);
    statement.a(3, model.time);
    statement.b(4, model.type);
    statement.a(5, model.mId);
  }

  @Override
  public void a(DatabaseStatement statement, PushId model) {
    bindToInsertValues(statement, model);
  }

  /**
   * Five values fill the SET list of c(), and position 6 repeats id for WHERE `id`=?.
   */
  public final void bindToUpdateValues(DatabaseStatement statement, PushId model) {
    statement.a(1, model.id);
    statement.a(2, model.pId);
    statement.a(3, model.time);
    statement.b(4, model.type);
    statement.a(5, model.mId);
    statement.a(6, model.id);
  }

  @Override
  public void b(DatabaseStatement statement, PushId model) {
    bindToUpdateValues(statement, model);
  }

  /**
   * d() has one placeholder, so only id is needed to delete a row.
   */
  public final void bindToDeleteValues(DatabaseStatement statement, PushId model) {
    statement.a(1, model.id);
  }

  @Override
  public void c(DatabaseStatement statement, PushId model) {
    bindToDeleteValues(statement, model);
  }

  /**
   * `time` and `m_id` are read through a separate accessor with no fallback argument, matching
   * their int fields. `id` and `p_id` are read with a null fallback.
   */
  public final PushId createFromCursor(FlowCursor cursor, DatabaseWrapper connection) {
    PushId model = new PushId();
    model.id = cursor.a("id", (Integer) null);
    model.pId = cursor.a("p_id", (Integer) null);
    model.time = cursor.b("time");
    model.type = cursor.a("type");
    model.mId = cursor.b("m_id");
    return model;
  }

  @Override
  public PushId a(FlowCursor cursor, DatabaseWrapper wrapper) {
    return createFromCursor(cursor, wrapper);
  }

  public PushIdAdapter(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String b() {
    // IF NOT EXISTS lets this run against an existing table. `id` auto-increments, while the other
    // columns have no constraints.
    return "CREATE TABLE IF NOT EXISTS `PushIdTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `p_id` INTEGER, `time` INTEGER, `type` TEXT, `m_id` INTEGER)";
  }

  @Override
  public final String c() {
    return "UPDATE `PushIdTable` SET `id`=?,`p_id`=?,`time`=?,`type`=?,`m_id`=? WHERE `id`=?";
  }

  @Override
  public final String d() {
    return "DELETE FROM `PushIdTable` WHERE `id`=?";
  }

  @Override
  public final String e() {
    // A row whose `id` already exists is replaced by the new values.
    return "INSERT OR REPLACE INTO `PushIdTable`(`id`,`p_id`,`time`,`type`,`m_id`) VALUES (?,?,?,?,?)";
  }
}
