package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface MoreListRepository2 {

    /**
     * Flow<*> leaves the element type open, so callers must know what it carries.
     */
    fun getMoreList(
        productType: String,
        sortType: String?,
        productId: String?,
        currentIds: List<Int>
    ): Flow<*>

    fun getMoreListNext(
        productType: String,
        sortType: String?,
        productId: String?,
        currentIds: List<Int>
    ): Flow<*>

}
