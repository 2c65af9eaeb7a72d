package jp.quatenex.linemanga.android.feature_search

import jp.quatenex.linemanga.android.data.BookDTO

// Content type of each list item; every item shares the null type.
class ItemKeyFunction(private val items: List<BookDTO>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside items, though its value is discarded.
        items[index]
        return null
    }
}
