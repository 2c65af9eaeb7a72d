/*
 * Immutable document entry whose fields default to zero, false or empty text, so an instance can
 * be built with any subset of them.
 */
package com.telribex.notice.model

data class DocumentContent(val id: Long = 0, val revision: Long = 0L, val registered: Long = 0L,
                           val updated: Long = 0L, val newBadge: Boolean = false, val title: String = "", val body: String = "")
