/*
 * Builds the app's CommonDialog instances through CommonDialog.DialogBuilder, setting titles,
 * messages, button texts and listeners from arguments and string resources. Some methods return a
 * built dialog and leave showing it to the caller. createConfirmDialog and buildDialog return the
 * builder unbuilt. The two coupon error methods show their dialog at once, then log a screen view
 * and impressions to LineAnalyticsUtil and WebtoonAnalytics. Strings resolve through the Context
 * given to the constructor.
 */
package jp.quatenex.linemanga.android.utils

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentManager
import app.callbacks2.DialogDismissListener2
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.CoinData
import jp.quatenex.linemanga.android.data.CommitResult
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ItemListBuilder
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil.ParamBuilder
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

@StabilityInferred(parameters = 0)
class AlertDialogHelper(private val activity: Context) {

    /**
     * Holds the dialog last built by showMissionStickerDialog or createPurchaseConfirmDialog; it
     * is null until one of them runs, and the OK dialog never sets it.
     */
    var dialog: CommonDialog? = null

    fun getString(@StringRes stringResId: Int): String {
        return activity.getString(stringResId)
    }

    /**
     * Builds but does not show the dialog; the caller shows the returned instance.
     */
    fun showMissionStickerDialog(
        missionSticker: CommitResult.CommitResultMissionSticker,
        onDismissListener: View.OnClickListener?
    ): CommonDialog {
        val lineShopUrl = missionSticker.lineShopUrl
        val builder = CommonDialog.DialogBuilder()
        builder.setTitle(getString(R.string.got_a_new_sticker))
        // The download hint follows the note on its own line.
        builder.setMessage(getString(R.string.got_a_new_sticker_note) + "\n" + getString(R.string.open_line_and_download))
        builder.setPositiveText(getString(R.string.lm_close))
        // With a null lineShopUrl this click does nothing of its own; otherwise the URL is passed
        // to Utils.openUrlDefault.
        builder.setPositiveClickListener(View.OnClickListener {
            if (lineShopUrl != null) Utils.openUrlDefault(activity, lineShopUrl)
        })
        builder.setNegativeClickListener(onDismissListener)
        builder.setDismissListener(DialogDismissListener2(this, 9))
        dialog = builder.build()
        return dialog!!
    }

    /**
     * Single OK button; the built dialog is returned without being shown or stored in dialog.
     */
    fun showOkDialog(message: String?, onDismissListener: DialogInterface.OnDismissListener?): CommonDialog {
        val builder = CommonDialog.DialogBuilder()
        builder.setMessage(message)
        builder.setPositiveText(getString(R.string.lm_ok))
        builder.setDismissListener(onDismissListener)
        return builder.build()
    }

    /**
     * Asks to confirm a coin purchase of one book: its name, price and the coins held. A
     * re-purchase right after a charge gets the same dialog. The dialog is kept in dialog.
     */
    fun createPurchaseConfirmDialog(
        book: Book,
        coinData: CoinData,
        isRePurchaseAfterCharge: Boolean,
        onConfirm: View.OnClickListener,
        onCancel: View.OnClickListener
    ): CommonDialog {
        val builder = CommonDialog.DialogBuilder()
        builder.setTitle(book.name)
        // Shows the price and the coins held, for example a price of 50 with 300 coins gives "50 /
        // 300".
        builder.setMessage("${book.sellingPrice} / ${coinData.totalCoin}")
        // The purchase string resource takes the price as its format argument.
        builder.setPositiveText(activity.getString(R.string.purchase, book.sellingPrice.toString()))
        builder.setNegativeText(getString(R.string.lm_cancel))
        builder.setPositiveClickListener(onConfirm)
        builder.setNegativeClickListener(onCancel)
        builder.setDismissListener(DialogDismissListener2(this, 9))
        dialog = builder.build()
        return dialog!!
    }

    /** The OK dialog under the name most callers use. */
    fun createMessageDialog(message: String?, onDismissListener: DialogInterface.OnDismissListener?): CommonDialog =
        showOkDialog(message, onDismissListener)

