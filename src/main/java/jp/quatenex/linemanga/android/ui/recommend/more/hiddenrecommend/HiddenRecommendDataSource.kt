package jp.quatenex.linemanga.android.ui.recommend.more.hiddenrecommend

import androidx.compose.runtime.internal.StabilityInferred
import jp.quatenex.linemanga.android.api.RecommendApi
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType
import jp.quatenex.linemanga.android.network.apiResultSync
import jp.quatenex.linemanga.android.repository.datasoruce.common.CommonPagingPageAndCursorDataSource
import jp.quatenex.linemanga.android.repository.datasoruce.common.PageInfo

@StabilityInferred(parameters = 0)
class HiddenRecommendDataSource(
    val recommendApi: RecommendApi,
    val tabType: HiddenRecommendTabType
) : CommonPagingPageAndCursorDataSource<Product>() {
    /**
     * A null pageInfo requests the first page: page 1 with no cursor.
     */
    override suspend fun callApi(pageInfo: PageInfo?, loadSize: Int): Pair<PageInfo?, List<Product>> {
        val call = if (tabType == HiddenRecommendTabType.FREE) {
            // おすすめタブ　無料
            recommendApi.getPeriodicRecommendHiddenList(pageInfo?.page ?: 1, pageInfo?.cursor, loadSize)
        } else {
            // おすすめタブ　有料&その他
            recommendApi.getStoreRecommendHiddenList(pageInfo?.page ?: 1, pageInfo?.cursor, loadSize)
        }

        // A failed call or a response without a result yields no next page and no items.
        val result = call.apiResultSync().getOrNull()?.result ?: return Pair(null, emptyList())
        val products = result.items
        return if (products.isNullOrEmpty()) {
            Pair(null, emptyList())
        } else {
            // The cursor for the next request is read from the last product only. For example,
            // page 3 with no cursor gives next page 4.
            val cursor = products.lastOrNull()?.cursor
            // Without a cursor the next page number is used; with a cursor the page restarts at 1
            val nextInfo = PageInfo(if (cursor == null) result.page + 1 else 1, cursor)
            Pair(nextInfo, products)
        }
    }
}
