/*
 * Builds the whole my-menu list in one pass by handing the shared state and listener to each row
 * piece, while a few rows get their own callbacks instead. Rows read the state captured at
 * construction, so showing new state needs a new instance.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/**
 * Lays out the my-menu list from the menu's row pieces; every call is one lazy row, so call order
 * is display order.
 */
class MyMenuViewContent(
    private val state: MyMenuUiState,
    private val listener: MyMenuListener,
    private val onGachaEventClick: () -> Unit,
    private val onPeriodicPurchaseChecked: (Boolean) -> Unit,
    private val onVibrateChecked: (Boolean) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.run {
            item { MyMenuHeaderItem(state, listener) }
            // Each with(...) { invoke() } creates the piece inside the item lambda and runs its
            // invoke with that piece as receiver, so the piece is built again whenever the row
            // recomposes.
            item { with(MyMenuViewItem17(state, listener)) { invoke() } }
            item { with(MyMenuViewItem2(state, listener)) { invoke() } }
            item { with(DailyBonusItemContent(state, listener)) { invoke() } }
            item { with(PresentSectionContent(state, listener)) { invoke() } }
            item { MyGiftItem(state, listener) }
            item { with(CouponSectionContent(state, listener)) { invoke() } }
            item { MyMenuItem8(listener) }
            item { MyMenuItem9(onGachaEventClick) }
            // This call adds one row per entry of state.eventMenus, and none when that list is
            // empty. With no key, the rows are tracked by position, so inserting a menu shifts the
            // identity of every later row.
            items(state.eventMenus) { menu -> EventMenuItem(listener, menu) }
            item { ComposableSingletonsMyMenuScreenKt9(this) }
            item { PurchasedBookItem(listener) }
            item { PurchasedSerialBookItem(listener) }
            item { PaymentHistoryItem(listener) }
            item { StickerHistoryItem(state, listener) }
            item { PostHistoryItem(state, listener) }
            item { with(AnnouncementSectionContent(state, listener)) { invoke() } }
            item { with(SystemAnnouncementSectionContent(state, listener)) { invoke() } }
            item { with(MyMenuViewItem21(listener)) { invoke() } }
            // The periodic-purchase and vibrate toggles send their Boolean to the constructor
            // callbacks rather than to listener.
            item { with(MyMenuViewItem20(state, onPeriodicPurchaseChecked)) { invoke() } }
            item { with(MyMenuViewItem22(state, onVibrateChecked)) { invoke() } }
            item { with(MyMenuViewItem19(state, listener)) { invoke() } }
            item { with(MyMenuViewItem18(listener)) { invoke() } }
            item { with(LabsSectionContent(state, listener)) { invoke() } }
            item { with(MyMenuViewItem23(listener)) { invoke() } }
            item { with(MyMenuViewItem24(listener)) { invoke() } }
            item { with(HelpSectionContent(listener)) { invoke() } }
            item { with(AboutSectionContent(listener)) { invoke() } }
        }
    }
}