    /**
     * A null productId is logged as "". A null purchaseBookId means no book items and no Webtoon
     * impression events; the dialog and screen logs still happen.
     */
    fun showCouponExpiredDialog(fragmentManager: FragmentManager, productId: String?, purchaseBookId: String?) {
        val productIdArg = productId ?: ""
        // Holds at most one id, so the loops below run zero or one time.
        val bookIds = if (purchaseBookId != null) listOf<String>(purchaseBookId) else emptyList<String>()

        // Shown right away under the tag "tag_dialog", before any logging.
        CommonDialog.DialogBuilder().apply {
            setTitle(getString(R.string.error_buy_bulk_title))
            setPositiveText(getString(R.string.lm_ok))
            setMessage(getString(R.string.error_message_commit_error_coupon_expired))
        }.show(fragmentManager, "tag_dialog")

        // This one name serves as the logged screen, the menu and both parts of the Webtoon event
        // name.
        val screenName = "commit_error_popup_coupon_expired"
        LineAnalyticsUtil.logScreenWithDefaults(
            screenName,
            ParamBuilder().setProductId(productIdArg).params
        )
        WebtoonAnalytics.logPageView(screenName) { productId(productIdArg) }

        val impressionParam = ParamBuilder()
            .setScreen(screenName)
            .setMenu(screenName)
            .setProductId(productIdArg)
        val items = ItemListBuilder()
        // Each book becomes one LAEventObject keyed "book_id" in the impression item list.
        for (bookId in bookIds) {
            val event = LineAnalyticsUtil.LAEventObject(0)
            event.key = "book_id"
            event.value = bookId
            items.addEvent(event)
        }
        // The item list is sent as the builder's string form, including when no book was added.
        impressionParam.setItemList(items.toString())
        LineAnalyticsUtil.logImpressionMap(impressionParam.params)

        for (bookId in bookIds) {
            val params = WebtoonParamBuilder().apply {
                productId(productIdArg)
                bookId(bookId)
            }
            // The event name is built with screenName in both the screen and menu positions, and
            // "IMPRESSION" as the action.
            WebtoonAnalytics.logEvent(
                WebtoonAnalytics.buildEventName(screenName, screenName, null, "IMPRESSION"),
                params,
                false
            )
        }
    }

    /**
     * Follows the same flow as showCouponExpiredDialog; only the message resource and the screen
     * name differ.
     */
    fun showCouponUsedUpDialog(
        fragmentManager: FragmentManager,
        productId: String?,
        purchaseBookId: String?
    ) {
        val productIdArg = productId ?: ""
        val bookIds = if (purchaseBookId != null) listOf<String>(purchaseBookId) else emptyList<String>()

        CommonDialog.DialogBuilder().apply {
            setTitle(getString(R.string.error_buy_bulk_title))
            setPositiveText(getString(R.string.lm_ok))
            setMessage(getString(R.string.error_message_commit_error_coupon_used_up))
        }.show(fragmentManager, "tag_dialog")

        val screenName = "commit_error_popup_coupon_used_up"
        LineAnalyticsUtil.logScreenWithDefaults(
            screenName,
            ParamBuilder().setProductId(productIdArg).params
        )
        WebtoonAnalytics.logPageView(screenName) { productId(productIdArg) }

        val impressionParam = ParamBuilder()
            .setScreen(screenName)
            .setMenu(screenName)
            .setProductId(productIdArg)
        val items = ItemListBuilder()
        for (bookId in bookIds) {
            val event = LineAnalyticsUtil.LAEventObject(0)
            event.key = "book_id"
            event.value = bookId
            items.addEvent(event)
        }
        impressionParam.setItemList(items.toString())
        LineAnalyticsUtil.logImpressionMap(impressionParam.params)

        for (bookId in bookIds) {
            val params = WebtoonParamBuilder().apply {
                productId(productIdArg)
                bookId(bookId)
            }
            WebtoonAnalytics.logEvent(
                WebtoonAnalytics.buildEventName(screenName, screenName, null, "IMPRESSION"),
                params,
                false
            )
        }
    }

    /**
     * A two-button confirmation, returned unshown as its builder (the dialog is builder.dialog).
     * The message and both button labels are shown as given.
     */
    fun createConfirmDialog(
        message: String?,
        positiveText: String?,
        positiveListener: View.OnClickListener?,
        negativeText: String?,
        negativeListener: View.OnClickListener?,
        onCancelListener: DialogInterface.OnCancelListener?,
        onDismissListener: DialogInterface.OnDismissListener?
    ): CommonDialog.DialogBuilder {
        val builder = CommonDialog.DialogBuilder()
        builder.setMessage(message)
        builder.setPositiveText(positiveText)
        builder.setPositiveClickListener(positiveListener)
        builder.setNegativeText(negativeText)
        builder.setNegativeClickListener(negativeListener)
        // The cancel and dismiss listeners are set separately, so a caller can react to either.
        builder.setCancelListener(onCancelListener)
        builder.setDismissListener(onDismissListener)
        return builder
    }

    companion object {
        /**
         * Needs no Context, so it lives in the companion; the dialog has no title, and its message
         * comes only from the arguments.
         */
        fun buildDialog(
            message: String?,
            subTitle: String?,
            buttonListener: View.OnClickListener?,
            buttonText: String?,
            buttonListener2: View.OnClickListener?,
            onDismissListener: DialogInterface.OnDismissListener?,
            onCancelListener: DialogInterface.OnCancelListener?
        ): CommonDialog.DialogBuilder {
            val builder = CommonDialog.DialogBuilder()
            // The subtitle follows the message on its own line.
            builder.setMessage(if (subTitle.isNullOrEmpty()) message else listOfNotNull(message, subTitle).joinToString("\n"))
            builder.setPositiveText(buttonText)
            builder.setPositiveClickListener(buttonListener)
            builder.setNegativeClickListener(buttonListener2)
            builder.setDismissListener(onDismissListener)
            builder.setCancelListener(onCancelListener)
            return builder
        }
    }
}
