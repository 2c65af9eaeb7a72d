/*
 * Shows a dimmed recommendation popup for a manga item that cannot be cancelled, built from three
 * arguments: the popup content, the recommended book or product, and the viewer item it was opened
 * from. onViewCreated binds the badge, thumbnail, free mark and HTML description, then logs one
 * impression. Each of the two buttons logs a click and then dismisses. sendPopupLog sends the same
 * ids to both LineAnalyticsUtil and WebtoonAnalytics. Dismissal runs the optional dismissCallback,
 * and the orientation set when the view is created is restored when the view is destroyed.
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
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.DradeDexRecommendManualPopup
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.databinding.DradedexRecommendManualDialogFragmentBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.data.DradeDexRecommendManualPopupBadgeType
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.extensions.setOrientationForScreenSize
import jp.quatenex.linemanga.android.ui_core.extensions.setUserOrientationIfLargeScreen
import jp.quatenex.linemanga.android.ui_core.ui.dialog.BaseDialogFragment
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

/**
 * Arguments are read under the keys "popup", "popup_item" and "viewer_item". Nothing in this class
 * writes them, so the caller must supply all three before the view is created.
 */
class DradeDexRecommendManualDialogFragment : BaseDialogFragment() {

    /**
     * Read only in onDismiss, so it can be assigned at any time before the dialog closes. A null
     * property or callback means nothing runs.
     */
    var dismissCallback: ManualRecommendDialogCallback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // The 0.8 dim and the transparent window background leave only the inflated layout's
            // own drawing visible over the dimmed screen.
            window?.setDimAmount(0.8f)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Back presses and outside touches cannot close the dialog. Within this class, only
            // the two button handlers call dismiss(), and each logs a click first.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Paired with onDestroyView: large screens get user-controlled orientation while the view
        // exists, and setOrientationForScreenSize restores it afterwards.
        activity?.setUserOrientationIfLargeScreen()
        return inflater.inflate(R.layout.dradedex_recommend_manual_dialog_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        activity?.setOrientationForScreenSize()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (dismissCallback?.callback as Function0<*>?)?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the screen and page view are logged again on return, while the
        // impression is logged once per view creation.
        LineAnalyticsUtil.logScreen(screenName = "popup_manual", direction = ScreenSource.Fragment(fragment = this))
        WebtoonAnalytics.logPageView(pageName = "popup_manual", source = ScreenSource.Fragment(fragment = this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If any argument is missing or has the wrong type, the view stays as inflated, with no
        // data, no button listeners and no impression.
        val popup = arguments?.getParcelable<DradeDexRecommendManualPopup>("popup") ?: return
        val target = arguments?.getSerializable("popup_item") as? BookDTO ?: return
        val item = arguments?.getParcelable<DradeDexRecommendDialogManager.ViewerParam>("viewer_item") ?: return
        // Only PRODUCT targets can be daily free, and BOOK targets carry just the zero-pass flag.
        // Every other type, including the indies types that sendPopupLog handles, leaves both
        // flags false.
        var isDailyFree = false
        var enableZeroPass = false
        when (target.type) {
            ItemType.PRODUCT -> {
                val product = target.product
                isDailyFree = product.isDailyFree
                enableZeroPass = product.enableZeroPass
            }
            ItemType.BOOK -> {
                enableZeroPass = target.book.enableZeroPass
            }
            else -> {}
        }

        DradedexRecommendManualDialogFragmentBinding.bind(view).apply {
            // An unmapped badge type yields null, which hides the badge instead of leaving a
            // default image.
            val badgeTypeRawValue = DradeDexRecommendManualPopupBadgeType.valueOf(popup.badgeType)
            badgeTypeRawValue?.let {
                badge.setImageResource(it.drawableResId)
            }
            badge.isVisible = badgeTypeRawValue != null
            ImageLoader.loadImageWithOptions(
                thumbnailImageView,
                popup.thumbnail,
                ContextCompat.getDrawable(thumbnailImageView.context, R.drawable.home_store_default_thumbnail)
            )
            // Zero pass wins: a product with both flags true shows the zero-pass mark. With
            // neither flag set, the view is hidden and no image is set.
            freeMarkView.isVisible = isDailyFree || enableZeroPass
            if (enableZeroPass) {
                freeMarkView.setImageResource(R.drawable.zero_pass_mark_recommend)
            } else if (isDailyFree) {
                freeMarkView.setImageResource(R.drawable.free_mark_periodic)
            }
            // HTML is rendered in legacy mode. A null description, or one that renders blank,
            // hides the view.
            val descriptionSpanned = popup.description?.let {
                HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
            }
            descriptionView.text = descriptionSpanned
            descriptionView.isVisible = !descriptionSpanned.isNullOrBlank()
            readNowButtonView.setOnClickAction {
                sendPopupLog(
                    popup = popup,
                    target = target,
                    item = item,
                    buttonName = RecommendManualPopupCtaType.IMMEDIATE_READ.rawValue
                )
                dismiss()
            }
            closeBtn.setOnClickAction {
                sendPopupLog(
                    popup = popup,
                    target = target,
                    item = item,
                    buttonName = RecommendManualPopupCtaType.CLOSE.rawValue
                )
                dismiss()
            }
            sendPopupLog(
                popup = popup,
                target = target,
                item = item,
                buttonName = null
            )
        }
    }

    companion object {
        /**
         * Sends the impression log when [buttonName] is null, otherwise the click log for that button.
         */
        fun sendPopupLog(
            popup: DradeDexRecommendManualPopup,
            target: BookDTO,
            item: DradeDexRecommendDialogManager.ViewerParam,
            buttonName: String?
        ) {
            // The screen and menu are fixed. A click target is added only when a button name is
            // given.
            val builder = LineAnalyticsUtil.ParamBuilder().apply {
            putValue("screen", "popup_manual")
            putValue("menu", "popup_manual")
        }
            buttonName?.let {
                builder.setClickTarget(buttonName)
            }

            // For example, a periodic viewer item contributes only its product id, and a
            // non-periodic one contributes only its book id.
            if (item.isPeriodic) {
                builder.setProductId(item.productId)
            } else {
                builder.setBookId(item.bookId)
            }
            // The target id goes under popup_product_id for PRODUCT and INDIES_PRODUCT, under
            // popup_book_id for BOOK and INDIES_BOOK, and under neither key for other types.
            when (target.type) {
                ItemType.PRODUCT, ItemType.INDIES_PRODUCT -> {
                    builder.putValue("popup_product_id", target.id)
                }
                ItemType.BOOK, ItemType.INDIES_BOOK -> {
                    builder.putValue("popup_book_id", target.id)
                }
                else -> {}
            }
            builder.putValue("popup_manual_id", popup.id.toString())
            val params = builder.params
            // A null button name selects impression logging on both backends; any other value
            // selects click logging.
            if (buttonName == null) {
                LineAnalyticsUtil.logImpressionMap(params)
            } else {
                LineAnalyticsUtil.logClick(params)
            }
            if (buttonName == null) {
                // WebtoonAnalytics gets the same viewer, target and popup ids, rebuilt inside
                // configureBlock. pageName, category and, for clicks, the label take the place of
                // screen, menu and click target.
                WebtoonAnalytics.logImpression(
                    pageName = "popup_manual",
                    category = "popup_manual",
                    configureBlock = {
                        if (item.isPeriodic) productId(item.productId) else bookId(item.bookId)
                        when (target.type) {
                            ItemType.PRODUCT, ItemType.INDIES_PRODUCT -> putParam(target.id, "popup_product_id")
                            ItemType.BOOK, ItemType.INDIES_BOOK -> putParam(target.id, "popup_book_id")
                            else -> {}
                        }
                        putParam(popup.id.toString(), "popup_manual_id")
                    }
                )
            } else {
                WebtoonAnalytics.logClick(
                    pageName = "popup_manual",
                    category = "popup_manual",
                    label = buttonName,
                    configureBlock = {
                        if (item.isPeriodic) productId(item.productId) else bookId(item.bookId)
                        when (target.type) {
                            ItemType.PRODUCT, ItemType.INDIES_PRODUCT -> putParam(target.id, "popup_product_id")
                            ItemType.BOOK, ItemType.INDIES_BOOK -> putParam(target.id, "popup_book_id")
                            else -> {}
                        }
                        putParam(popup.id.toString(), "popup_manual_id")
                    }
                )
            }
        }
    }
}
