/*
 * Contract for loading one page of purchase history for a tab type and optional keyword, wrapped
 * in ApiResult.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import jp.quatenex.linemanga.android.api.response.PurchaseHistoryResponse
import jp.quatenex.linemanga.android.data.utils.Consts.BookPurchaseHistoryType
import jp.quatenex.linemanga.android.network.ApiResult

interface BookPurchaseHistoryRepository {

    /**
     * 購入済み商品一覧を読み込む
     */
    suspend fun loadPurchaseHistory(
        type: BookPurchaseHistoryType,
        keyword: String?,
        pageNumber: Int
    ): ApiResult<PurchaseHistoryResponse>
}
