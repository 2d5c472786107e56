package com.solrelin.data.db.table;

import com.dbflow5.database.i;
import com.dbflow5.database.j;
import com.dbflow5.database.k;
import com.dbflow5.query.a.a;

/**
 * Maps Works2 to WorksTable. Binding follows the SQL column list, not the field order in Works2:
 * works_Id comes before uid, and coverUrl and readingIndex come just before type.
 */
public final class WorksAdapter extends com.dbflow5.adapter.b {
    public static final com.dbflow5.query.a.b<Integer> idColumn = new com.dbflow5.query.a.b<>(Works2.class, "id");
    public static final com.dbflow5.query.a.b<Integer> worksIdColumn = new com.dbflow5.query.a.b<>(Works2.class, "works_Id");
    public static final com.dbflow5.query.a.b<String> uidColumn = new com.dbflow5.query.a.b<>(Works2.class, "uid");
    public static final com.dbflow5.query.a.b<String> worksNameColumn = new com.dbflow5.query.a.b<>(Works2.class, "works_name");
    public static final com.dbflow5.query.a.b<Integer> hasFailureColumn = new com.dbflow5.query.a.b<>(Works2.class, "hasFailure");
    public static final com.dbflow5.query.a.b<Integer> isFinishedColumn = new com.dbflow5.query.a.b<>(Works2.class, "isFinished");
    public static final com.dbflow5.query.a.b<Integer> totalCountColumn = new com.dbflow5.query.a.b<>(Works2.class, "totalCount");
    public static final com.dbflow5.query.a.b<String> coverUrlColumn = new com.dbflow5.query.a.b<>(Works2.class, "coverUrl");
    public static final com.dbflow5.query.a.b<String> readingIndexColumn = new com.dbflow5.query.a.b<>(Works2.class, "readingIndex");
    public static final com.dbflow5.query.a.b<Integer> typeColumn = new com.dbflow5.query.a.b<>(Works2.class, "type");
    public static final a[] allColumns = new a[]{idColumn, worksIdColumn, uidColumn, worksNameColumn, hasFailureColumn, isFinishedColumn, totalCountColumn, coverUrlColumn, readingIndexColumn, typeColumn};

    public WorksAdapter(com.dbflow5.config.b db) {
        super(db);
    }

    @Override
    public void c(i wrapper, Object model) {
        bindDeleteValues(wrapper, (Works2) model);
    }

    @Override
    public void a(i wrapper, Object model) {
        bindInsertValues(wrapper, (Works2) model);
    }

    @Override
    public void b(i wrapper, Object model) {
        bindUpdateValues(wrapper, (Works2) model);
    }

    @Override
    public Object a(k cursor, j wrapper) {
        return fromCursor(cursor, wrapper);
    }

    @Override
    public void a(Object model, Number number) {
        setAutoIncrementId((Works2) model, number);
    }

    @Override
    public final Class<Works2> m() {
        return Works2.class;
    }

    public final void setAutoIncrementId(Works2 model, Number id) {
        // intValue() narrows the generated id, so values beyond 2147483647 do not fit.
        model.id = id.intValue();
    }

    public final void bindInsertValues(i wrapper, Works2 model) {
        // Indices 1 to 10 must stay in the column order of the INSERT in e(). Adding a column in
        // the middle means renumbering every later index.
        wrapper.a(1, model.id);
        wrapper.a(2, model.worksId);
        wrapper.b(3, model.uid);
        wrapper.b(4, model.worksName);
        wrapper.a(5, model.hasFailure);
        wrapper.a(6, model.isFinished);
        wrapper.a(7, model.totalCount);
        wrapper.b(8, model.coverUrl);
        wrapper.b(9, model.readingIndex);
        wrapper.a(10, model.type);
    }

    public final void bindUpdateValues(i wrapper, Works2 model) {
        wrapper.a(1, model.id);
        wrapper.a(2, model.worksId);
        wrapper.b(3, model.uid);
        wrapper.b(4, model.worksName);
        wrapper.a(5, model.hasFailure);
        wrapper.a(6, model.isFinished);
        wrapper.a(7, model.totalCount);
        wrapper.b(8, model.coverUrl);
        wrapper.b(9, model.readingIndex);
        wrapper.a(10, model.type);
        // Index 11 is the WHERE id placeholder of c(). It repeats the value at index 1, so an
        // update never moves a row to another id.
        wrapper.a(11, model.id);
    }

    public final void bindDeleteValues(i wrapper, Works2 model) {
        wrapper.a(1, model.id);
    }

    public final Works2 fromCursor(k cursor, j wrapper) {
        Works2 works = new Works2();
        works.id = cursor.a("id", (Integer) null);
        works.worksId = cursor.a("works_Id", (Integer) null);
        works.uid = cursor.a("uid");
        works.worksName = cursor.a("works_name");
        works.hasFailure = cursor.a("hasFailure", (Integer) null);
        works.isFinished = cursor.a("isFinished", (Integer) null);
        works.totalCount = cursor.a("totalCount", (Integer) null);
        works.coverUrl = cursor.a("coverUrl");
        works.readingIndex = cursor.a("readingIndex");
        // type is a primitive int in Works2, so unlike the Integer fields above it cannot hold
        // null.
        works.type = cursor.b("type");
        return works;
    }

    @Override
    public final String a() {
        return "`WorksTable`";
    }

    @Override
    public final String b() {
        // IF NOT EXISTS skips a table that already exists, so adding a column here does not alter
        // tables created earlier.
        return "CREATE TABLE IF NOT EXISTS `WorksTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `works_Id` INTEGER, `uid` TEXT, `works_name` TEXT, `hasFailure` INTEGER, `isFinished` INTEGER, `totalCount` INTEGER, `coverUrl` TEXT, `readingIndex` TEXT, `type` INTEGER)";
    }

    @Override
    public final String c() {
        return "UPDATE `WorksTable` SET `id`=?,`works_Id`=?,`uid`=?,`works_name`=?,`hasFailure`=?,`isFinished`=?,`totalCount`=?,`coverUrl`=?,`readingIndex`=?,`type`=? WHERE `id`=?";
    }

    @Override
    public final String d() {
        return "DELETE FROM `WorksTable` WHERE `id`=?";
    }

    @Override
    public final String e() {
        return "INSERT OR REPLACE INTO `WorksTable`(`id`,`works_Id`,`uid`,`works_name`,`hasFailure`,`isFinished`,`totalCount`,`coverUrl`,`readingIndex`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
