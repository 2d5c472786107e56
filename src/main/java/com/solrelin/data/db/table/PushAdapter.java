/*
 * Converts Push objects to and from rows of `PushTable`, which has an auto-increment `id` and an
 * INTEGER `p_id`. b(), c(), d() and e() return the create, update, delete and insert-or-replace
 * SQL. The named bind methods fill those placeholders by position, and the one-letter overrides
 * only forward to them. The SQL text, the binders and createFromCursor must change together.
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
 * Maps {@link Push} to the `PushTable` table.
 */
public final class PushAdapter extends ModelAdapter<Push> {
  public static final Property<Integer> id1 = new Property<Integer>(Push.class, "id");

  /**
   * The field pId maps to column `p_id`, so queries must use this property.
   */
  public static final Property<Integer> pId = new Property<Integer>(Push.class, "p_id");

  /**
   * The same order as the columns in b() and e().
   */
  public static final IProperty[] allColumns = new IProperty[]{id1,pId};

  @Override
  public final Class<Push> m() {
    return Push.class;
  }

  @Override
  public final String a() {
    return "`PushTable`";
  }

  /**
   * Narrows the key with intValue, and a null number throws NullPointerException.
   */
  public final void setId(Push model, Number number) {
    model.id = number.intValue();
  }

  @Override
  public void a(Push model, Number id) {
    setId(model, id);
  }

  /**
   * Positions 1 and 2 match the columns `id` and `p_id` in e().
   */
  public final void bindToInsertValues(DatabaseStatement statement, Push model) {
    statement.a(1, model.id);
    statement.a(2, model.pId);
  }

  @Override
  public void a(DatabaseStatement statement, Push model) {
    bindToInsertValues(statement, model);
  }

  /**
   * Positions 1 and 2 fill the SET list of c(), and position 3 is the key for WHERE `id`=?.
   */
  public final void bindToUpdateValues(DatabaseStatement statement, Push model) {
    statement.a(1, model.id);
    statement.a(2, model.pId);
    statement.a(3, model.id);
  }

  @Override
  public void b(DatabaseStatement statement, Push model) {
    bindToUpdateValues(statement, model);
  }

  /**
   * The single placeholder of d() is the row key.
   */
  public final void bindToDeleteValues(DatabaseStatement statement, Push model) {
    statement.a(1, model.id);
  }

  @Override
  public void c(DatabaseStatement statement, Push model) {
    bindToDeleteValues(statement, model);
  }

  /**
   * Both fields are Integer, and each is read from the cursor with a null fallback argument.
   */
  public final Push createFromCursor(FlowCursor cursor, DatabaseWrapper connection) {
    Push model = new Push();
    model.id = cursor.a("id", (Integer) null);
    model.pId = cursor.a("p_id", (Integer) null);
    return model;
  }

  @Override
  public Push a(FlowCursor cursor, DatabaseWrapper wrapper) {
    return createFromCursor(cursor, wrapper);
  }

  public PushAdapter(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String b() {
    // IF NOT EXISTS lets this run when the table is already present.
    return "CREATE TABLE IF NOT EXISTS `PushTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `p_id` INTEGER)";
  }

  @Override
  public final String c() {
    return "UPDATE `PushTable` SET `id`=?,`p_id`=? WHERE `id`=?";
  }

  @Override
  public final String d() {
    return "DELETE FROM `PushTable` WHERE `id`=?";
  }

  @Override
  public final String e() {
    // A row whose `id` already exists is replaced instead of causing a key conflict.
    return "INSERT OR REPLACE INTO `PushTable`(`id`,`p_id`) VALUES (?,?)";
  }
}
