/*
 * Builds analytics parameters for the periodic purchase popups and sends each event to both
 * LineAnalyticsUtil and WebtoonAnalytics. A non-empty click target makes the event a click, and
 * anything else is logged as an impression. The screen name and label prefix depend on whether the
 * activity is LineMangaMainActivity. The companion helpers build the popup label and the joined
 * button string that callers can pass in. They also log the purchase notice popup, which needs no
 * activity.
 */
package jp.quatenex.linemanga.android.ui.purchase

import app.analytics.PopupTrackingAction
import app.analytics.WebtoonPopupLogger
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

class PeriodicPurchaseDialogLogSender {

    fun sendPopupLog(
        activity: AppCompatActivity?,
        label: String?,
        type: String,
        productId: String,
        bookId: String,
        clickTarget: String?,
        coin_type: String? = null,
        coinbase_available: Boolean? = null,
        coupon_available: Boolean? = null,
        default_coupon_id: Int? = null,
        select_coupon_id: Int? = null,
        is_show_webtoon_notes: Boolean = false
    ) {
        // With a null activity, nothing is logged to either tracker.
        activity?.let {
            val screen = if (it is LineMangaMainActivity) {
                "description_periodic_popup"
            } else {
                "dradedex_periodic_popup"
            }
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.setScreen(screen)
            builder.setMenu(label)
            builder.setBookId(bookId)
            builder.setProductId(productId)
            // type is never null but may be empty, and an empty type is left out.
            if (!TextUtils.isEmpty(type)) {
                builder.putParam("popup_type", type)
            }
            // A null or empty coin type is left out of the parameters.
            if (!coin_type.isNullOrEmpty()) {
                builder.putParam("coin_type", coin_type)
            }
            // Null flags are left out instead of being sent as false, so an unknown value stays
            // apart from false.
            if (coinbase_available != null) {
                builder.setCoinbaseAvailable(coinbase_available)
            }
            if (coupon_available != null) {
                builder.setCouponAvailable(coupon_available)
            }
            // These three are set on every call, whether or not the values are null.
            builder.setDefaultCouponId(default_coupon_id)
            builder.setSelectCouponId(select_coupon_id)
            builder.setShowNotesOnPurchase(is_show_webtoon_notes)

            // Click branch: the click target is added to the same parameters, so a click carries
            // every field an impression would.
            if (!clickTarget.isNullOrEmpty()) {
                builder.setClickTarget(clickTarget)
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick(
                    pageName = screen,
                    category = label,
                    label = clickTarget,
                ) {
                    // The Webtoon event is filled in with the same values, and the last argument
                    // is the only difference from the impression branch below.
                    PopupTrackingAction(
                        bookId,
                        productId,
                        type,
                        coin_type,
                        coinbase_available,
                        coupon_available,
                        default_coupon_id,
                        select_coupon_id,
                        is_show_webtoon_notes,
                        0
                    ).invoke(this)
                }
            } else {
                // Impression branch, reached when clickTarget is null or empty.
                LineAnalyticsUtil.logImpressionMap(builder.params)
                WebtoonAnalytics.logImpression(
                    pageName = screen,
                    category = label,
                ) {
                    PopupTrackingAction(
                        bookId,
                        productId,
                        type,
                        coin_type,
                        coinbase_available,
                        coupon_available,
                        default_coupon_id,
                        select_coupon_id,
                        is_show_webtoon_notes,
                        1
                    ).invoke(this)
                }
            }
        }
    }

    companion object {

        /**
         * Order decides the label when several buttons are present: FreeCharge wins over ZeroPass,
         * and ZeroPass wins over GiftTicket. For example, [GiftTicket, ZeroPass] shown in
         * LineMangaMainActivity gives "description_periodic_popup_zero_pass".
         */
        fun buildPopupLabel(activity: AppCompatActivity, buttons: ArrayList<PurchasePopupButtonBehavior.PurchasePopupButtonType>): String {
            val label = if (activity is LineMangaMainActivity) "description" else "dradedex"
            val labelForPopup = when {
                buttons.contains(PurchasePopupButtonBehavior.PurchasePopupButtonType.FreeCharge) -> "periodic_popup_full"
                buttons.contains(PurchasePopupButtonBehavior.PurchasePopupButtonType.ZeroPass) -> "periodic_popup_zero_pass"
                buttons.contains(PurchasePopupButtonBehavior.PurchasePopupButtonType.GiftTicket) -> "periodic_popup_gift_ticket"
                else -> "periodic_popup_notfull"
            }
            return "${label}_${labelForPopup}"
        }

        fun joinButtonTypes(buttons: ArrayList<PurchasePopupButtonBehavior.PurchasePopupButtonType>, showNotesOnPurchase: Boolean): String {
            // Duplicate analytics names are sent once and keep their first-seen order. Names x, x,
            // y give "x,y", or "x,y,ow" when showNotesOnPurchase is true. An empty list gives ""
            // even when showNotesOnPurchase is true.
            return buttons.map { it.analyticsName }.distinct().joinToString(",").let {
                if (buttons.isNotEmpty() && showNotesOnPurchase) "$it,ow" else it
            }
        }

        /**
         * Uses a fixed screen and menu name, so the result does not depend on which activity shows
         * the notice.
         */
        fun sendPeriodicNotice(
            productId: String,
            bookId: String,
            clickTarget: String?,
            isShowPopup: Boolean
        ) {
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.setScreen("popup_periodic_purchase_notice")
            builder.setMenu("popup_periodic_purchase_notice")
            builder.setProductId(productId)
            // An empty bookId is left out here but is still passed unchanged to
            // WebtoonPopupLogger.
            if (bookId.isNotEmpty()) {
                builder.setBookId(bookId)
            }
            // Sent as the text "true" or "false".
            builder.putParam("SHOW_POPUP", isShowPopup.toString())
            // Click or impression is chosen by clickTarget, the same rule that sendPopupLog uses.
            if (!clickTarget.isNullOrEmpty()) {
                builder.setClickTarget(clickTarget)
                LineAnalyticsUtil.logClick(builder.params)
                WebtoonAnalytics.logClick(
                    pageName = "popup_periodic_purchase_notice",
                    category = "popup_periodic_purchase_notice",
                    label = clickTarget,
                    configureBlock = { WebtoonPopupLogger(productId, bookId, isShowPopup, 0).invoke(this) }
                )
            } else {
                LineAnalyticsUtil.logImpressionMap(builder.params)
                WebtoonAnalytics.logImpression(
                    pageName = "popup_periodic_purchase_notice",
                    category = "popup_periodic_purchase_notice",
                    configureBlock = { WebtoonPopupLogger(productId, bookId, isShowPopup, 1).invoke(this) }
                )
            }
        }
    }
}
