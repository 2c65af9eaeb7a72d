package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.SearchItem

interface SearchProductRepository {
    /**
     * Untyped result that may be null; callers must cast.
     */
    fun getSearchProduct(item: SearchItem, sort: Int): Any?
}
