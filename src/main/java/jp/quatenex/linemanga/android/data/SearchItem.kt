package jp.quatenex.linemanga.android.data

import java.io.Serializable

/**
 * What a product search was started from: a typed keyword, a history word, or a suggested product
 * or author name. [keyword] is the text sent to the search API.
 */
sealed interface SearchItem : Serializable {
    val keyword: String

    data class Keyword(override val keyword: String) : SearchItem

    data class History(override val keyword: String) : SearchItem

    data class SuggestProduct(override val keyword: String) : SearchItem

    data class SuggestAuthor(override val keyword: String) : SearchItem
}
