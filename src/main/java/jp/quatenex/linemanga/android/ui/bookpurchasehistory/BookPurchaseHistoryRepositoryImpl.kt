package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import jp.quatenex.linemanga.android.api.BookApi
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryResponse
import jp.quatenex.linemanga.android.api.util.ParameterUtil
import jp.quatenex.linemanga.android.data.utils.Consts.BookPurchaseHistoryType
import jp.quatenex.linemanga.android.network.ApiResult
import jp.quatenex.linemanga.android.network.apiResult

class BookPurchaseHistoryRepositoryImpl(
    val bookApi: BookApi,
    val periodicApi: PeriodicApi
) : BookPurchaseHistoryRepository {

    override suspend fun loadPurchaseHistory(
        type: BookPurchaseHistoryType,
        keyword: String?,
        pageNumber: Int
    ): ApiResult<PurchaseHistoryResponse> {
        // PERIODIC uses its own endpoint that takes only the page number, so keyword is ignored
        // for it; that endpoint is a suspend call, so its answer is wrapped as a success. Other
        // types build a query map from type, keyword and page.
        if (type == BookPurchaseHistoryType.PERIODIC) {
            return ApiResult.Success(periodicApi.getPayHistory(pageNumber))
        }
        val queryMap = ParameterUtil.createBookPurchaseHistoryQueryMap(
            type,
            keyword,
            pageNumber
        )

        return bookApi.getPurchaseHistoryList(queryMap).apiResult()
    }
}
