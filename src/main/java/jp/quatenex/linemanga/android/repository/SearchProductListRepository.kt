package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

/**
 * Each method takes page first, then the author ID.
 */
interface SearchProductListRepository {
    fun getIndiesAuthorProductList(page: Int, authorId: String): Flow<*>

    fun getAuthorProductList(page: Int, authorId: String): Flow<*>

    fun getMagazineProductList(page: Int, authorId: String): Flow<*>
}
