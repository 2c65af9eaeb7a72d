/*
 * Holds every value the My Menu screen draws as one immutable snapshot. Every property has a
 * default, so MyMenuUiState() is a complete starting state, and changes are made by copying it
 * with new values.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Stable
import jp.quatenex.linemanga.android.data.ChargeBoostItemSummary
import jp.quatenex.linemanga.android.data.Coin
import jp.quatenex.linemanga.android.data.DailyBonusGachaStatusScreenType
import jp.quatenex.linemanga.android.data.EventMenu
import jp.quatenex.linemanga.android.data.MyInfo

/**
 * Data class equality compares all fields, including the eventMenus and events lists, so an
 * unchanged copy equals the old state. Every flag defaults to false except isVibrateOn, which
 * starts true; nullable fields start null, and the screen type starts as UNAVAILABLE.
 */
@Stable
data class MyMenuUiState(
    val isLoading: Boolean = false,
    val hasUnreadComment: Boolean = false,
    val showPresentBadge: Boolean = false,
    val isDisplayBonusCoin: Boolean = false,
    val hasCoinHashFromServer: String? = null,
    val dailyBonusGachaUrl: String? = null,
    val dailyBonusGachaScreenType: DailyBonusGachaStatusScreenType = DailyBonusGachaStatusScreenType.UNAVAILABLE,
    val isCoinHashNotificationShow: Boolean = false,
    val needOpenViewerAfterPurchase: Boolean = false,
    val showPeriodicPurchaseConfirm: Boolean = false,
    val showStickerNewBadge: Boolean = false,
    val showInformationNewBadge: Boolean = false,
    val showNotificationNewBadge: Boolean = false,
    val showNotificationNewText: Boolean = false,
    val showCouponNewBadge: Boolean = false,
    val isDayNightNewBadgeShow: Boolean = false,
    val isLaboNewBadge: Boolean = false,
    val isVibrateOn: Boolean = true,
    val notificationNewText: String? = null,
    val myInfo: MyInfo? = null,
    val coin: Coin? = null,
    val chargeBoostItemSummary: ChargeBoostItemSummary? = null,
    val hasUnreadGiftTicket: Boolean = false,
    val eventMenus: List<EventMenu> = emptyList(),
    val events: List<MyMenuEvent> = emptyList(),
    val isProcessing: Boolean = false
)
