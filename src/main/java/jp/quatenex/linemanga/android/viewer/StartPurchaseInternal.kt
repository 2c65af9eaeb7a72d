/*
 * Turns a purchase error into the next UI step. The repository maps the error and book id to a
 * popup result, and the branch taken opens the viewer, offers a video-reward retry dialog, shows
 * the periodic purchase confirm dialog, or drops the pending request. pendingRequest supplies the
 * product, coupon and button state, and this function clears it only in the Unknown case.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.repository.PeriodicPurchaseRepository
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull

// 구매 에러에 대한 팝업 결과에 따라 뷰어 열기 / 리워드 재시도 다이얼로그 / 구매 확인 다이얼로그로 분기.
internal suspend fun PeriodicPurchaseViewModel.startPurchaseInternal(
    book: Book, error: Exception, afterCharge: Boolean) {
    // Only the first emitted result counts. If the flow fails, the error code is shown through
    // showDealingError, and the now empty flow yields Unknown, as does a flow that emits nothing.
    val result = periodicPurchaseRepository
        .handleError(error, book.id)
        .catch { showDealingError(extractErrorCode(it)) }
        .firstOrNull()
        ?: PeriodicPurchaseRepository.PopupResult.Unknown

    when (result) {
        is PeriodicPurchaseRepository.PopupResult.NeedToShowPopup -> {
            // 요청 정보가 없으면 재시도 정보 확인 없이 구매 확인 쪽으로 진행
            val retryInfo = pendingRequest?.let { request ->
                appSharedPreferenceStore.getRetryInfoVideoRewardFor(request.product.id, request.book.id).firstOrNull()
            }

            // A stored retry entry for this product and book turns the popup into a video-reward
            // retry offer. An impression is logged to both analytics sinks, then the retry dialog
            // shows the popup description.
            if (retryInfo != null) {
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.put("screen", "video_reward")
                builder.put("menu", "video_reward_retry")
                builder.put("ad_network_name", retryInfo.adNetworkName)
                builder.put("creative_id", retryInfo.adNetworkName)
                LineAnalyticsUtil.logImpressionMap(builder.params)
                val webtoonParams = WebtoonParamBuilder()
                webtoonParams.addParam(retryInfo.adNetworkName, "ad_network_name")
                webtoonParams.addParam(retryInfo.adNetworkName, "creative_id")
                WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName("video_reward", "video_reward_retry", null, "IMPRESSION"),
                    webtoonParams,
                    false
                )
                retryCmRewardDialogEvent.postEvent(
                    PurchaseConfirmDialogHelper.RetryCMRewardDialogUiModel(result.body.desc, retryInfo)
                )
            } else {
                // The caller's Book is changed in place, so the confirm dialog carries the book id
                // from the result.
                book.id = result.bookId
                // Without a pending request nothing is posted and no dialog appears.
                pendingRequest?.let { requestInfo ->
                    purchaseConfirmDialogEvent.postEvent(
                        PurchaseConfirmDialogHelper.PurchasePeriodicConfirmDialogUiModel(
                            headerTitleForBookPurchase = result.body.title,
                            isShowCoinBalanceTable = result.body.showCoinBalance,
                            isAfterCharge = afterCharge,
                            product = requestInfo.product,
                            book = book,
                            coupons = result.body.coupons,
                            afterChargeSelectedCouponInfo = requestInfo.lastSelectedCouponInfo,
                            purchasePopup = result.body,
                            lastSelectedButton = requestInfo.lastSelectedButton
                        )
                    )
                }
            }
        }
        is PeriodicPurchaseRepository.PopupResult.ReadPermitted -> openViewer(result.bookId)
        is PeriodicPurchaseRepository.PopupResult.Unknown -> pendingRequest = null
    }
}
