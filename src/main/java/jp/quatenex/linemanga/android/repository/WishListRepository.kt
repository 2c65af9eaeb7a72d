package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.WishList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

interface WishListRepository {


    fun observeWishList(page: Int): Flow<WishList>

    /**
     * API通信し、WishList一覧に作品を追加する
     */
    fun addToWishList(productId: String): Flow<Boolean>

    /**
     * API通信し、WishList一覧から作品を削除する
     */
    fun removeFromWishList(productId: String): Flow<Unit>

    /** Emits true when this is the first item ever added, so the tip should be shown. */
    fun createOrUpdateWishList(productId: String): Flow<Boolean> = addToWishList(productId)

    /** Emits false: no tip is shown after a removal. */
    fun deleteWishList(productId: String): Flow<Boolean> = removeFromWishList(productId).map { false }

}
