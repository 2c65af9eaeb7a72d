/*
 * Turns a button type string into one of nine fixed button descriptors, each holding an optional
 * icon drawable, a background drawable, a name, a label and an optional kind. Callers pass the raw
 * string to forType and read the fields of the object it returns. Most descriptors use the
 * secondary constructor, which fixes the green background and a null kind. Only Rental and Buy
 * pick the black background and set kind. That kind is the only thing that tells them apart,
 * because both use the name and label "coin".
 */
package jp.quatenex.linemanga.android.utils

import androidx.annotation.DrawableRes
import jp.quatenex.linemanga.android.R

object PurchasePopupButtonBehavior {

    /**
     * Matching is exact and case-sensitive: "Buy" or " buy" throws IllegalArgumentException
     * instead of falling back, so callers must only pass one of the nine listed keys or catch the
     * exception.
     */
    fun forType(type: String): PurchasePopupButtonType = when (type) {
        "get_free_coin" -> PurchasePopupButtonType.GetFreeCoin
        "charge_boost_item" -> PurchasePopupButtonType.ChargeBoostItem
        "friend_share" -> PurchasePopupButtonType.FriendShare
        "rental" -> PurchasePopupButtonType.Rental
        "buy" -> PurchasePopupButtonType.Buy
        "gift_ticket" -> PurchasePopupButtonType.GiftTicket
        "zero_pass" -> PurchasePopupButtonType.ZeroPass
        "video_reward" -> PurchasePopupButtonType.VideoReward
        "free_charge" -> PurchasePopupButtonType.FreeCharge
        else -> throw IllegalArgumentException("No sealed constant $type")
    }

    /**
     * iconResId may be null, in which case the descriptor has no icon drawable, while
     * backgroundResId is always set; kind stays null for every descriptor except Rental and Buy.
     */
    sealed class PurchasePopupButtonType(
        @DrawableRes val iconResId: Int?,
        @DrawableRes val backgroundResId: Int,
        val name: String,
        val label: String?,
        val kind: String? = null
    ) {
        // buttons that have green background
        constructor(@DrawableRes iconResId: Int?, name: String, label: String?)
                : this(
            iconResId = iconResId,
            backgroundResId = R.drawable.periodic_book_purchase_btn_green_bg,
            name = name,
            label = label,
            kind = null
        )

        object GiftTicket : PurchasePopupButtonType(
            iconResId = R.drawable.popup_icon_gift_ticket,
            name = "gift_ticket",
            label = "gift_ticket"
        )

        object ZeroPass : PurchasePopupButtonType(
            iconResId = R.drawable.popup_icon_zero_pass,
            name = "zero_pass",
            label = "0pass"
        )

        /**
         * The name here is "cm", not the forType key "video_reward", so name cannot be fed back
         * into forType; the same holds for FreeCharge, GetFreeCoin, FriendShare, Rental and Buy.
         */
        object VideoReward : PurchasePopupButtonType(
            iconResId = null,
            name = "cm",
            label = "cm"
        )

        object FreeCharge : PurchasePopupButtonType(
            iconResId = R.drawable.popup_icon_free_white,
            name = "free",
            label = ""
        )

        object GetFreeCoin : PurchasePopupButtonType(
            iconResId = null,
            name = "ow",
            label = "ow"
        )

        object FriendShare : PurchasePopupButtonType(
            iconResId = null,
            name = "friend",
            label = "friend"
        )

        object ChargeBoostItem : PurchasePopupButtonType(
            iconResId = R.drawable.ic_icon_charge_boost_item,
            name = "charge_boost_item",
            label = "charge_boost_item"
        )

        /**
         * Rental and Buy are identical apart from kind, so code that must tell them apart has to
         * compare the objects or kind, not name or label.
         */
        object Rental : PurchasePopupButtonType(
            iconResId = R.drawable.popup_icon_coin_black,
            backgroundResId = R.drawable.periodic_book_purchase_btn_black_bg,
            name = "coin",
            label = "coin",
            kind = "rental"
        )

        object Buy : PurchasePopupButtonType(
            iconResId = R.drawable.popup_icon_coin_black,
            backgroundResId = R.drawable.periodic_book_purchase_btn_black_bg,
            name = "coin",
            label = "coin",
            kind = "buy"
        )
    }
}
