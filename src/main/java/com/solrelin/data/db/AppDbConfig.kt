/*
 * Abstract DBFlow database base class, with an empty companion object declared.
 */
package com.solrelin.data.db

import com.dbflow5.config.DBFlowDatabase

abstract class AppDbConfig : DBFlowDatabase(){
    companion object
}
