/*
 * Author-area guidance settings; GuidanceInfo() means enabled, a next book present, related books
 * not flagged absent, and no viewer type or book.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType

data class GuidanceInfo(
    val enabled: Boolean = true,
    val viewerType: ViewerType? = null,
    val hasNextBook: Boolean = true,
    val book: Book? = null,
    val isNoRelatedBooks: Boolean = false,
) : AuthorComponentInfo
