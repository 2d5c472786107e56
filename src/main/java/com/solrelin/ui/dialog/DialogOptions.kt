/*
 * Lists the two outcomes a dialog can report: cancel or confirm.
 */
package com.solrelin.ui.dialog

enum class DialogOptions {
    CANCEL,
    CONFIRM
}
