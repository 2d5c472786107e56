// Stand-in for the holder DBFlow's annotation processor generates: the app's database AppDbConfig and its tables.
package com.dbflow5.config;

import com.solrelin.data.db.AppDbConfig;
import com.solrelin.data.db.table.ChapterTableAdapter;
import com.solrelin.data.db.table.HistoryTableAdapter;
import com.solrelin.data.db.table.LatestReadTableAdapter;
import com.solrelin.data.db.table.LatestTableAdapter;
import com.solrelin.data.db.table.LocalCollectTableAdapter;
import com.solrelin.data.db.table.MainPageDataAdapter;
import com.solrelin.data.db.table.NovelAdapter;
import com.solrelin.data.db.table.PushAdapter;
import com.solrelin.data.db.table.PushIdAdapter;
import com.solrelin.data.db.table.ReadingHistoryAdapter;
import com.solrelin.data.db.table.RedDotAdapter;
import com.solrelin.data.db.table.SearchHistoryAdapter;
import com.solrelin.data.db.table.WorksAdapter;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    /**
     * Only the database and its table adapters are registered here, unlike DBFlow's generated
     * holder, which also registers its built-in type converters, such as those for Boolean and
     * Date.
     */
    public GeneratedDatabaseHolder() {
        putDatabase(new AppDbConfig_Database());
    }

    static final class AppDbConfig_Database extends AppDbConfig {
        AppDbConfig_Database() {
            addModelAdapter(new ChapterTableAdapter(this));
            addModelAdapter(new HistoryTableAdapter(this));
            addModelAdapter(new LatestReadTableAdapter(this));
            addModelAdapter(new LatestTableAdapter(this));
            addModelAdapter(new LocalCollectTableAdapter(this));
            addModelAdapter(new MainPageDataAdapter(this));
            addModelAdapter(new NovelAdapter(this));
            addModelAdapter(new PushAdapter(this));
            addModelAdapter(new PushIdAdapter(this));
            addModelAdapter(new ReadingHistoryAdapter(this));
            addModelAdapter(new RedDotAdapter(this));
            addModelAdapter(new SearchHistoryAdapter(this));
            addModelAdapter(new WorksAdapter(this));
        }

        @Override
        public String getDatabaseName() {
            return "AppDbConfig";
        }

        @Override
        public int getDatabaseVersion() {
            return 1;
        }
    }
}
