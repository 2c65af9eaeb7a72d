/*
 * Shows a help dialog explaining the charge rules of a periodic product. It inflates a help header
 * layout and builds multi-line text from the product's waiting time, reading limit and counts. It
 * shows that text in a dialog with a close button, then logs a screen view to two analytics
 * trackers keyed by the current product. A null product shows and logs nothing.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.util.TypedValue
import android.view.LayoutInflater
import app.compose.wrappers.RecommendScreenActions
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.product_detail.PeriodicProduct
import jp.quatenex.linemanga.android.databinding.PeriodicPurchaseHelpHeaderBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

internal class ProductDetailChargeInfoFunction(
    private val fragment: ProductDetailFragment,
) : Function1<PeriodicProduct?, Unit> {

    override fun invoke(periodicProduct: PeriodicProduct?) {
        periodicProduct ?: return

        PeriodicPurchaseHelpHeaderBinding.inflate(
            LayoutInflater.from(fragment.context),
        ).apply {
            subtitleView.setText(R.string.serial_comic_detail_charge_info_title)
            // getDimensionPixelSize returns pixels, so the size is applied in COMPLEX_UNIT_PX
            // rather than the default sp.
            subtitleView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                fragment.resources.getDimensionPixelSize(R.dimen.common_dialog_title_text_size).toFloat(),
            )

            val contentText = buildString {
                // waitingTime is divided by 3600 to give hours, e.g. 86400 gives 24. A null
                // waitingTime passes null into the format string.
                val chargeHour = periodicProduct.waitingTime?.div(3600)
                val chargeDescription =
                    fragment.getString(R.string.periodic_purchase_charge_time, chargeHour)
                append(chargeDescription)
                append("\n")
                // This is the number of seconds until the last volume's permit ends, in epoch
                // seconds. A null end counts as 0, which makes it negative and forces the
                // day-based text.
                val secondsLeft = (periodicProduct.permitEndOfLastVolume ?: 0L) - (System.currentTimeMillis() / 1000)
                when {
                    periodicProduct.hasFullPurchaseBooks -> {
                        // The hour text applies only while time remains and that time is shorter
                        // than expirationDays in seconds. E.g. with 3 days (259200 s) and 7200 s
                        // left it shows 2 hours; with 300000 s left it falls back to days.
                        // Full-purchase products use the _2 strings.
                        if (secondsLeft > 0 && (periodicProduct.expirationDays ?: 0) * 24 * 60 * 60 > secondsLeft) {
                            append(
                                fragment.getString(
                                    R.string.periodic_purchase_read_limitation_time_2,
                                    (secondsLeft / 3600).toInt(),
                                ),
                            )
                        } else {
                            append(
                                fragment.getString(
                                    R.string.periodic_purchase_read_limitation_2,
                                    periodicProduct.expirationDays,
                                ),
                            )
                        }
                    }
                    secondsLeft > 0 && (periodicProduct.expirationDays ?: 0) * 24 * 60 * 60 > secondsLeft -> {
                        append(
                            fragment.getString(
                                R.string.periodic_purchase_read_limitation_time,
                                (secondsLeft / 3600).toInt(),
                            ),
                        )
                    }
                    else -> {
                        append(
                            fragment.getString(
                                R.string.periodic_purchase_read_limitation,
                                periodicProduct.expirationDays,
                            ),
                        )
                    }
                }
                // Count lines are added only when positive, each after its own line break.
                if (periodicProduct.allowChargeCount > 0) {
                    append("\n")
                    append(fragment.getString(R.string.periodic_detail_help_all_charge, periodicProduct.allowChargeCount))
                }
                if (periodicProduct.advanceReleaseCount > 0) {
                    append("\n")
                    append(
                        fragment.getString(
                            R.string.periodic_detail_help_all_un_public,
                            periodicProduct.advanceReleaseCount,
                        ),
                    )
                }
            }
            titleView.text = contentText

            val dialogBuilder = CommonDialog.DialogBuilder()
            // The inflated layout's root becomes the dialog's custom view, and the dialog is
            // attached through the fragment's child fragment manager.
            dialogBuilder.setCustomView(root, null)
            dialogBuilder.setPositiveTextAndShow(fragment.getString(R.string.lm_close))
            dialogBuilder.show(fragment.childFragmentManager)

            // Both analytics calls share one screen key taken from the product in the view model's
            // current UI state. The first call also tags the view with order_by set to
            // charge_info.
            val screenKey = IntegratedProductDetailLogSender.descriptionKey(
                fragment.productDetailViewModel.uiState.value.product,
            )
            LineAnalyticsUtil.logScreen(screenKey, mapOf("order_by" to "charge_info"))
            WebtoonAnalytics.logScreenAction(screenKey) { RecommendScreenActions.PERIODIC_SERIES_DETAIL__CHARGE_INFO_MODAL }
        }
    }
}
