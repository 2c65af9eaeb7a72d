/*
 * Shows the same dimmed recommendation popup as the other dialog fragment, but takes all content
 * from one RecommendPopupSimpleParameter stored by newInstance. onViewCreated binds the product's
 * badge, representative thumbnail, benefit icon and HTML description, logs one impression, and
 * wires two buttons that each log a click and dismiss. trackPopupView builds the Line analytics
 * parameters itself but delegates the WebtoonAnalytics parameters to addPopupParams, so the id
 * choices live in two places that must agree. Dismissal runs the recommendation function of the
 * callback set through setDismissCallback.
 */
package jp.quatenex.linemanga.android.ui.dradedex.recommend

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
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.extensions.MapExtensions
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupV1Simple
import jp.quatenex.linemanga.android.databinding.DradedexRecommendManualDialogFragmentBinding
import jp.quatenex.linemanga.android.main.ViewerCloseManualRecommendCallback
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder
import jp.quatenex.linemanga.android.ui.data.DradeDexRecommendManualPopupBadgeType
import jp.quatenex.linemanga.android.ui_core.data.mapper.benefitIconToDrawable
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.setUserOrientationIfLargeScreen
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

/**
 * Same layout and logging flow as DradeDexRecommendManualDialogFragment. All data comes from a
 * single RecommendPopupSimpleParameter argument, which newInstance writes.
 */
class DradeDexRecommendManualDialogFragment2 : BaseDialogFragment() {
    /**
     * Kept only on this instance and not in the arguments, so each instance needs
     * setDismissCallback. When it is null, dismissal runs nothing.
     */
    private var dismissCallback: ViewerCloseManualRecommendCallback? = null

