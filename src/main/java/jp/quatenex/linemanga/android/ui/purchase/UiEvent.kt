/*
 * Defines the closed set of one-off events that the purchase screen can raise to show dialogs,
 * toasts or popups, update layouts, or open the viewer. Events that need data are data classes, so
 * each one compares by its fields. Events without data are singleton objects, so every time one is
 * sent it is the same instance. Because the class is sealed, a `when` over UiEvent can be checked
 * for exhaustiveness.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.BookSortType
import jp.quatenex.linemanga.android.data.PromotionInfo

/**
 * UI events that trigger UI actions like showing dialogs or toasts
 */
sealed class UiEvent {
    // Purchase flow events
    data class ShowNotEnoughCoinDialog(
        val totalCoin: Int,
        val diffCoin: Int,
        val totalSellingPrice: Int,
        val productId: String,
        val bookIds: String
    ) : UiEvent()

    /**
     * Carries the selling and regular totals next to each other, along with the coin balance in
     * totalCoin and the isAfterCharge flag.
     */
    data class ShowPurchaseConfirmDialog(
        val seriesOrProductName: String,
        val totalCoin: Int,
        val isAfterCharge: Boolean,
        val purchaseBookListSize: Int,
        val totalSellingPrice: Int,
        val totalRegularPrice: Int
    ) : UiEvent()

    /**
     * This object has no payload, so one event covers both showing and updating the dialog.
     * Progress counts travel separately in UpdateProgressPurchasingBooks.
     */
    object ShowOrUpdatePurchaseProgressDialog : UiEvent()

    data class UpdateProgressPurchasingBooks(
        val seriesOrProductName: String,
        val purchasingBookSize: Int,
        val totalBooks: Int
    ) : UiEvent()

    data class ShowRewardCoinPopupWithNum(
        val reward: Int
    ) : UiEvent()

    /**
     * This is the payload-free counterpart of ShowRewardCoinPopupWithNum and carries no reward
     * amount.
     */
    object ShowRewardCoinPopup : UiEvent()

    object ShowNoDataErrorToast : UiEvent()

    data class ShowToastPurchaseCompleted(
        val promotionId: Int
    ) : UiEvent()

    data class ShowCurrentRewardInfoDialog(
        val currentRewardInfoText: String
    ) : UiEvent()

    object ShowNoServiceRegionDialog : UiEvent()

    object ShowRedirectRefreshDialog : UiEvent()

    object ShowErrorFinishPurchaseDialog : UiEvent()

    /**
     * errorCode is nullable, so a receiver has to handle a failure that has no code.
     */
    data class ErrorPurchaseFailedWithError(
        val errorCode: String?
    ) : UiEvent()

    object ClosePurchaseProgressDialog : UiEvent()

    object ForceFinish : UiEvent()

    object ErrorGetNoPurchasableBooks : UiEvent()

    object ShowNoPurchasableBookDialog : UiEvent()

    object ErrorSelectMoreThanOneBook : UiEvent()

    object ErrorGetPromotionInfo : UiEvent()

    data class InsertBookToPurchaseList(
        val book: Book
    ) : UiEvent()

    data class UpdateSortBarLayout(
        val bookSortType: BookSortType,
        val purchasableBookSize: Int
    ) : UiEvent()

    data class ValidPurchasableBooks(
        val purchaseBookList: List<Book>
    ) : UiEvent()

    data class StartDownloadPurchasedBooks(
        val bulkPurchasedResult: List<Book>
    ) : UiEvent()

    data class SetupCampaignText(
        val campaignCount: Int,
        val isShowCampaignTextArea: Boolean
    ) : UiEvent()

    data class UpdatePurchaseButtonLayout(
        val purchaseBookListSize: Int,
        val purchasableBookCount: Int,
        val totalSellingPrice: Int,
        val totalRegularPrice: Int,
        val maxSellingPrice: Int
    ) : UiEvent()

    /**
     * hasPromotion and the nullable promotionInfo are separate fields, and nothing here forces
     * them to agree.
     */
    data class UpdateGarriFenPromotion(
        val hasPromotion: Boolean,
        val promotionInfo: PromotionInfo?,
        val totalSellingPrice: Int
    ) : UiEvent()

    data class ShowSelectionLimitDialog(
        val maxSelection: Int
    ) : UiEvent()

    /**
     * This event shares its three fields with OpenViewer, and bookId may be null.
     */
    data class ShowRewardCoinPopupAfterOpenViewer(
        val bookId: String?,
        val isPrivateBrand: Boolean,
        val isNoRelated: Boolean
    ) : UiEvent()

    /**
     * This is the same as ShowRewardCoinPopupAfterOpenViewer, with a reward amount added in front.
     */
    data class ShowRewardCoinPopupWithNumAfterOpenViewer(
        val reward: Int,
        val bookId: String?,
        val isPrivateBrand: Boolean,
        val isNoRelated: Boolean
    ) : UiEvent()

    data class OpenViewer(
        val bookId: String?,
        val isPrivateBrand: Boolean,
        val isNoRelated: Boolean
    ) : UiEvent()
}
