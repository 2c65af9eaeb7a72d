/*
 * Fetches the new-arrival category list through the recommend API and wraps its title and
 * categories in a NewArrivalCategories value, so callers never receive null.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival.repo

import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.recommend.HomeRecommendApi
import jp.quatenex.linemanga.android.network.apiResult
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.NewArrivalCategories

class CategoryRepository {
    private val recommendApi = LineManga.createApi(HomeRecommendApi::class.java)

    /**
     * A failed call or missing result falls back to an empty title and an empty category list.
     */
    suspend fun getCategoryList() = recommendApi.getNewArrivalCategoryList()
        .apiResult()
        .getOrNull()
        ?.let { category -> NewArrivalCategories(category.result.title, category.result.categories) }
        ?: NewArrivalCategories("", listOf())
}
