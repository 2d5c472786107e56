/*
 * A TabBean built from a name alone: id and selected are 0, the strings are empty, and
 * setting_type defaults to -1.
 */
package com.solrelin.common.bean

class SimpleTabBean(name: String, setting_type: Int = -1) : TabBean(0, setting_type, name, "", 0, "", "", "", "")
