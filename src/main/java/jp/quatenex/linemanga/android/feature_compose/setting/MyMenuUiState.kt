/*
 * Holds one immutable snapshot of what the my-menu settings screen shows: a loading flag, many
 * badge and "new" markers, display-mode switches, optional account, coin and charge-boost data,
 * and a list of pending MyMenuEvent values. As a data class, a changed state is built with copy()
 * naming only the fields that change, and two states are equal only when every field matches.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import jp.quatenex.linemanga.android.data.ChargeBoostItemSummary
import jp.quatenex.linemanga.android.data.Coin
import jp.quatenex.linemanga.android.data.MyInfo

/**
 * Every property has a default, so MyMenuUiState() gives a state with all flags false, every
 * nullable value null and no pending events.
 */
data class MyMenuUiState(
    val isLoading: Boolean = false,
    val hasUnreadComment: Boolean = false,
    val showPresentBadge: Boolean = false,
    val isDisplayBonusCoin: Boolean = false,
    val hasCoinHashFromServer: String? = null,
    val isCoinHashNotificationShow: Boolean = false,
    val isBookShelfStreamMode: Boolean = false,
    val isSeriesViewMode: Boolean = false,
    val isOpenViewerAfterPurchaseEnable: Boolean = false,
    val needOpenViewerAfterPurchase: Boolean = false,
    val showPeriodicPurchaseConfirm: Boolean = false,
    val showStickerNewBadge: Boolean = false,
    val showInformationNewBadge: Boolean = false,
    val showNotificationNewBadge: Boolean = false,
    val showNotificationNewText: Boolean = false,
    val isBackupShowed: Boolean = false,
    val isDayNightNewBadgeShow: Boolean = false,
    val isLaboNewBadge: Boolean = false,
    val notificationNewText: String? = null,
    val myInfo: MyInfo? = null,
    val coin: Coin? = null,
    val chargeBoostItemSummary: ChargeBoostItemSummary? = null,
    val events: List<MyMenuEvent> = emptyList(),
    val showCouponBadge: Boolean = false,
    val hasNewBBSNotice: Boolean = false,
    val hasNewPurchasedBook: Boolean = false,
    val profileImageUrl: String? = null,
    val linkedAccount: String? = null,
    val hasNewNews: Boolean = false,
    val hasNewCampaign: Boolean = false,
    val hasNewViewerSetting: Boolean = false,
    val hasNewDownloadSetting: Boolean = false,
    val hasNewReadingHistory: Boolean = false,
    val hasNewSubscription: Boolean = false,
    val hasNewPeriodicPurchase: Boolean = false,
    val appVersionName: String? = null,
    val isCoinSaleActive: Boolean = false,
)
