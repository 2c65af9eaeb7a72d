/*
 * Wraps the periodic and product APIs in cold flows that each make one request on the IO
 * dispatcher and emit a single value. Missing response bodies become defaults: an empty weekly
 * list, a null home, an empty banner list. When loading a product detail fails with a redirect
 * error, the product named by that error may be loaded instead.
 */
package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.api.PeriodicApi2
import jp.quatenex.linemanga.android.api.ProductApi2
import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.api.response.PeriodicHomeData
import jp.quatenex.linemanga.android.data.api.response.WeeklyListInfo
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

class PeriodicRepositoryImpl(val periodicApi2: PeriodicApi2, val productApi2: ProductApi2) : PeriodicRepository {
    override fun fetchWeeklyList(weeklyType: String, subscriptionFirst: Boolean?, sortType: String?, page: Int): Flow<WeeklyListInfo?> = flow {
        val data = periodicApi2.getPeriodicWeeklyList(weeklyType, subscriptionFirst, sortType, page).result?.data
            ?: WeeklyListInfo(null, false)
        emit(data)
    }.flowOn(Dispatchers.IO)

    override fun fetchPeriodicHome(sortType: String): Flow<PeriodicHomeData?> = flow {
        val home = periodicApi2.getPeriodicHome(sortType)!!.result
        val periodicWeeklyMap = home?.periodicWeeklyMap
        // Emits null unless both the result and its weekly map exist.
        if (home != null && periodicWeeklyMap != null) {
            emit(PeriodicHomeData(periodicWeeklyMap))
        } else {
            emit(null)
        }
    }.flowOn(Dispatchers.IO)

    override fun fetchProduct(productId: String): Flow<Product?> = flow {
        val response = try {
            productApi2.getPeriodicDetail(productId)
        } catch (e: HttpException) {
            // On a redirect error, load the product it points to instead
            handleEbjRedirectOrRethrow(e, RedirectBookOrProductError::class.java) {
                // Yields null without a second request when the redirect target fails validation
                // against the requested id; the `!!` below then throws.
                if (!it.validateNewProductId(productId)) return@handleEbjRedirectOrRethrow null
                productApi2.getPeriodicDetail(it.newProductId)
            }
        }
        emit(response!!.result.product)
    }.flowOn(Dispatchers.IO)

    override fun fetchBanners(gender: DraveRioGender): Flow<List<BannerData>?> = flow {
        val data = periodicApi2.getPeriodicBanner(gender)!!.result
        // A null banner result becomes an empty list, so collectors always receive a list.
        emit(data ?: emptyList())
    }.flowOn(Dispatchers.IO)
}
