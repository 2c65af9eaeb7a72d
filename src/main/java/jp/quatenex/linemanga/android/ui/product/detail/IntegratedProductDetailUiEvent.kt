package jp.quatenex.linemanga.android.ui.product.detail

import jp.quatenex.linemanga.android.api.response.IntegratedProductDetailResponse
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.ItemType

/**
 * 작품/회차 상세 화면에서 One-time UI effects (navigations, popups, animations)
 */
sealed class IntegratedProductDetailUiEvent {

    /**
     * 초기 노출 팝업 표시
     */
    data class ShowInitialPopup(
        val isPeriodic: Boolean,
        val integratedProductId: String,
        val count: Int
    ) : IntegratedProductDetailUiEvent()

    /**
     * 선물 확인 팝업 표시
     * @param giftTicketCount 선물 티켓 수
     */
    data class ShowGiftTicketPopup(
        val giftTicketCount: Int
    ) : IntegratedProductDetailUiEvent()

    /**
     * 공유 팝업 표시
     * @param itemType 아이템 타입
     * @param shareText 공유 텍스트
     */
    data class ShowSharePopup(
        val itemType: ItemType,
        val shareText: String?
    ) : IntegratedProductDetailUiEvent()

    /**
     * 정보 더보기 페이지로 이동
     * @param productId 작품 ID
     * @param bookId 단권 작품의 책 ID (그 외에는 null)
     * @param result 작품 상세 결과
     */
    data class GoToDetailInfo(
        val productId: String?,
        val bookId: String?,
        val result: IntegratedProductDetailResponse.Result?
    ) : IntegratedProductDetailUiEvent()

    /**
     * 구매 직후 바로 뷰어로 이동
     * @param book 구매한 책 정보
     */
    data class GoToBookViewerAfterPurchase(
        val book: Book?
    ) : IntegratedProductDetailUiEvent()

    /**
     * 뷰어로 이동
     * @param bookId 책 ID
     */
    data class GoToBookViewer(
        val bookId: String
    ) : IntegratedProductDetailUiEvent()

    /**
     * 구매 직후 스토어 뷰어로 이동
     * @param book 구매한 책 정보
     */
    data class GoToStoreViewerAfterPurchase(
        val book: Book?
    ) : IntegratedProductDetailUiEvent()

    /**
     * 스토어 책 상세 화면으로 이동
     * @param bookId 책 ID
     */
    data class GoToStoreBookDetail(
        val bookId: String
    ) : IntegratedProductDetailUiEvent()

    /**
     * 충전 부스트 플로팅 애니메이션 재생
     */
    data object PlayChargeBoostFloatingAnimation : IntegratedProductDetailUiEvent()
}
