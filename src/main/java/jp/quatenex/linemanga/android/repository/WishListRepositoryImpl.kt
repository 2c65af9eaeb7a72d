/*
 * Wraps the wish-list API calls in cold flows on the IO dispatcher, each doing its call once per
 * collection and emitting once. Adding also records a stored flag so the caller learns whether
 * this was the first add.
 */
package jp.quatenex.linemanga.android.repository

import androidx.core.content.edit
import jp.quatenex.linemanga.android.api.WishListApi2
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.WishList
import jp.quatenex.linemanga.android.datastore.utils.PrefUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class WishListRepositoryImpl(
    private val wishListApi: WishListApi2,
    private val prefUtils: PrefUtils
) : WishListRepository {
    override fun observeWishList(page: Int): Flow<WishList> = flow {
        // The !! throws inside the flow if the API returns null, so collectors receive it as an
        // exception.
        val result = wishListApi.getWishList(page)!!.result

        // Other item types are dropped, so products can be shorter than totalCount.
        val products =
            result.list.filter { it.type == ItemType.PRODUCT }.map { it.product }

        emit(
            WishList(
                result.totalCount,
                products,
                result.hasNext
            )
        )
    }.flowOn(Dispatchers.IO)

    override fun addToWishList(productId: String): Flow<Boolean> = flow {
        wishListApi.createOrUpdateWishList(productId)

        // The flag is written only after the API call returns, so only the first successful add
        // emits true.
        val isFirstTimeAddToWishList = !prefUtils.preferences.getBoolean("FIRST_TIME_WISH_LIST_TIP", false)
        if (isFirstTimeAddToWishList) {
            prefUtils.preferences.edit {
                putBoolean("FIRST_TIME_WISH_LIST_TIP", true)
            }
        }

        emit(isFirstTimeAddToWishList)
    }.flowOn(Dispatchers.IO)

    override fun removeFromWishList(productId: String): Flow<Unit> = flow {
        wishListApi.deleteWishList(productId)
        emit(Unit)
    }.flowOn(Dispatchers.IO)
}
