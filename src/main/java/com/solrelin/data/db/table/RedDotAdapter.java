/*
 * Maps RedDot2 beans to rows of RedDotTable, reading and writing the id, name, status and other
 * columns through the bean's accessors. The Object-typed overrides cast to RedDot2 and delegate to
 * the typed bind, read and key-setting methods. Bind positions follow the placeholder order in the
 * SQL strings returned by c(), d() and e(). Unlike a boxed key, the primitive int id cannot be
 * null, so the insert SQL treats 0 as "no id yet".
 */
package com.solrelin.data.db.table;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

public final class RedDotAdapter extends ModelAdapter {
    public static final Property<Integer> idColumn = new Property<>(RedDot2.class, "id");
    public static final Property<String> nameColumn = new Property<>(RedDot2.class, "name");
    public static final Property<String> statusColumn = new Property<>(RedDot2.class, "status");
    public static final Property<Integer> otherColumn = new Property<>(RedDot2.class, "other");
    public static final IProperty[] allColumns = new IProperty[]{idColumn, nameColumn, statusColumn, otherColumn};

    public RedDotAdapter(DBFlowDatabase db) {
        super(db);
    }

    @Override
    public void c(DatabaseStatement wrapper, Object model) {
        // Binds only the id for the WHERE clause of d().
        bindDeleteValues(wrapper, (RedDot2) model);
    }

    @Override
    public void a(DatabaseStatement wrapper, Object model) {
        bindInsertValues(wrapper, (RedDot2) model);
    }

    @Override
    public void b(DatabaseStatement wrapper, Object model) {
        bindUpdateValues(wrapper, (RedDot2) model);
    }

    @Override
    public Object a(FlowCursor cursor, DatabaseWrapper wrapper) {
        return fromCursor(cursor, wrapper);
    }

    @Override
    public void a(Object model, Number number) {
        setAutoIncrementId((RedDot2) model, number);
    }

    @Override
    public final Class<RedDot2> m() {
        return RedDot2.class;
    }

    public final void setAutoIncrementId(RedDot2 model, Number id) {
        // intValue() narrows the generated row id to fit the int field.
        model.setId(id.intValue());
    }

    public final void bindInsertValues(DatabaseStatement wrapper, RedDot2 model) {
        wrapper.a(1, model.getId());
        wrapper.b(2, model.getName());
        wrapper.b(3, model.getStatus());
        wrapper.a(4, model.getOther());
    }

    /**
     * Position 5 repeats the id for WHERE `id`=?, so the row is found by its current id. An id of
     * 3 gives SET `id`=3 … WHERE `id`=3.
     */
    public final void bindUpdateValues(DatabaseStatement wrapper, RedDot2 model) {
        wrapper.a(1, model.getId());
        wrapper.b(2, model.getName());
        wrapper.b(3, model.getStatus());
        wrapper.a(4, model.getOther());
        wrapper.a(5, model.getId());
    }

    public final void bindDeleteValues(DatabaseStatement wrapper, RedDot2 model) {
        wrapper.a(1, model.getId());
    }

    public final RedDot2 fromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
        RedDot2 redDot = new RedDot2();
        // id and other go into primitive int setters, so they use the single-argument call, while
        // name and status are text.
        redDot.setId(cursor.b("id"));
        redDot.setName(cursor.a("name"));
        redDot.setStatus(cursor.a("status"));
        redDot.setOther(cursor.b("other"));
        return redDot;
    }

    @Override
    public final String a() {
        return "`RedDotTable`";
    }

    @Override
    public final String b() {
        return "CREATE TABLE IF NOT EXISTS `RedDotTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `status` TEXT, `other` INTEGER)";
    }

    @Override
    public final String c() {
        return "UPDATE `RedDotTable` SET `id`=?,`name`=?,`status`=?,`other`=? WHERE `id`=?";
    }

    @Override
    public final String d() {
        return "DELETE FROM `RedDotTable` WHERE `id`=?";
    }

    @Override
    public final String e() {
        // nullif(?, 0) turns a bound id of 0 into NULL, and SQLite then assigns the next id. A
        // bound id of 12 stays 12, and any existing row 12 is deleted and replaced.
        return "INSERT OR REPLACE INTO `RedDotTable`(`id`,`name`,`status`,`other`) VALUES (nullif(?, 0),?,?,?)";
    }
}
