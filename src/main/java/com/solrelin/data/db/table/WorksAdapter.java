/*
 * Maps Works2 models to the ten-column WorksTable. The Object-typed overrides cast to Works2 and
 * forward to the typed bind, read and key-setting methods. Every bind method and allColumns use
 * the SQL column order (id, works_Id, uid, works_name, hasFailure, isFinished, totalCount,
 * coverUrl, readingIndex, type), not the field order in Works2. Adding a column means extending
 * the CREATE, UPDATE and INSERT strings, both bind methods, fromCursor and allColumns in that same
 * order.
 */
package com.solrelin.data.db.table;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

public final class WorksAdapter extends ModelAdapter {
    public static final Property<Integer> idColumn = new Property<>(Works2.class, "id");
    /**
     * The column is spelled works_Id with a capital I, and every SQL string and cursor lookup uses
     * that exact spelling.
     */
    public static final Property<Integer> worksIdColumn = new Property<>(Works2.class, "works_Id");
    public static final Property<String> uidColumn = new Property<>(Works2.class, "uid");
    public static final Property<String> worksNameColumn = new Property<>(Works2.class, "works_name");
    public static final Property<Integer> hasFailureColumn = new Property<>(Works2.class, "hasFailure");
    public static final Property<Integer> isFinishedColumn = new Property<>(Works2.class, "isFinished");
    public static final Property<Integer> totalCountColumn = new Property<>(Works2.class, "totalCount");
    public static final Property<String> coverUrlColumn = new Property<>(Works2.class, "coverUrl");
    public static final Property<String> readingIndexColumn = new Property<>(Works2.class, "readingIndex");
    public static final Property<Integer> typeColumn = new Property<>(Works2.class, "type");
    /**
     * Order matches the CREATE statement rather than the field declarations of Works2.
     */
    public static final IProperty[] allColumns = new IProperty[]{idColumn, worksIdColumn, uidColumn, worksNameColumn, hasFailureColumn, isFinishedColumn, totalCountColumn, coverUrlColumn, readingIndexColumn, typeColumn};

    public WorksAdapter(DBFlowDatabase db) {
        super(db);
    }

    @Override
    public void c(DatabaseStatement wrapper, Object model) {
        // Binds only the id for the single placeholder in d().
        bindDeleteValues(wrapper, (Works2) model);
    }

    @Override
    public void a(DatabaseStatement wrapper, Object model) {
        bindInsertValues(wrapper, (Works2) model);
    }

    @Override
    public void b(DatabaseStatement wrapper, Object model) {
        bindUpdateValues(wrapper, (Works2) model);
    }

    @Override
    public Object a(FlowCursor cursor, DatabaseWrapper wrapper) {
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
        // The generated row id is narrowed with intValue() into the Integer id.
        model.id = id.intValue();
    }

    /**
     * Ten positions in the column order of e(). For example, position 8 is coverUrl, even though
     * coverUrl is declared third in Works2. Binding a non-null id that already exists replaces
     * that row.
     */
    public final void bindInsertValues(DatabaseStatement wrapper, Works2 model) {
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

    /**
     * Positions 1 to 10 fill the SET list and position 11 fills WHERE `id`=?, so this statement
     * expects eleven values. Dropping the last bind would leave the WHERE placeholder unset.
     */
    public final void bindUpdateValues(DatabaseStatement wrapper, Works2 model) {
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
        wrapper.a(11, model.id);
    }

    public final void bindDeleteValues(DatabaseStatement wrapper, Works2 model) {
        wrapper.a(1, model.id);
    }

    /**
     * The boxed columns are read with the two-argument call and a null Integer, and the text
     * columns with the single-argument call. type goes into a primitive int through the
     * single-argument b call.
     */
    public final Works2 fromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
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
        works.type = cursor.b("type");
        return works;
    }

    @Override
    public final String a() {
        return "`WorksTable`";
    }

    @Override
    public final String b() {
        // IF NOT EXISTS lets the statement run on an existing database. AUTOINCREMENT keeps SQLite
        // from reusing ids of deleted rows.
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
        // INSERT OR REPLACE means a row whose id, the only unique key here, already exists is
        // deleted and written again with all ten values.
        return "INSERT OR REPLACE INTO `WorksTable`(`id`,`works_Id`,`uid`,`works_name`,`hasFailure`,`isFinished`,`totalCount`,`coverUrl`,`readingIndex`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }
}
