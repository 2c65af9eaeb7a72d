/*
 * Maps a button type key string to one of a fixed set of popup button descriptors. Each descriptor
 * bundles an optional icon drawable, a background drawable, a display name, an analytics name and
 * an optional purchase type. fromTypeKey is the only place that chooses a descriptor, and any key
 * it does not match yields an Unknown that carries the raw key. All descriptors are singleton
 * objects except Unknown, which is a data class, so two Unknowns built from the same key compare
 * equal.
 */
package jp.quatenex.linemanga.android.ui.purchase

import androidx.annotation.DrawableRes
import jp.quatenex.linemanga.android.R

object PurchasePopupButtonBehavior {
    /**
     * The properties are open and filled through the constructor by each subtype. icon is null for
     * VideoReward, AdvanceVideoReward, FriendShare and Unknown, so callers must handle a missing
     * icon. purchaseType is set only for Buy and Rental.
     */
    sealed class PurchasePopupButtonType(
        @DrawableRes open val icon: Int?,
        @DrawableRes open val backgroundRes: Int,
        open val name: String,
        open val analyticsName: String,
        open val purchaseType: String?
    ) {
        /**
         * Buy and Rental share every drawable and both names and differ only in purchaseType, so
         * code that must tell them apart has to read purchaseType rather than name or
         * analyticsName.
         */
        object Buy : PurchasePopupButtonType(
            icon = R.drawable.popup_icon_coin_black,
            backgroundRes = R.drawable.periodic_book_purchase_btn_black_bg,
            name = "coin",
            analyticsName = "coin",
            purchaseType = "buy"
        )

        object Rental : PurchasePopupButtonType(
            icon = R.drawable.popup_icon_coin_black,
            backgroundRes = R.drawable.periodic_book_purchase_btn_black_bg,
            name = "coin",
            analyticsName = "coin",
            purchaseType = "rental"
        )

        object GiftTicket : PurchasePopupButtonType(
            icon = R.drawable.popup_icon_gift_ticket,
            backgroundRes = R.drawable.periodic_book_purchase_btn_green_bg,
            name = "gift_ticket",
            analyticsName = "gift_ticket",
            purchaseType = null
        )

        object FreeCharge : PurchasePopupButtonType(
            icon = R.drawable.popup_icon_free_white,
            backgroundRes = R.drawable.periodic_book_purchase_btn_green_bg,
            name = "free",
            analyticsName = "",
            purchaseType = null
        )

        object ZeroPass : PurchasePopupButtonType(
            icon = R.drawable.popup_icon_zero_pass,
            backgroundRes = R.drawable.periodic_book_purchase_btn_green_bg,
            name = "zero_pass",
            analyticsName = "0pass",
            purchaseType = null
        )

        // ============================= ad_reward ======================================
        object VideoReward : PurchasePopupButtonType(
            icon = null,
            backgroundRes = R.drawable.periodic_book_purchase_btn_green_bg,
            name = "cm",
            analyticsName = "cm",
            purchaseType = null
        )

        object AdvanceVideoReward : PurchasePopupButtonType(
            icon = null,
            backgroundRes = R.drawable.periodic_book_purchase_btn_green_bg,
            name = "advance_video_reward",
            analyticsName = "advance_video_reward",
            purchaseType = null
        )

        // ============================= other ======================================
        object ChargeBoostItem : PurchasePopupButtonType(
            icon = R.drawable.ic_icon_charge_boost_item,
            backgroundRes = R.drawable.periodic_book_purchase_btn_green_bg,
            name = "charge_boost_item",
            analyticsName = "charge_boost_item",
            purchaseType = null
        )

        object FriendShare : PurchasePopupButtonType(
            icon = null,
            backgroundRes = R.drawable.periodic_book_purchase_btn_green_bg,
            name = "friend_invite",
            analyticsName = "friend",
            purchaseType = null
        )

        /**
         * Not a singleton: fromTypeKey builds a new instance for each unmatched key and embeds the
         * key in both name and analyticsName, e.g. the key "xyz" gives "unknown : xyz" for both.
         */
        data class Unknown(val type: String) : PurchasePopupButtonType(
            icon = null,
            backgroundRes = R.drawable.periodic_book_purchase_btn_black_bg,
            name = "unknown : $type",
            analyticsName = "unknown : $type",
            purchaseType = null
        )
    }

    /**
     * Keys are matched exactly and case-sensitively. Several keys differ from the name they map
     * to: "free_charge" yields FreeCharge, whose name is "free", and "friend_share" yields
     * FriendShare, whose name is "friend_invite". Feeding a descriptor's name back into this
     * function can therefore land in Unknown; "coin" does, for example.
     */
    fun fromTypeKey(type: String): PurchasePopupButtonType {
        return when (type) {
            "buy" -> PurchasePopupButtonType.Buy
            "rental" -> PurchasePopupButtonType.Rental
            "gift_ticket" -> PurchasePopupButtonType.GiftTicket
            "free_charge" -> PurchasePopupButtonType.FreeCharge
            "zero_pass" -> PurchasePopupButtonType.ZeroPass
            "video_reward" -> PurchasePopupButtonType.VideoReward
            "advance_video_reward" -> PurchasePopupButtonType.AdvanceVideoReward
            "charge_boost_item" -> PurchasePopupButtonType.ChargeBoostItem
            "friend_share" -> PurchasePopupButtonType.FriendShare

            else -> PurchasePopupButtonType.Unknown(type)
        }
    }
}
