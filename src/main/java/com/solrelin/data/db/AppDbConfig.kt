package com.solrelin.data.db

import com.dbflow5.config.b

abstract class AppDbConfig : b(){
    /**
     * An empty companion lets extensions be declared on AppDbConfig.Companion.
     */
    companion object
}
