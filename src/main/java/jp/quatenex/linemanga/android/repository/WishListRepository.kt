package jp.quatenex.linemanga.android.repository

import kotlinx.coroutines.flow.Flow

interface WishListRepository {


    /**
     * Flow<*> leaves the element type open, so collectors cannot rely on it.
     */
    fun observeWishList(type: Int): Flow<*>

    /**
     * API通信し、WishList一覧に作品を追加する
     */
    fun addToWishList(bookId: String): Flow<*>

    /**
     * API通信し、WishList一覧から作品を削除する
     */
    fun removeFromWishList(bookId: String): Flow<*>

}
