/*
 * Handles a tap on a purchase popup button. It maps the button's type key to a behaviour type and
 * runs the matching action through the handler's view model or another screen. It then logs the
 * tap and dismisses the dialog whichever branch ran. The chosen type and whether an action was
 * taken are written into the two shared Ref objects, so their owner can read both after invoke
 * returns.
 */
package app.analytics

import androidx.appcompat.app.AppCompatActivity
import app.listeners.ListenerDispatcher
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupBody
import jp.quatenex.linemanga.android.data.PeriodicPurchasePopupButton
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseDialogFragment
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeActivity2
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.purchase.PurchasePopupButtonBehavior
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward
import kotlin.jvm.internal.Ref

internal class PurchaseButtonCallback(
    private val typeRef: Ref.ObjectRef<PurchasePopupButtonBehavior.PurchasePopupButtonType?>,
    private val resultRef: Ref.BooleanRef,
    private val handler: PeriodicPurchaseDialogHandler,
    private val product: Product,
    private val book: Book,
    private val body: PeriodicPurchasePopupBody,
    private val activity: AppCompatActivity,
    private val menuName: String,
    private val pageName: String,
    private val includeFree: Boolean,
    private val includeRental: Boolean
) : Function3<PeriodicPurchasePopupButton, CouponInfo?, CouponInfo?, Unit> {

    final override fun invoke(
        periodicPurchasePopupButton: PeriodicPurchasePopupButton,
        couponInfo: CouponInfo?,
        couponInfo2: CouponInfo?
    ) {
        // typeRef is set before any branch runs, so it holds the type even when no action follows.
        val type = PurchasePopupButtonBehavior.fromTypeKey(periodicPurchasePopupButton.type)
        typeRef.element = type
        // Price, balance and coin back are read up front but used only by the buy and rental
        // branch.
        val sellingPrice = periodicPurchasePopupButton.sellingPrice
        val coinBalance = body.coinBalance
        val coinBack = periodicPurchasePopupButton.coinBack
        val viewModel = handler.viewModel
        // used becomes true for free charge, zero pass, gift ticket, charge boost item, buy and
        // rental. Video rewards, friend share, any other type, or a missing handler activity leave
        // it false.
        var used = false
        // Actions need the handler's activity, while the log below uses the activity given to the
        // constructor.
        handler.activity?.let { activity2 ->
            when {
                type is PurchasePopupButtonBehavior.PurchasePopupButtonType.FreeCharge -> {
                    viewModel.prefUtils.putBoolean("freeChargePurchased", true)
                    viewModel.openViewer(book.id)
                    used = true
                }
                type is PurchasePopupButtonBehavior.PurchasePopupButtonType.ZeroPass -> {
                    viewModel.useZeroPass(activity2, book)
                    used = true
                }
                type is PurchasePopupButtonBehavior.PurchasePopupButtonType.GiftTicket -> {
                    viewModel.useGiftTicket(book)
                    used = true
                }
                type is PurchasePopupButtonBehavior.PurchasePopupButtonType.VideoReward -> {
                    AppLovinMovieReward.play(product, book.id, AppLovinMovieReward.RewardType.CHARGE)
                }
                type is PurchasePopupButtonBehavior.PurchasePopupButtonType.AdvanceVideoReward -> {
                    AppLovinMovieReward.play(product, book.id, AppLovinMovieReward.RewardType.ADVANCE)
                }
                type is PurchasePopupButtonBehavior.PurchasePopupButtonType.ChargeBoostItem -> {
                    // The result listener is registered before the dialog is shown, so the
                    // dialog's result goes to a ListenerDispatcher built with case 5, the handler
                    // and the book. The listener is tied to the activity's lifecycle.
                    activity2.supportFragmentManager.setFragmentResultListener(
                        "charge_boost_item_use_result",
                        activity2,
                        ListenerDispatcher(activity2, 5, handler, book)
                    )
                    ChargeBoostItemUseDialogFragment.newInstance(
                        product,
                        ChargeBoostItemUseReason.ReadNextBook(product.id, book.id)
                    ).show(activity2.supportFragmentManager, "ChargeBoostItemUseDialogFragment")
                    used = true
                }
                type is PurchasePopupButtonBehavior.PurchasePopupButtonType.FriendShare -> {
                    handler.activity?.let { act2 ->
                        ShortenChargeActivity2.Companion.start(act2, product)
                    }
                }
                type is PurchasePopupButtonBehavior.PurchasePopupButtonType.Buy || 
                type is PurchasePopupButtonBehavior.PurchasePopupButtonType.Rental -> {
                    // Only this branch uses the selected coupon. The default coupon is only
                    // logged.
                    viewModel.handleBuyOrRentalButtonPressed(type, couponInfo2, sellingPrice, coinBalance, coinBack)
                    used = true
                }
            }
        }
        resultRef.element = used
        // The log and dismissal run for every branch, including when no action was taken.
        handler.logSender.sendPopupLog(
            activity,
            menuName,
            pageName,
            product.id,
            book.id,
            type.name,
            type.analyticsName,
            includeFree,
            includeRental,
            couponInfo?.id,
            couponInfo2?.id
        )
        handler.dismissDialog()
    }
}
