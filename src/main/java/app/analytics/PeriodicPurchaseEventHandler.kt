/*
 * Turns purchase-flow events into UI and tracking work for a PeriodicPurchaseDialogHandler. Each
 * instance handles one event kind, chosen by the integer `type` given at construction. It reads
 * and replaces the dialogs held on the handler (`progressDialog`, `dialog`) and calls its
 * `viewModel` and `logSender`. Some branches pass shared `Ref` holders to callbacks built in
 * separate places, so what one callback writes the other reads. Nearly every branch first needs
 * `handler.activity`; when it is null the event is dropped.
 */
package app.analytics

import app.callbacks2.DialogDismissListener2
import analytics.logging.DeferredAction
import app.callbacks3.ActionInvoker
import app.ui.callbacks.DispatchFunction0
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment
import jp.quatenex.linemanga.android.tracking.AdjustEventUtil
import jp.quatenex.linemanga.android.tracking.AdjustSendEvent
import jp.quatenex.linemanga.android.tracking.AppsFlyerManager
import jp.quatenex.linemanga.android.tracking.FirebaseEventUtils
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogLogSender
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui.purchase.PurchasePopupButtonBehavior
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.utils.AlertDialogHelper
import jp.quatenex.linemanga.android.viewer.PeriodicPurchaseEvent
import kotlin.jvm.internal.Ref
import timber.log.Timber

/**
 * Event handler for PeriodicPurchaseDialogHandler; [type] selects which event kind is handled.
 */
