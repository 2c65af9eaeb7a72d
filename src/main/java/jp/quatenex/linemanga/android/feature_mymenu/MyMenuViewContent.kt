package jp.quatenex.linemanga.android.feature_mymenu

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * Lays out the my-menu list; every item call is one lazy row, so call order is display order.
 */
class MyMenuViewContent(
    private val uiState: MyMenuUiState,
    private val context: Context,
    private val isPremium: Boolean,
    private val listener: MyMenuListener,
    private val onDismiss: () -> Unit,
    private val onItemSelected: (MyMenuItem) -> Unit,
    private val onSecondaryAction: (MyMenuItem) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.run {
            // The user info, plan and hint sections always come first, above any subtitle.
            item {
                UserInfoSectionContent(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                UserPlanSectionContent(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                HintSectionContent(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                MyMenuSubtitle("メニュー")
            }
            item {
                PurchaseItemContent(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                ShoppingCodeItemContent(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                MyMenuSubtitle("プレゼント")
            }
            item {
                LoginCampaignItemContent(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                LoginCampaignItemContent2(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                LoginCampaignItemContent3(
                    listener = listener
                )
            }
            item {
                GotchaDailyBonusItem(
                    onDismiss = onDismiss
                )
            }
            item {
                DailyRewardItemContent(
                    listener = listener,
                    uiState = uiState
                )
            }
            // One row per event menu, in list order; an empty list adds no rows, leaving the gift
            // rows directly followed by the "機能" subtitle.
            uiState.eventMenus.forEach { eventMenu ->
                item {
                    EventCampaignItemContent(
                        listener = listener,
                        eventMenu = eventMenu
                    )
                }
            }
            item {
                MyMenuSubtitle("機能")
            }
            // Checks only for null, so the coin hash row also appears when the server value is
            // false.
            if (uiState.hasCoinHashFromServer != null) {
                item {
                    CoinHashItemContent(
                        listener = listener
                    )
                }
            }
            item {
                ObservedItemContent(
                    listener = listener
                )
            }
            item {
                MyPostItemContent(
                    listener = listener
                )
            }
            // The notification and bookshelf rows read the unread count and badge state from the
            // whole uiState.
            item {
                NotificationItemContent(
                    listener = listener,
                    unreadCount = uiState
                )
            }
            item {
                BookshelfItemContent(
                    listener = listener,
                    indicatorBadgeState = uiState
                )
            }
            // Dividers are separate rows, so removing one shifts every row below it by one
            // position.
            item {
                MyMenuDivider()
            }
            item {
                PointItemContent(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                DailyBonusGachaItemContent(
                    listener = listener
                )
            }
            item {
                ShareSettingItemContent(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                StickerItemContent(
                    uiState = uiState,
                    onItemSelected = onItemSelected
                )
            }
            // The rating row gets only a callback into the listener, not uiState.
            item {
                AppRatingItemContent(
                    onRateUs = { listener.rateUs() }
                )
            }
            // Secondary actions from recommended apps go to onSecondaryAction, not the listener.
            item {
                RecommendedAppsItemContent(
                    uiState = uiState,
                    onSecondaryAction = onSecondaryAction
                )
            }
            item {
                MenuSubtitle(
                    name = "その他"
                )
            }
            // On tablets the report-bug and contact-us rows are left out, so the support center
            // row directly follows the "その他" subtitle.
            if (!context.isTablet()) {
                item {
                    ReportBugItemContent(
                        listener = listener
                    )
                }
            }
            item {
                SupportCenterItemContent(
                    listener = listener
                )
            }
            // Uses the same tablet check as the report-bug row; the two rows are shown or hidden
            // together.
            if (!context.isTablet()) {
                item {
                    ContactUsItemContent()
                }
            }
            item {
                MyMenuDivider()
            }
            item {
                RightsIndicationItemContent(
                    listener = listener
                )
            }
            item {
                HelpArticlesItemContent(
                    listener = listener
                )
            }
            item {
                MenuSubtitle(
                    name = "設定"
                )
            }
            item {
                PasswordSettingItemContent(
                    uiState = uiState,
                    listener = listener
                )
            }
            item {
                SettingItemContent()
            }
            // Both family plan rows are added only for premium users, and always as the last two
            // rows.
            if (isPremium) {
                item {
                    FamilyPlanSubtitle(
                        name = "ファミリープラン"
                    )
                }
                item {
                    FamilyPlanSettingItemContent(
                        listener = listener
                    )
                }
            }
        }
    }
}
