/*
 * Shows a recommendation popup for one book or product taken from the fragment arguments, with a
 * thumbnail, an optional badge and optional campaign text, and logs it to two analytics systems.
 * onViewCreated reads item, isFree and isIgnoreGa from the arguments and binds the views. onResume
 * logs a page view on every resume and an impression once. Either button calls dismiss(), and
 * onDismiss then logs which button closed the popup before notifying dismissListener. isFree
 * selects both the page name and the menu label sent with every event.
 */
package jp.quatenex.linemanga.android.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.content.ContextCompat
import app.main.listeners.MissionEventDismissListener
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.DradeDexRecommendItemV2
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.databinding.DradedexRecommendDialogFragmentBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.setUserOrientationIfLargeScreen
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment
import jp.quatenex.linemanga.android.ui_core.util.loadImageWithOptions
import timber.log.Timber

class DradeDexRecommendDialogFragment : BaseDialogFragment() {

    lateinit var item: BookDTO
    var isFree = false
    var isIgnoreGa = false
    /**
     * Keeps the impression to one per fragment instance, even though onResume runs each time the
     * dialog returns to the foreground. Page views are not guarded this way.
     */
    var impressionLogged = false
    /**
     * Set by the read-now button just before dismiss(). onDismiss reads it to report "detail"
     * instead of "close".
     */
    var detailClicked = false
    var dismissListener: MissionEventDismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setDimAmount(0.8f)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside taps do not close the popup, so it closes only through
        // dismiss() calls such as the two buttons.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Orientation is released while the view exists, and onDestroyView restores it.
        activity?.setUserOrientationIfLargeScreen()
        return inflater.inflate(R.layout.dradedex_recommend_dialog_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.setOrientationForScreenSize()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // isIgnoreGa suppresses both analytics systems, but dismissListener is still notified
        // below.
        if (!isIgnoreGa) {
            try {
                createAnalyticsParams(true).run {
                    LineAnalyticsUtil.logClick(params)
                }
                // PRODUCT and INDIES_PRODUCT report their own id, BOOK and INDIES_BOOK report
                // their parent productId, and any other type reports an empty string.
                // createAnalyticsParams and onResume repeat this same mapping.
                val productId = when (item.type) {
                    ItemType.PRODUCT,
                    ItemType.INDIES_PRODUCT -> item.id
                    ItemType.BOOK,
                    ItemType.INDIES_BOOK -> item.productId
                    else -> ""
                }
                WebtoonAnalytics.logClick(
                    pageName,
                    if (isFree) "popup_periodic_button" else "popup_book_button",
                    if (detailClicked) "detail" else "close"
                ) {
                    this.productId(productId)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }

        }
        // Reset so that a later dismissal of the same instance reports "close" unless the read-now
        // button is pressed again.
        detailClicked = false

        dismissListener?.onDismiss()
    }

    override fun onResume() {
        super.onResume()

        LineAnalyticsUtil.logScreenWithDefaults(pageName, source = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView(pageName, ScreenSource.Fragment(this))

        // If item was never set because the argument was missing, the access below throws inside
        // the try block and only Timber records it.
        if (!isIgnoreGa && !impressionLogged) {
            try {
                createAnalyticsParams(false).run {
                    LineAnalyticsUtil.logImpressionMap(params)
                }

                val productId = when (item.type) {
                    ItemType.PRODUCT,
                    ItemType.INDIES_PRODUCT -> item.id
                    ItemType.BOOK,
                    ItemType.INDIES_BOOK -> item.productId
                    else -> ""
                }
                val paramBuilder = WebtoonParamBuilder()
                paramBuilder.productId(productId)
                WebtoonAnalytics.logEvent(WebtoonAnalytics.buildEventName(
                        pageName,
                        if (isFree) "popup_periodic_button" else "popup_book_button",
                        null,
                        "IMPRESSION"
                    ),
                    paramBuilder,
                    false
                )
                // Reached only when both analytics calls succeed. After an exception the flag
                // stays false, so the next resume tries again.
                impressionLogged = true
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.run {
            isFree = getBoolean("is_free")
            isIgnoreGa = getBoolean("is_ignore_ga")
        }

        // A missing argument or one of another type yields null and returns early, leaving the
        // layout's default views and no click handlers.
        item = arguments?.getSerializable("item") as? BookDTO ?: return
        // The V2 guide thumbnail is preferred. Non-V2 items, or a null V2 value, fall back to
        // item.thumbnail.
        val thumbnailUrl = (item as? DradeDexRecommendItemV2)?.getGuideThumbnailV2() ?: item.thumbnail
        // The zero-pass check comes first, so a PRODUCT that has both enableZeroPass and
        // isDailyFree shows the zero-pass mark. Indies types never get a badge, and 0 means no
        // badge.
        val thumbnailFreeDrawable = when {
            (item.type == ItemType.PRODUCT || item.type == ItemType.BOOK) && item.enableZeroPass -> {
                R.drawable.zero_pass_mark_recommend
            }
            item.type == ItemType.PRODUCT && item.isDailyFree -> {
                R.drawable.free_mark_periodic
            }
            else -> 0
        }
        DradedexRecommendDialogFragmentBinding.bind(view).run {
            aspectThumbnailView.loadImageWithOptions(
                thumbnailUrl, ContextCompat.getDrawable(
                    aspectThumbnailView.context,
                    R.drawable.home_store_default_thumbnail
                )
            )
            // The badge view is only ever made visible here, never hidden, so its visibility when
            // there is no badge comes from the layout.
            if (thumbnailFreeDrawable != 0) {
                thumbnailImageView.visibility = View.VISIBLE
                thumbnailImageView.setImageResource(thumbnailFreeDrawable)
            }
            // Only DradeDexRecommendItemV2 carries campaign text. For other items, and for null or
            // empty text, the content block keeps its layout visibility.
            val description = (item as? DradeDexRecommendItemV2)?.campaignDescription
            if (!description.isNullOrEmpty()) {
                descriptionView.text = description
                contentsRootLayout.visibility = View.VISIBLE
            }
            root.findViewById<View>(R.id.read_now_btn).setOnClickAction {
                detailClicked = true
                dismiss()
            }

            root.findViewById<View>(R.id.close_btn).setOnClickAction {
                dismiss()
            }
        }
    }

    /**
     * Builds the parameters shared by impression and click logging. The click target is added only
     * when isLogClick is true, so impressions carry no target.
     */
    fun createAnalyticsParams(isLogClick: Boolean): LineAnalyticsUtil.ParamBuilder {
        val productId = when (item.type) {
            ItemType.PRODUCT,
            ItemType.INDIES_PRODUCT -> item.id
            ItemType.BOOK,
            ItemType.INDIES_BOOK -> item.productId
            else -> ""
        }
        return LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", pageName)
            putValue("menu", if (isFree) "popup_periodic_button" else "popup_book_button")
            putValue("product_id", productId)

            if (isLogClick) {
                setClickTarget(if (detailClicked) "detail" else "close")
            }
        }
    }

    /**
     * Matches the menu labels: isFree gives "popup_periodic" with "popup_periodic_button",
     * otherwise "popup_book" with "popup_book_button".
     */
    val pageName: String
        get() = if (isFree) "popup_periodic" else "popup_book"
}
