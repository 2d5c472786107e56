// Stand-in for DBFlow 5's string helpers (DBFlow 5 is not on Maven Central).
@file:JvmName("StringUtils")

package com.dbflow5

/** True when the string is null or has no characters. */
fun String?.isNullOrEmpty(): Boolean = this == null || this.isEmpty()

/** True when the string has at least one character. */
fun String?.isNotNullOrEmpty(): Boolean = this != null && this.isNotEmpty()
