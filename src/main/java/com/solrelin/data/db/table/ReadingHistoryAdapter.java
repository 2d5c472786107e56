/*
 * Maps CacheEntry objects to rows of the SQLite table ReadingHistoryTable, storing key, rank,
 * priority and label in the id, novel_id, chapter_id and charIndex columns. The overrides that
 * take an Object cast it and pass it to the typed bind, read and key-setting methods, so a model
 * that is not a CacheEntry fails with ClassCastException. Each bind method numbers its values to
 * match the placeholders in the SQL returned by c(), d() and e(), so a column change must touch
 * the SQL text and every bind order together.
 */
package com.solrelin.data.db.table;

import com.dbflow5.adapter.ModelAdapter;
import com.dbflow5.config.DBFlowDatabase;
import com.dbflow5.database.DatabaseStatement;
import com.dbflow5.database.DatabaseWrapper;
import com.dbflow5.database.FlowCursor;
import com.dbflow5.query.property.IProperty;
import com.dbflow5.query.property.Property;

public final class ReadingHistoryAdapter extends ModelAdapter {
    /**
     * The names given here must match the CREATE statement exactly, including the mixed-case
     * charIndex.
     */
    public static final Property<Integer> idColumn = new Property<>(CacheEntry.class, "id");
    public static final Property<Integer> novelIdColumn = new Property<>(CacheEntry.class, "novel_id");
    public static final Property<Integer> chapterIdColumn = new Property<>(CacheEntry.class, "chapter_id");
    public static final Property<String> charIndexColumn = new Property<>(CacheEntry.class, "charIndex");
    public static final IProperty[] allColumns = new IProperty[]{idColumn, novelIdColumn, chapterIdColumn, charIndexColumn};

    public ReadingHistoryAdapter(DBFlowDatabase db) {
        super(db);
    }

    @Override
    public void c(DatabaseStatement wrapper, Object model) {
        bindDeleteValues(wrapper, (CacheEntry) model);
    }

    @Override
    public void a(DatabaseStatement wrapper, Object model) {
        bindInsertValues(wrapper, (CacheEntry) model);
    }

    @Override
    public void b(DatabaseStatement wrapper, Object model) {
        bindUpdateValues(wrapper, (CacheEntry) model);
    }

    @Override
    public Object a(FlowCursor cursor, DatabaseWrapper wrapper) {
        return fromCursor(cursor, wrapper);
    }

    @Override
    public void a(Object model, Number number) {
        setAutoIncrementId((CacheEntry) model, number);
    }

    @Override
    public final Class<CacheEntry> m() {
        return CacheEntry.class;
    }

    /**
     * Number.intValue() narrows the row id, so an id above 2147483647 would wrap to a negative
     * key.
     */
    public final void setAutoIncrementId(CacheEntry model, Number id) {
        model.key = id.intValue();
    }

    /**
     * Positions 1 to 4 follow the column list of e(). Because id is bound too, a key that already
     * exists replaces that row instead of adding a new one.
     */
    public final void bindInsertValues(DatabaseStatement wrapper, CacheEntry model) {
        wrapper.a(1, model.key);
        wrapper.a(2, model.rank);
        wrapper.a(3, model.priority);
        wrapper.b(4, model.label);
    }

    /**
     * The key is bound twice. Position 1 feeds SET `id`=? and position 5 feeds WHERE `id`=?, so a
     * model with key 7 rewrites the row whose id is 7 and leaves its id at 7.
     */
    public final void bindUpdateValues(DatabaseStatement wrapper, CacheEntry model) {
        wrapper.a(1, model.key);
        wrapper.a(2, model.rank);
        wrapper.a(3, model.priority);
        wrapper.b(4, model.label);
        wrapper.a(5, model.key);
    }

    public final void bindDeleteValues(DatabaseStatement wrapper, CacheEntry model) {
        wrapper.a(1, model.key);
    }

    /**
     * Columns are looked up by name, so the SELECT column order does not matter. Only id is read
     * with the two-argument call and a null Integer.
     */
    public final CacheEntry fromCursor(FlowCursor cursor, DatabaseWrapper wrapper) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.key = cursor.a("id", (Integer) null);
        cacheEntry.rank = cursor.b("novel_id");
        cacheEntry.priority = cursor.b("chapter_id");
        cacheEntry.label = cursor.a("charIndex");
        return cacheEntry;
    }

    @Override
    public final String a() {
        return "`ReadingHistoryTable`";
    }

    @Override
    public final String b() {
        // IF NOT EXISTS lets this run when the table is already present. AUTOINCREMENT makes
        // SQLite issue ids that have never been used in this table.
        return "CREATE TABLE IF NOT EXISTS `ReadingHistoryTable`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `novel_id` INTEGER, `chapter_id` INTEGER, `charIndex` TEXT)";
    }

    @Override
    public final String c() {
        return "UPDATE `ReadingHistoryTable` SET `id`=?,`novel_id`=?,`chapter_id`=?,`charIndex`=? WHERE `id`=?";
    }

    @Override
    public final String d() {
        return "DELETE FROM `ReadingHistoryTable` WHERE `id`=?";
    }

    @Override
    public final String e() {
        return "INSERT OR REPLACE INTO `ReadingHistoryTable`(`id`,`novel_id`,`chapter_id`,`charIndex`) VALUES (?,?,?,?)";
    }
}
