package jp.quatenex.linemanga.android.data

import java.io.Serializable

/**
 * What a product search was started from: a typed keyword, a history word, or a suggested product
 * or author name. [keyword] is the text sent to the search API; [value] is the text shown.
 * The four kinds are open, so the older Java words (SearchFreeKeyword, SearchHistoryWord,
 * SearchWordSuggestProduct, SearchWordSuggestAuthor) are kinds of them.
 */
sealed interface SearchItem : Serializable {
    val keyword: String

    val value: String?
        get() = keyword

    val id: String?
        get() = null

    val itemType: SearchItemType

    /** Equal when of the same class with the same keyword. */
    sealed class Word(override val keyword: String, override val itemType: SearchItemType) : SearchItem {
        override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass && (other as Word).keyword == keyword

        override fun hashCode(): Int = keyword.hashCode()

        override fun toString(): String = "${javaClass.simpleName}(keyword=$keyword)"
    }

    open class Keyword(keyword: String) : Word(keyword, SearchItemType.KEYWORD)

    open class History(keyword: String) : Word(keyword, SearchItemType.HISTORY)

    open class SuggestProduct(keyword: String) : Word(keyword, SearchItemType.SUGGEST_PRODUCT)

    open class SuggestAuthor(keyword: String) : Word(keyword, SearchItemType.SUGGEST_AUTHOR)
}
