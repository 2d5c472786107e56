/*
 * Supplies the tab titles, in display order, for ColorfulTablayout.
 */
package com.solrelin.widgets.findtab

abstract class TitleAdapter {
    abstract val titles: Array<String>
}