    fun setDismissCallback(callback: ViewerCloseManualRecommendCallback?) {
        dismissCallback = callback
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A 0.8 dim with a transparent window background. Back presses and outside touches
            // cannot close the dialog, which leaves the two buttons as this class's callers of
            // dismiss().
            window?.setDimAmount(0.8f)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Large screens get user-controlled orientation while the view exists, and onDestroyView
        // restores it.
        activity?.setUserOrientationIfLargeScreen()
        return inflater.inflate(R.layout.dradedex_recommend_manual_dialog_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.setOrientationForScreenSize()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal. A null callback or a null recommendation function is
        // skipped.
        dismissCallback?.recommendation?.invoke()
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen(
            screenName = "popup_manual",
            direction = ScreenSource.Fragment(fragment = this)
        )
        WebtoonAnalytics.logPageView(
            pageName = "popup_manual",
            source = ScreenSource.Fragment(fragment = this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the parameter under ARGUMENT_POPUP_DATA the view stays as inflated: nothing is
        // bound, no listeners are set and no impression is sent.
        val simpleParameter = arguments?.getParcelable<RecommendPopupSimpleParameter>(ARGUMENT_POPUP_DATA) ?: return
        val simple = simpleParameter.simpleData
        val product = simple.product
        DradedexRecommendManualDialogFragmentBinding.bind(view).apply {
            // A badge type that valueOf cannot map yields null, which hides the badge.
            val badgeTypeRawValue = DradeDexRecommendManualPopupBadgeType.valueOf(product.badgeType)
            badgeTypeRawValue?.let {
                badge.setImageResource(it.drawableResId)
            }
            badge.isVisible = badgeTypeRawValue != null
            // The representative URL may be null; the default store thumbnail drawable is passed
            // along with it.
            ImageLoader.loadImageWithOptions(
                thumbnailImageView,
                product.thumbnails.representative?.url,
                ContextCompat.getDrawable(thumbnailImageView.context, R.drawable.home_store_default_thumbnail)
            )
            // A null drawable resource hides the free mark. There are no separate daily-free or
            // zero-pass flags here.
            val badgeRawValue = product.benefitIcon.benefitIconToDrawable()
            freeMarkView.isVisible = badgeRawValue != null
            if (badgeRawValue != null) {
                freeMarkView.setImageResource(badgeRawValue)
            }
            // HTML is rendered in legacy mode. A null or blank result hides the view.
            val descriptionSpanned = product.description?.let {
                HtmlCompat.fromHtml(
                    it,
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            }
            descriptionView.text = descriptionSpanned
            descriptionView.isVisible = !descriptionSpanned.isNullOrBlank()
            readNowButtonView.setOnClickAction {
                trackPopupView(
                    simple = simpleParameter.simpleData,
                    item = simpleParameter.viewerParameter,
                    buttonName = RecommendManualPopupCtaType.IMMEDIATE_READ.rawValue,
                )
                dismiss()
            }
            closeBtn.setOnClickAction {
                trackPopupView(
                    simple = simpleParameter.simpleData,
                    item = simpleParameter.viewerParameter,
                    buttonName = RecommendManualPopupCtaType.CLOSE.rawValue,
                )
                dismiss()
            }
            trackPopupView(
                simple = simple,
                item = simpleParameter.viewerParameter,
                buttonName = null,
            )
        }
    }

    /**
     * Sends the impression log when [buttonName] is null, otherwise the click log for that button.
     */
    fun trackPopupView(
        simple: RecommendPopupV1Simple,
        item: DradeDexRecommendDialogManager.ViewerParam,
        buttonName: String?,
    ) {
        // The screen and menu are fixed. The click target is added only for clicks, so a null
        // buttonName marks an impression.
        val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "popup_manual")
            putValue("menu", "popup_manual")
        }
        buttonName?.let {
            builder.setClickTarget(buttonName)
        }

        // The viewer id is the product id for a periodic viewer item, otherwise the book id.
        if (item.isPeriodic) {
            builder.setProductId(item.productId)
        } else {
            builder.setBookId(item.bookId)
        }
        when {
            // landingProductId goes under popup_product_id when the popup product is periodic. For
            // example, a non-periodic product sends the same landingProductId as popup_book_id.
            simple.product.isPeriodic -> {
                builder.putValue("popup_product_id", simple.product.landingProductId)
            }

            else -> {
                builder.putValue("popup_book_id", simple.product.landingProductId)
            }
        }
        // Popup-level logContext entries are added before the product's own entries. A null map
        // adds nothing.
        simple.logContext?.let { context ->
            context.forEach { entry ->
                builder.putParam(entry.key, entry.value)
            }
        }
        simple.product.logContext?.let { context ->
            context.forEach { entry ->
                builder.putParam(entry.key, entry.value)
            }
        }
        val params = builder.params
        if (buttonName == null) {
            LineAnalyticsUtil.logImpressionMap(params)
        } else {
            LineAnalyticsUtil.logClick(params)
        }

        // The impression goes through logEvent with a name built from page, category and
        // IMPRESSION. A click uses logClick with the button name as its label. Both fill their
        // parameters through addPopupParams.
        if (buttonName == null) {
            val webtoonBuilder = WebtoonParamBuilder()
            addPopupParams(
                builder = webtoonBuilder,
                param = item,
                simple = simple
            )
            WebtoonAnalytics.logEvent(
                WebtoonAnalytics.buildEventName("popup_manual", "popup_manual", null, "IMPRESSION"),
                webtoonBuilder,
                false
            )
        } else {
            WebtoonAnalytics.logClick(
                pageName = "popup_manual",
                category = "popup_manual",
                label = buttonName,
                configureBlock = {
                    addPopupParams(
                        builder = this,
                        param = item,
                        simple = simple
                    )
                }
            )
        }
    }

    companion object {
        /**
         * Shared by newInstance and onViewCreated; the two must use the same key.
         */
        private const val ARGUMENT_POPUP_DATA = "popup_data"

        /**
         * Stores the parameter as a Parcelable in the arguments bundle, which onViewCreated reads
         * back.
         */
        fun newInstance(data: RecommendPopupSimpleParameter): DradeDexRecommendManualDialogFragment2 {
            return DradeDexRecommendManualDialogFragment2().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGUMENT_POPUP_DATA, data)
                }
            }
        }

        /**
         * Repeats trackPopupView's viewer and landing id choices for WebtoonParamBuilder. It
         * merges both logContext maps through MapExtensions' plus and adds them in a single call,
         * instead of one entry at a time.
         */
        fun addPopupParams(
            builder: WebtoonParamBuilder,
            param: DradeDexRecommendDialogManager.ViewerParam,
            simple: RecommendPopupV1Simple
        ) {
            if (param.isPeriodic) builder.productId(param.productId)
            else builder.bookId(param.bookId)
            if (simple.product.isPeriodic) builder.putParam(
                simple.product.landingProductId,
                "popup_product_id"
            )
            else builder.putParam(simple.product.landingProductId, "popup_book_id")
            builder.addMapEntries(with(MapExtensions) { simple.logContext plus simple.product.logContext })
        }
    }
}
