// Stand-in for DBFlow 5's model extensions: save, insert and delete a model through its table's adapter.
package com.dbflow5.structure

import com.dbflow5.config.FlowManager

/** Updates the model's row, or inserts it when there is none. */
fun <T : Any> T.save(): Boolean = FlowManager.modelAdapter(javaClass).save(this, FlowManager.getDatabaseForTable(javaClass))

/** Inserts the model and returns its row id. */
fun <T : Any> T.insert(): Long = FlowManager.modelAdapter(javaClass).insert(this, FlowManager.getDatabaseForTable(javaClass))

/** Deletes the model's row. */
fun <T : Any> T.delete(): Boolean = FlowManager.modelAdapter(javaClass).delete(this, FlowManager.getDatabaseForTable(javaClass))
