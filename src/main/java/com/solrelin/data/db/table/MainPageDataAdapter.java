/*
 * Converts MainPageData objects to and from rows of `MainPageDataTable`, which has an
 * auto-increment `id` and two TEXT columns. b(), c(), d() and e() return the create, update,
 * delete and insert-or-replace SQL. The named bind methods fill those strings' placeholders by
 * position, in the same column order. The one-letter overrides only forward to the named methods,
 * so a column change must be made in the SQL text, the binders, createFromCursor and allColumns
 * together.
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
 * Maps {@link MainPageData} to the `MainPageDataTable` table.
 */
public final class MainPageDataAdapter extends ModelAdapter<MainPageData> {
  public static final Property<Integer> id1 = new Property<Integer>(MainPageData.class, "id");

  /**
   * The field is mainPage but the column is lowercase `mainpage`, so queries must use this
   * property rather than the field name.
   */
  public static final Property<String> mainPage = new Property<String>(MainPageData.class, "mainpage");

  public static final Property<String> banner = new Property<String>(MainPageData.class, "banner");

  /**
   * The same order as the columns in b() and e().
   */
  public static final IProperty[] allColumns = new IProperty[]{id1,mainPage,banner};

  @Override
  public final Class<MainPageData> m() {
    return MainPageData.class;
  }

  @Override
  public final String a() {
    return "`MainPageDataTable`";
  }

  /**
   * Narrows the key with intValue, and a null number throws NullPointerException.
   */
  public final void setId(MainPageData model, Number number) {
    model.id = number.intValue();
  }

  @Override
  public void a(MainPageData model, Number id) {
    setId(model, id);
  }

  /**
   * Positions 1 to 3 match the column list `id`, `mainpage`, `banner` in e().
   */
  public final void bindToInsertValues(DatabaseStatement statement, MainPageData model) {
    statement.a(1, model.id);
    statement.b(2, model.mainPage);
    statement.b(3, model.banner);
  }

  @Override
  public void a(DatabaseStatement statement, MainPageData model) {
    bindToInsertValues(statement, model);
  }

  /**
   * Positions 1 to 3 fill the SET list of c(), and position 4 fills its WHERE `id`=?, so id is
   * bound twice with the same value.
   */
  public final void bindToUpdateValues(DatabaseStatement statement, MainPageData model) {
    statement.a(1, model.id);
    statement.b(2, model.mainPage);
    statement.b(3, model.banner);
    statement.a(4, model.id);
  }

  @Override
  public void b(DatabaseStatement statement, MainPageData model) {
    bindToUpdateValues(statement, model);
  }

  /**
   * d() has one placeholder, so only id is needed to delete a row.
   */
  public final void bindToDeleteValues(DatabaseStatement statement, MainPageData model) {
    statement.a(1, model.id);
  }

  @Override
  public void c(DatabaseStatement statement, MainPageData model) {
    bindToDeleteValues(statement, model);
  }

  /**
   * Passes the cursor the names `id`, `mainpage` and `banner` and stores the results in a new
   * model. No other column is read.
   */
  public final MainPageData createFromCursor(FlowCursor cursor, DatabaseWrapper connection) {
    MainPageData model = new MainPageData();
    model.id = cursor.a("id", (Integer) null);
    model.mainPage = cursor.a("mainpage");
    model.banner = cursor.a("banner");
    return model;
  }

  @Override
  public MainPageData a(FlowCursor cursor, DatabaseWrapper wrapper) {
    return createFromCursor(cursor, wrapper);
  }

  public MainPageDataAdapter(DBFlowDatabase databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final String b() {
    // IF NOT EXISTS lets this run when the table is already present.
    return "CREATE TABLE IF NOT EXISTS `MainPageDataTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `mainpage` TEXT, `banner` TEXT)";
  }

  @Override
  public final String c() {
    return "UPDATE `MainPageDataTable` SET `id`=?,`mainpage`=?,`banner`=? WHERE `id`=?";
  }

  @Override
  public final String d() {
    return "DELETE FROM `MainPageDataTable` WHERE `id`=?";
  }

  @Override
  public final String e() {
    // A row whose `id` already exists is replaced instead of causing a key conflict.
    return "INSERT OR REPLACE INTO `MainPageDataTable`(`id`,`mainpage`,`banner`) VALUES (?,?,?)";
  }
}
