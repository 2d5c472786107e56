package com.solrelin.data.db.table;

import com.dbflow5.database.i;
import com.dbflow5.database.j;
import com.dbflow5.database.k;
import com.dbflow5.query.a.a;

/**
 * Maps CacheEntry objects to ReadingHistoryTable. Column names differ from field names: novel_id
 * holds rank, chapter_id holds priority, charIndex holds label.
 */
public final class ReadingHistoryAdapter extends com.dbflow5.adapter.b {
    public static final com.dbflow5.query.a.b<Integer> idColumn = new com.dbflow5.query.a.b<>(CacheEntry.class, "id");
    public static final com.dbflow5.query.a.b<Integer> novelIdColumn = new com.dbflow5.query.a.b<>(CacheEntry.class, "novel_id");
    public static final com.dbflow5.query.a.b<Integer> chapterIdColumn = new com.dbflow5.query.a.b<>(CacheEntry.class, "chapter_id");
    public static final com.dbflow5.query.a.b<String> charIndexColumn = new com.dbflow5.query.a.b<>(CacheEntry.class, "charIndex");
    public static final a[] allColumns = new a[]{idColumn, novelIdColumn, chapterIdColumn, charIndexColumn};

    public ReadingHistoryAdapter(com.dbflow5.config.b db) {
        super(db);
    }

    @Override
    public void c(i wrapper, Object model) {
        bindDeleteValues(wrapper, (CacheEntry) model);
    }

    @Override
    public void a(i wrapper, Object model) {
        bindInsertValues(wrapper, (CacheEntry) model);
    }

    @Override
    public void b(i wrapper, Object model) {
        bindUpdateValues(wrapper, (CacheEntry) model);
    }

    @Override
    public Object a(k cursor, j wrapper) {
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

    public final void setAutoIncrementId(CacheEntry model, Number id) {
        // The id is narrowed with intValue(), so a row id above 2147483647 would not fit in key.
        model.key = id.intValue();
    }

    public final void bindInsertValues(i wrapper, CacheEntry model) {
        // Indices 1 to 4 follow the column order of the INSERT in e(): id, novel_id, chapter_id,
        // charIndex.
        wrapper.a(1, model.key);
        wrapper.a(2, model.rank);
        wrapper.a(3, model.priority);
        wrapper.b(4, model.label);
    }

    public final void bindUpdateValues(i wrapper, CacheEntry model) {
        wrapper.a(1, model.key);
        wrapper.a(2, model.rank);
        wrapper.a(3, model.priority);
        wrapper.b(4, model.label);
        // Index 5 fills the WHERE id placeholder of c(). Because key is also bound at index 1, the
        // id stays the same; for example, key 7 goes in at both 1 and 5.
        wrapper.a(5, model.key);
    }

    public final void bindDeleteValues(i wrapper, CacheEntry model) {
        wrapper.a(1, model.key);
    }

    public final CacheEntry fromCursor(k cursor, j wrapper) {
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
        // With INSERT OR REPLACE, an id already in the table has its row overwritten instead of
        // failing on the primary key.
        return "INSERT OR REPLACE INTO `ReadingHistoryTable`(`id`,`novel_id`,`chapter_id`,`charIndex`) VALUES (?,?,?,?)";
    }
}