internal class PeriodicPurchaseEventHandler(
    @JvmField val handler: PeriodicPurchaseDialogHandler,
    @JvmField val type: Int
) : (Any) -> Unit {

    /**
     * The fixed `type` picks the branch, and the event is cast to that branch's class, so an event
     * of another class throws ClassCastException. Any `type` outside 0..5 falls to the last branch
     * and is treated as a TicketError. Branches 0 to 3 and 5 return early when the activity is
     * null, so nothing is shown or tracked for them.
     */
    override fun invoke(event: Any) {
        when (type) {
            0 -> {
                val e = event as PeriodicPurchaseEvent.ProgressDialog
                // `isShow` true asks for the progress dialog and false asks for it to be hidden,
                // so the two events must come in pairs.
                if (e.isShow) {
                    // At most one progress dialog is held, so a second show request made while one
                    // is held does nothing.
                    if (handler.progressDialog == null) {
                        val activity = handler.activity ?: return
                        val fragmentManager = activity.supportFragmentManager ?: return
                        try {
                            val newDialog = SimpleProgressDialogFragment.newInstance()
                            // The new fragment is stored on the handler before `show`, so a later
                            // hide event can find and dismiss it; `show` is then called through
                            // that field.
                            handler.progressDialog = newDialog
                            newDialog.isCancelable = false
                            handler.progressDialog?.show(fragmentManager, "SimpleProgressDialogFragment")
                        } catch (ex: Exception) {
                            // Any exception from creating or showing the fragment is logged and
                            // not rethrown, so the caller carries on.
                            Timber.e(ex)
                        }
                    }
                } else {
                    // Dismissing with state loss allowed lets this run even after the activity
                    // state is saved; clearing the field means the next show event creates a fresh
                    // fragment, and a hide with nothing held only sets null again.
                    handler.progressDialog?.dismissAllowingStateLoss()
                    handler.progressDialog = null
                }
            }

            1 -> {
                // Builds the periodic purchase confirmation dialog from the UI model, logs it,
                // shows it, and makes it the handler's current dialog.
                val e = event as PurchaseConfirmDialogHelper.PurchasePeriodicConfirmDialogUiModel
                with(handler) {
                    val ctx = activity ?: return
                    val product = e.product
                    val book = e.book
                    val popupBody = e.purchasePopup
                    val menuEvent = PeriodicPurchaseDialogLogSender.buildPopupLabel(ctx, e.buttonTypes)
                    val popupType = PeriodicPurchaseDialogLogSender.joinButtonTypes(e.buttonTypes, e.showOfferWallButton)
                    val hasCoupons = e.coupons.isNotEmpty()
                    val isShowPeriodicCoinBackBalloon = e.showPeriodicCoinBackBalloon
                    // The same two holders go both to PurchaseButtonCallback and to the last
                    // DeferredAction callback, so whatever the button callback writes into them is
                    // what the deferred action later reads.
                    val isPurchaseComplete = Ref.BooleanRef()
                    val purchaseRequest = Ref.ObjectRef<PurchasePopupButtonBehavior.PurchasePopupButtonType?>()

                    // The callbacks are wrapped in lambdas, so their callback objects are built
                    // when the dialog calls them. The coupon lambda passes each item's
                    // `couponInfo`, or null for a null item. The purchase-button lambda reads the
                    // selected coupon from the binding at click time, not when the dialog is
                    // built.
                    val newDialog = PurchaseConfirmDialogHelper.let { helper ->
                        helper.createPeriodicPurchaseDialog(
                            ctx,
                            ctx.layoutInflater,
                            e,
                            { ActionInvoker(handler, 5).invoke() },
                            PurchaseDialogAction(handler, book, ctx, menuEvent, popupType, product),
                            { a, b -> CouponSelectCallback(handler, ctx, menuEvent, book, product).invoke(a?.couponInfo, b?.couponInfo) },
                            { button, item, binding -> PurchaseButtonCallback(
                                purchaseRequest,
                                isPurchaseComplete,
                                handler,
                                product,
                                book,
                                popupBody,
                                ctx,
                                menuEvent,
                                popupType,
                                isShowPeriodicCoinBackBalloon,
                                hasCoupons
                            ).invoke(button, item?.couponInfo, binding.couponSelector.getSelectedCouponItem()?.couponInfo) },
                            { types -> MultiActionCallback(handler, ctx, menuEvent, popupType, book, 0).invoke(types.contains(PurchasePopupButtonBehavior.PurchasePopupButtonType.FriendShare)) },
                            PurchaseDialogAction(handler, ctx, menuEvent, popupType, product, book),
                            PeriodicDialogAction(handler, ctx, menuEvent, book, product, 0),
                            { DeferredAction(handler, 5, isPurchaseComplete, purchaseRequest).invoke() }
                        )
                    }

                    // These values come from the same model as the ones used to build the dialog.
                    // The activity is read again, and a null return here skips showing and logging
                    // the dialog that was just built.
                    val ctx2 = activity ?: return
                    val buttonType2 = PeriodicPurchaseDialogLogSender.buildPopupLabel(ctx2, e.buttonTypes)
                    val popupType2 = PeriodicPurchaseDialogLogSender.joinButtonTypes(e.buttonTypes, e.showOfferWallButton)
                    val hasCoupons2 = e.coupons.isNotEmpty()
                    val isAfterCharge = e.isAfterCharge
                    val isShowPeriodicCoinBackBalloon2 = e.showPeriodicCoinBackBalloon
                    // The dialog held so far is dismissed before `dialog` is set to the new one,
                    // so the handler keeps a reference only to the latest dialog.
                    dialog?.dismissAllowingStateLoss()
                    // The category is the simple class name of PeriodicPurchaseDialogLogSender.
                    // The three flags are sent as the strings "true" or "false".
                    val builder = LineAnalyticsUtil.ParamBuilder()
                    builder.category(PeriodicPurchaseDialogLogSender::class.simpleName.toString())
                    builder.putValue("action", buttonType2)
                    builder.putValue("popupType", popupType2)
                    builder.putValue("isEnableCoupon", hasCoupons2.toString())
                    builder.putValue("isAfterCharge", isAfterCharge.toString())
                    builder.putValue("isEnableCoinBack", isShowPeriodicCoinBackBalloon2.toString())
                    LineAnalyticsUtil.sendEvent(builder.params)
                    dialog = newDialog
                    // After a charge the dialog is shown but not registered as the main activity's
                    // `commonDialog`. The screen name depends on the last button: Buy logs
                    // "coin_charge_popup_3", Rental logs "coin_charge_popup_4", and any other
                    // button logs no screen. The `return` also skips the popup log below.
                    if (isAfterCharge) {
                        val fm = ctx2.supportFragmentManager
                        newDialog.show(fm, null)
                        when (e.lastSelectedButton) {
                            PurchasePopupButtonBehavior.PurchasePopupButtonType.Buy -> {
                                LineAnalyticsUtil.logScreen("coin_charge_popup_3")
                                WebtoonAnalytics.logPageView("coin_charge_popup_3")
                            }

                            PurchasePopupButtonBehavior.PurchasePopupButtonType.Rental -> {
                                LineAnalyticsUtil.logScreen("coin_charge_popup_4")
                                WebtoonAnalytics.logPageView("coin_charge_popup_4")
                            }

                            else -> {}
                        }
                        return
                    }

                    // Only a LineMangaMainActivity gets the new dialog as its `commonDialog`; with
                    // any other activity the dialog is still shown.
                    val callerActivity = activity
                    if (callerActivity is LineMangaMainActivity) {
                        callerActivity.commonDialog = newDialog
                    }
                    newDialog.show(ctx2.supportFragmentManager, null)

                    // The popup log reuses the label, popup type and coupon flag computed above,
                    // adds the ids and the buy/rental summary worked out below, and passes null in
                    // several fixed slots.
                    val productId = e.product.id
                    val bookId = e.book.id
                    val buttons = e.buttonTypes
                    // Button types with a null purchaseType are skipped. For example, keys ["buy",
                    // "rental"] give "both", ["rental"] gives "rental", ["buy"] gives "buy", and
                    // no matching keys give null.
                    val list = ArrayList<String>()
                    for (type in buttons) {
                        type.purchaseType?.let { list.add(it) }
                    }
                    val buttonType = when {
                        list.contains("rental") && list.contains("buy") -> "both"
                        list.contains("rental") -> "rental"
                        list.contains("buy") -> "buy"
                        else -> null
                    }
                    val hasBuyOrRental = e.hasBuyOrRental
                    this.logSender.sendPopupLog(
                        ctx2,
                        buttonType2,
                        popupType2,
                        productId,
                        bookId,
                        null,
                        buttonType,
                        null,
                        hasCoupons2,
                        null,
                        null,
                        hasBuyOrRental
                    )
                }
            }

            2 -> {
                // Commits a periodic purchase, first asking the user to confirm when the event
                // says so.
                val e = event as PeriodicPurchaseEvent.PreCommitPurchase
                val confirmNeeded = e.confirmNeeded
                val productId = e.productId
                val book = e.book
                val purchaseType = e.purchaseType
                val sellingPrice = e.sellingPrice
                val coinBack = e.coinBack
                val selectedCoupon = e.selectCoupon
                val ctx = handler.activity ?: return
                // With no confirmation needed, the event's book, type, price, coin back and coupon
                // go straight to `commitPeriodicBook`, and no dialog or logging happens.
                if (!confirmNeeded) {
                    handler.viewModel.commitPeriodicBook(book, purchaseType, sellingPrice, coinBack, selectedCoupon)
                } else {
                    // This holder is shared by the confirm action and the final callback, so the
                    // final callback can see whether the confirm action marked the purchase
                    // complete.
                    val isPurchaseComplete = Ref.BooleanRef()
                    // The first callback flips the checkbox's `mChecked` and then runs the dismiss
                    // action built with 0. The second passes the box's current checked state to
                    // the confirm action. The dismiss action built with 1 is passed as its own
                    // callback.
                    val newDialog2 = PurchaseConfirmDialogHelper.let { helper ->
                        helper.createSimplePurchaseDialog(
                            ctx,
                            purchaseType,
                            { b -> b.setChecked(!b.mChecked); PeriodicDialogDismissAction(handler, productId, book, 0).invoke() },
                            { b -> PeriodicPurchaseConfirmAction(
                                isPurchaseComplete,
                                handler,
                                book,
                                purchaseType,
                                sellingPrice,
                                coinBack,
                                selectedCoupon,
                                productId
                            ).invoke(b.mChecked) },
                            PeriodicDialogDismissAction(handler, productId, book, 1),
                            { DispatchFunction0(20, isPurchaseComplete, handler).invoke() }
                        )
                    }
                    // The dialog is shown under the "PURCHASE_CONFIRM" tag before the screen is
                    // logged, because the page view is given this dialog fragment as its screen
                    // source.
                    newDialog2.show(ctx.supportFragmentManager, "PURCHASE_CONFIRM")
                    LineAnalyticsUtil.logScreen("popup_periodic_purchase_notice")
                    WebtoonAnalytics.logPageView(
                        "popup_periodic_purchase_notice",
                        ScreenSource.Fragment(newDialog2)
                    )
                    // The notice log gets the product id and book id, with null and false in its
                    // last two slots.
                    PeriodicPurchaseDialogLogSender.sendPeriodicNotice(
                        productId, book.id, null, false
                    )
                }
            }

            3 -> {
                // Sends purchase tracking events to the Adjust, AppsFlyer and Firebase helpers.
                val e = event as PeriodicPurchaseEvent.CommitMeasurement
                val sellingPrice = e.sellingPrice
                val uuIdAndAdjustId = e.uuIdAndAdjustId
                val firstPurchase = e.isFirstPurchase
                val firstPurchasedPeriodic = e.isFirstPurchasedPeriodic
                val ctx = handler.activity ?: return
                // All tracking, including first-purchase events, needs a positive price. For
                // example, a price of 0 with `isFirstPurchase` true sends nothing.
                if (sellingPrice > 0) {
                    // The general price events go first, then the first-periodic events, then the
                    // first-purchase events. One try covers them all, so an exception stops the
                    // remaining sends and is only logged.
                    try {
                        AdjustEventUtil.sendRevenueEvent(
                            AdjustSendEvent.PURCHASED_PERIODIC_PRICE,
                            sellingPrice.toDouble(),
                            uuIdAndAdjustId
                        )
                        AppsFlyerManager.sendPurchasedPeriodicPrice(sellingPrice)
                        FirebaseEventUtils.logItemEventWithPrice(
                            sellingPrice,
                            "purchased_periodic_price"
                        )
                        // A first periodic purchase adds a revenue event and a plain event to
                        // Adjust, two events to AppsFlyer, and a priced event to Firebase.
                        if (firstPurchasedPeriodic) {
                            AdjustEventUtil.sendRevenueEvent(
                                AdjustSendEvent.FIRST_PURCHASED_PERIODIC_PRICE,
                                sellingPrice.toDouble(),
                                uuIdAndAdjustId
                            )
                            AppsFlyerManager.sendFirstPurchasedPeriodicPrice(sellingPrice)
                            AdjustEventUtil.sendEvent(
                                AdjustSendEvent.FIRST_PURCHASED_PERIODIC, uuIdAndAdjustId
                            )
                            AppsFlyerManager.sendEvent(
                                AppsFlyerManager.SendCustomEvent.FIRST_PURCHASED_PERIODIC.eventName,
                                emptyMap()
                            )
                            FirebaseEventUtils.logItemEventWithPrice(
                                sellingPrice,
                                "first_purchased_periodic_price"
                            )
                        }
                        // This flag is checked separately from the periodic one, so one event can
                        // send both groups.
                        if (firstPurchase) {
                            AdjustEventUtil.sendEvent(
                                AdjustSendEvent.FIRST_PURCHASE, uuIdAndAdjustId
                            )
                            AppsFlyerManager.sendEvent(
                                AppsFlyerManager.SendCustomEvent.FIRST_PURCHASE.eventName,
                                emptyMap()
                            )
                            FirebaseEventUtils.logItemView("first_purchase")
                        }
                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }
                }
            }

            4 -> {
                // The cast only checks the event's class; apart from that, this branch just closes
                // the handler's dialog.
                event as PeriodicPurchaseEvent.Dismiss
                handler.dismissDialog()
            }

            5 -> {
                // Maps a purchase error code to a snackbar or dialog.
                val e = event as PeriodicPurchaseEvent.DealingError
                val errorCode = e.errorCode
                val productIdCommon = e.productId
                val bookId = e.bookId
                val ctx = handler.activity ?: return
                try {
                    // Several server-side failures share one message that shows the raw error
                    // code; other codes get their own text or dialog.
                    when (CommonErrorType.valueOfCode(errorCode)) {
                        CommonErrorType.SELLING_PRICE_WRONG,
                        CommonErrorType.SELLING_PRICE_DIFFERENT,
                        CommonErrorType.NOT_PURCHASEBLE_BOOK,
                        CommonErrorType.ALREADY_PURCHASED,
                        CommonErrorType.BILLING_COIN_BALANCE_API,
                        CommonErrorType.BILLING_COIN_USE_API,
                        CommonErrorType.MEDIADO_COUNT_API_AT_PURCHASE,
                        CommonErrorType.VIOLATE_APP_STORE_GUIDELINE,
                        CommonErrorType.ALREADY_HAS_ALLOWED -> {
                            // The `!!` requires a non-null code in this group, because the code is
                            // formatted into the string resource.
                            val message = ctx.getString(
                                R.string.error_purchase_failed_with_error_code, errorCode!!
                            )
                            ctx.showSnackBar(message, null, null, null)
                        }

                        CommonErrorType.SHORT_OF_COIN -> ctx.showSnackBar(
                            ctx.getString(R.string.no_enough_coin),
                            null,
                            null,
                            null
                        )

                        CommonErrorType.REGION_NOT_ALLOWED_TO_PURCHASE -> ctx.showSnackBar(
                            ctx.getString(R.string.error_book_not_supported),
                            null,
                            null,
                            null
                        )

                        CommonErrorType.PURCHASE_EXPIRED -> ctx.showSnackBar(
                            ctx.getString(R.string.error_purchase_no_longer_available),
                            null,
                            null,
                            null
                        )

                        // This is the only error here that reloads, and only after the user
                        // presses OK.
                        CommonErrorType.CAMPAIGN_PRICE_DIFFERENT -> {
                            val builder = CommonDialog.DialogBuilder()
                            builder.setTitle(ctx.getString(R.string.error_buy_bulk_title))
                            builder.setMessage(ctx.getString(R.string.bulk_purchase_error_campaign_price_different))
                            builder.setPositiveText(ctx.getString(R.string.lm_ok))
                            // OK reloads the pending request, so the new campaign price is shown.
                            builder.setPositiveClickListener { handler.viewModel.reload() }
                            builder.show(ctx.supportFragmentManager, "tag_error_popup")
                        }

                        CommonErrorType.COUPON_EXPIRED -> {
                            // Both coupon dialogs get the product id and book id, so the helper
                            // can point to the affected purchase.
                            val alertDialogHelper = AlertDialogHelper(ctx)
                            val fm = ctx.supportFragmentManager
                            alertDialogHelper.showCouponExpiredDialog(fm, productIdCommon, bookId)
                        }

                        CommonErrorType.COUPON_USED_UP -> {
                            val alertDialogHelper2 = AlertDialogHelper(ctx)
                            val fm2 = ctx.supportFragmentManager
                            alertDialogHelper2.showCouponUsedUpDialog(fm2, productIdCommon, bookId)
                        }

                        else -> ctx.showSnackBar(
                            ctx.getString(R.string.error_purchase_failed),
                            null,
                            null,
                            null
                        )
                    }
                } catch (exception: IllegalArgumentException) {
                    // An IllegalArgumentException thrown inside the try gives the same generic
                    // message as an unlisted code.
                    ctx.showSnackBar(ctx.getString(R.string.error_purchase_failed), null, null, null)
                }
            }

            else -> {
                // Shows an OK dialog for a ticket or pass error and, for some codes, reloads.
                val e = event as PeriodicPurchaseEvent.TicketError
                val errorCode = e.errorCode
                // Every branch of the `when` assigns this exactly once, which the compiler needs
                // before the `val` can be read below.
                val needsToReload: Boolean
                val ctx = handler.activity ?: return
                // Each code sets both the message and the reload flag. For example,
                // GIFT_TICKET_COUNT_IS_ZERO gives the gift-ticket message and a reload, while an
                // unlisted code gives the default message and no reload. Unlike the purchase-error
                // branch, this lookup has no try.
                val message = when (CommonErrorType.valueOfCode(errorCode)) {
                    CommonErrorType.ZERO_PASS_COUNT_IS_ZERO -> {
                        needsToReload = false
                        ctx.getString(R.string.periodic_purchase_zero_pass_error_no_count)
                    }

                    CommonErrorType.ZERO_PASS_NOT_ALLOWED -> {
                        needsToReload = false
                        ctx.getString(R.string.periodic_purchase_zero_pass_error_not_allowed)
                    }

                    CommonErrorType.ZERO_PASS_PRODUCT_FREE_CHARGE_IS_VALID,
                    CommonErrorType.GIFT_TICKET_PRODUCT_FREE_CHARGE_IS_VALID -> {
                        needsToReload = true
                        ctx.getString(R.string.periodic_purchase_zero_pass_error_can_free_charge)
                    }

                    CommonErrorType.GIFT_TICKET_COUNT_IS_ZERO -> {
                        needsToReload = true
                        ctx.getString(R.string.periodic_purchase_gift_ticket_error_no_count)
                    }

                    else -> {
                        needsToReload = false
                        ctx.getString(R.string.error_default_message)
                    }
                }
                // This listener is handed to the OK dialog as its dismiss callback.
                val dismissListener = DialogDismissListener2(handler, 4)
                // The activity is read again here. If it is null, no dialog is shown, but the
                // reload below still runs.
                val ctx2 = handler.activity
                if (ctx2 != null) {
                    val alertDialog = AlertDialogHelper(ctx2).showOkDialog(
                        message,
                        dismissListener
                    )
                    alertDialog.show(ctx2.supportFragmentManager, "errorDialog")
                }
                // The reload starts right after the dialog is shown, without waiting for the user
                // to dismiss it.
                if (needsToReload) {
                    handler.viewModel.reload()
                }
            }
        }
    }
}
