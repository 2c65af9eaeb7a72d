/*
 * Handles the confirm action of a book purchase dialog by working out the price actually payable
 * and then either completing the purchase or sending the user on to buy coins. If the held coins
 * cover that price, it calls the supplied callback with the book, purchase index and chosen
 * coupon, then logs a purchase click to both analytics systems. Otherwise it hands the price, the
 * shortfall and the current balance to the coin purchase launcher. In both branches the dialog
 * held in the shared reference is dismissed last.
 */
package jp.quatenex.linemanga.android.utils

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Coin
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.navigation.CoinPurchaseLauncher2
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector
import kotlin.jvm.internal.Ref

/**
 * Implements a three-argument function type, so an instance can be used wherever such a lambda is
 * expected. The dialog is reached through a Ref holder, whose element may still be null when
 * invoke runs.
 */
class BookPurchaseCallback(
    private val openViewer: Boolean,
    private val eventHandler: BookPurchaseEventHandler,
    private val book: Book,
    private val coin: Coin,
    private val callback: (Book, Int?, CouponInfo?) -> Unit,
    private val purchaseIndex: Int,
    private val clickTracked: Boolean,
    private val purchaseTracked: Boolean,
    private val launcher: CoinPurchaseLauncher2,
    private val dialogRef: Ref.ObjectRef<CommonDialog>,
) : (Boolean, CouponSelector.CouponSelectorItem?, CouponSelector.CouponSelectorItem?) -> Unit {

    override fun invoke(p1: Boolean, defaultItem: CouponSelector.CouponSelectorItem?, selectedItem: CouponSelector.CouponSelectorItem?) {
        // The choice in p1 is stored only when openViewer is false; when it is true, the saved
        // preference is left unchanged.
        if (!openViewer) {
            eventHandler.prefUtils.preferences.edit().putBoolean("openViewerAfterStoreBookPurchase", p1).apply()
        }
        val selectedCouponInfo: CouponInfo? = selectedItem?.couponInfo

        // 実際に支払う金額
        val price: Int = selectedCouponInfo?.getCouponDiscountPrice(book) ?: book.sellingPrice
        // Shortfall in coins: with price 300 and totalCoin 250 it is 50, so the launcher branch
        // runs; with totalCoin 300 it is 0 and with 400 it is -100, and both of those purchase
        // directly.
        val buyCoin: Int = price - coin.totalCoin
        val requestPurchase: Boolean = buyCoin <= 0
        if (requestPurchase) {
            // The purchase is requested before anything is logged.
            callback(book, purchaseIndex, selectedCouponInfo)
            val bookId: String = book.id
            val defaultCouponId: Int? = defaultItem?.couponInfo?.id
            val selectedCouponId: Int? = selectedCouponInfo?.id

            // Both analytics calls carry the same book and coupon ids and tracking flags; the
            // WebtoonAnalytics block below takes the value before the key.
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.add("screen", "popup_book_purchase")
            builder.add("menu", "popup_book_purchase")
            builder.add("book_id", bookId)
            builder.setDefaultCouponId(defaultCouponId)
            builder.setSelectCouponId(selectedCouponId)
            builder.putParam("click_tracked", clickTracked.toString())
            builder.putParam("purchase_tracked", purchaseTracked.toString())
            builder.add("click_target", "purchase")
            LineAnalyticsUtil.logClick(builder.params)
            WebtoonAnalytics.logClick("popup_book_purchase", "popup_book_purchase", "purchase") {
                add(bookId, "book_id")
                defaultCouponId(defaultCouponId)
                selectCouponId(selectedCouponId)
                putParam(clickTracked.toString(), "click_tracked")
                putParam(purchaseTracked.toString(), "purchase_tracked")
            }
        } else {
            // The launcher receives the full payable price, the shortfall and the current balance,
            // so the coin purchase flow can carry the selected coupon through.
            launcher.launch(
                eventHandler.activity,
                book,
                price,
                buyCoin,
                coin.totalCoin,
                selectedCouponInfo,
            )
        }
        // Runs after either branch; the safe call skips dismissal while no dialog has been
        // assigned.
        dialogRef.element?.dismiss()
    }
}
