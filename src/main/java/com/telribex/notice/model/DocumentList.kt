/*
 * A page of document entries plus a count and nextSeq, all defaulting to zero or empty.
 */
package com.telribex.notice.model

data class DocumentList(val nextSeq: Long = 0, val count: Int = 0, val documents: List<DocumentContent> = listOf())
