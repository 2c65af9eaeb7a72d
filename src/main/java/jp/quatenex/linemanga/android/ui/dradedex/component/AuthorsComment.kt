/*
 * Carries the authors and their comment text, plus whether a next book exists.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import jp.quatenex.linemanga.android.data.Author

data class AuthorsComment(
    val hasNextBook: Boolean,
    val authors: List<Author>,
    val authorComment: String,
) : AuthorComponentInfo
