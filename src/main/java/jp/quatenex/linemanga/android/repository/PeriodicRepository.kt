package jp.quatenex.linemanga.android.repository

import jp.quatenex.linemanga.android.data.BannerData
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.response.PeriodicHomeData
import jp.quatenex.linemanga.android.data.api.response.WeeklyListInfo
import kotlinx.coroutines.flow.Flow

interface PeriodicRepository {
    /**
     * weeklyType is a raw String here, unlike the DraveRioGender that fetchBanners takes;
     * subscriptionFirst and sortType may be null, page may not.
     */
    fun fetchWeeklyList(weeklyType: String, subscriptionFirst: Boolean?, sortType: String?, page: Int): Flow<WeeklyListInfo?>
    fun fetchPeriodicHome(sortType: String): Flow<PeriodicHomeData?>
    fun fetchProduct(productId: String): Flow<Product?>
    fun fetchBanners(gender: DraveRioGender): Flow<List<BannerData>?>
}
