package jp.quatenex.linemanga.android.repository

import javax.inject.Inject
import jp.quatenex.linemanga.android.api.GarriFenApi2
import jp.quatenex.linemanga.android.api.IntegratedProductApi2
import jp.quatenex.linemanga.android.api.PeriodicApi
import jp.quatenex.linemanga.android.api.response.ApiResponse2
import jp.quatenex.linemanga.android.api.response.IntegratedProductNoticeResponse
import jp.quatenex.linemanga.android.data.PromotionCampaignInfo
import jp.quatenex.linemanga.android.data.RedirectBookOrProductError
import jp.quatenex.linemanga.android.data.RequestBodyPromotionInfoList
import jp.quatenex.linemanga.android.data.integratedproduct.IntegratedProductPersonal
import jp.quatenex.linemanga.android.repository.util.handleEbjRedirectOrRethrow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

class IntegratedProductRepositoryImpl@Inject constructor(private val integratedProductApi: IntegratedProductApi2,
                                                         private val periodicApi: PeriodicApi,
                                                         private val garriFenApi: GarriFenApi2)
{
    @Throws(IllegalArgumentException::class)
    suspend fun fetchIntegratedProductPersonalInfo(productId: String?,
                                                   bookId: String?): IntegratedProductPersonal {

        // Throws IllegalArgumentException before any request when both ids are null.
        require(productId != null || bookId != null) { "At least one of productId and bookId must be non-null." }

        val integratedProductPersonalInfoApiResponse = try {
           integratedProductApi.getIntegratedProductPersonalInfo(productId, bookId)
        } catch (e: HttpException) {
            // Retries with the redirected id when the server reports a moved book or product.
            e.handleEbjRedirectOrRethrow<ApiResponse2<IntegratedProductPersonal>, RedirectBookOrProductError> {
                // A product redirect is tried first. The book redirect is tried only when
                // productId is null or fails validation, so at most one id is swapped.
                if (productId != null && validateNewProductId(productId)) {
                    newProductId?.let { newProductId ->
                        integratedProductApi.getIntegratedProductPersonalInfo(newProductId, bookId)
                    }
                } else if (bookId != null && validateNewBookId(bookId)) {
                    newBookId?.let { newBookId ->
                        integratedProductApi.getIntegratedProductPersonalInfo(productId, newBookId)
                    }
                } else {
                    null
                }
            }
        }

        return integratedProductPersonalInfoApiResponse
            .result
            .run {
                // Drops the requested product from its own visit history by matching the id passed
                // in. A null history stays null.
                copy(visitHistory = visitHistory?.filterNot { it.id == productId })
            }
    }


    /**
     * The flow is cold, so the request and any redirect retry run again on every collection. It
     * emits exactly one list.
     */
    private suspend fun fetchNoticeList(productId: String) = flow {
        val noticeListResponse = try {
            integratedProductApi.getNoticeList(productId)
        } catch (e: HttpException) {
            e.handleEbjRedirectOrRethrow<IntegratedProductNoticeResponse, RedirectBookOrProductError> {
                if (validateNewProductId(productId)) {
                    newProductId?.let { newProductId ->
                        integratedProductApi.getNoticeList(newProductId)
                    }
                } else {
                    null
                }
            }
        }
        // A missing result yields an empty list rather than null.
        emit(noticeListResponse.result?.notices ?: emptyList())
    }


    private suspend fun fetchPeriodicBookDetailNew(bookId: String): PeriodicBookDetailNew? {

        val periodicBookDetailResult = try {
            periodicApi.getBookDetail3(bookId)
        } catch (e: HttpException) {
            e.handleEbjRedirectOrRethrow<ApiResponse2<PeriodicBookDetailNew>, RedirectBookOrProductError> {
                if (validateNewBookId(bookId)) {
                    newBookId?.let { newBookId ->
                        periodicApi.getBookDetail3(newBookId)
                    }
                }
                else {
                    null
                }
            }
        }

        // Returns null when the response carries no result.
        return periodicBookDetailResult.result
    }


    private suspend fun getPromotionInfo(productId: String): PromotionCampaignInfo? {
        val promotionInfoListApiResponseResult =
            garriFenApi.getPromotionInfoList(RequestBodyPromotionInfoList(listOf(productId))).result
        val promotionInfo = promotionInfoListApiResponseResult[productId]
        // An entry whose apply flag is false is treated the same as no entry, so the caller gets
        // null either way.
        return promotionInfo?.takeIf { it.apply }
    }
}
