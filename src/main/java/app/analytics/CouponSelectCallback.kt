/*
 * Logs a finished coupon selection in a periodic purchase popup. When invoked with the default
 * coupon and the selected coupon, it sends one click event to LineAnalyticsUtil and one to
 * WebtoonAnalytics, both keyed by screen, menu, book and product.
 */
package app.analytics

import androidx.appcompat.app.AppCompatActivity
import analytics.logging.ActionDispatcher
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler

internal class CouponSelectCallback(
    private val handler: PeriodicPurchaseDialogHandler,
    private val activity: AppCompatActivity?,
    private val menuName: String,
    private val book: Book,
    private val product: Product
) : Function2<CouponInfo?, CouponInfo?, Unit> {

    final override fun invoke(couponInfo: CouponInfo?, couponInfo2: CouponInfo?) {
        val bookId = book.id
        val productId = product.id
        val defaultCouponId = couponInfo?.id
        val selectCouponId = couponInfo2?.id
        // Nothing is logged when no activity was given. Null coupons only become null ids in both
        // logs.
        activity?.let { appCompatActivity ->
            val screen = if (appCompatActivity is LineMangaMainActivity) {
                "description_periodic_popup"
            } else {
                "dradedex_periodic_popup"
            }
            val builder = LineAnalyticsUtil.ParamBuilder()
            builder.setScreen(screen)
            builder.setMenu(menuName)
            builder.setBookId(bookId)
            builder.setProductId(productId)
            builder.setDefaultCouponId(defaultCouponId)
            builder.setSelectCouponId(selectCouponId)
            builder.setClickTarget("coupon_select_finish")
            LineAnalyticsUtil.logClick(builder.params)
            // The lambda builds an ActionDispatcher from the same four ids and the number 3, and
            // applies it to the lambda's receiver.
            WebtoonAnalytics.logClick(
                screen,
                menuName,
                "coupon_select_finish",
                { ActionDispatcher(bookId, productId, defaultCouponId, selectCouponId, 3).invoke(this) }
            )
        }
    }
}
