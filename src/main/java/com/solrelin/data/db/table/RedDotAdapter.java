package com.solrelin.data.db.table;

import com.dbflow5.database.i;
import com.dbflow5.database.j;
import com.dbflow5.database.k;
import com.dbflow5.query.a.a;

public final class RedDotAdapter extends com.dbflow5.adapter.b {
    public static final com.dbflow5.query.a.b<Integer> idColumn = new com.dbflow5.query.a.b<>(RedDot2.class, "id");
    public static final com.dbflow5.query.a.b<String> nameColumn = new com.dbflow5.query.a.b<>(RedDot2.class, "name");
    public static final com.dbflow5.query.a.b<String> statusColumn = new com.dbflow5.query.a.b<>(RedDot2.class, "status");
    public static final com.dbflow5.query.a.b<Integer> otherColumn = new com.dbflow5.query.a.b<>(RedDot2.class, "other");
    public static final a[] allColumns = new a[]{idColumn, nameColumn, statusColumn, otherColumn};

    public RedDotAdapter(com.dbflow5.config.b db) {
        super(db);
    }

    @Override
    public void c(i wrapper, Object model) {
        bindDeleteValues(wrapper, (RedDot2) model);
    }

    @Override
    public void a(i wrapper, Object model) {
        bindInsertValues(wrapper, (RedDot2) model);
    }

    @Override
    public void b(i wrapper, Object model) {
        bindUpdateValues(wrapper, (RedDot2) model);
    }

    @Override
    public Object a(k cursor, j wrapper) {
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
        model.setId(id.intValue());
    }

    public final void bindInsertValues(i wrapper, RedDot2 model) {
        // The order must match the INSERT in e(): id, name, status, other. An id of 0 here becomes
        // NULL through nullif.
        wrapper.a(1, model.getId());
        wrapper.b(2, model.getName());
        wrapper.b(3, model.getStatus());
        wrapper.a(4, model.getOther());
    }

    public final void bindUpdateValues(i wrapper, RedDot2 model) {
        wrapper.a(1, model.getId());
        wrapper.b(2, model.getName());
        wrapper.b(3, model.getStatus());
        wrapper.a(4, model.getOther());
        // Index 5 fills WHERE `id`=? in c(), so the row is found by the same id written at index
        // 1.
        wrapper.a(5, model.getId());
    }

    public final void bindDeleteValues(i wrapper, RedDot2 model) {
        wrapper.a(1, model.getId());
    }

    public final RedDot2 fromCursor(k cursor, j wrapper) {
        RedDot2 redDot = new RedDot2();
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
        // IF NOT EXISTS leaves an existing table untouched, so column changes here do not reach
        // databases created earlier.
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
        // nullif(?, 0) turns an unsaved id of 0 into NULL, so AUTOINCREMENT picks the next id. A
        // nonzero id such as 5 replaces row 5 if it exists.
        return "INSERT OR REPLACE INTO `RedDotTable`(`id`,`name`,`status`,`other`) VALUES (nullif(?, 0),?,?,?)";
    }
}
