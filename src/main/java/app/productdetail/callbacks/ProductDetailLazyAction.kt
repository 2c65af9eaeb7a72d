/*
 * Gives ProductDetailFragment its no-argument callbacks as one function type: caseIndex, fixed at
 * construction, picks the branch, and invoke returns either a value the caller needs, such as the
 * host activity or a new ShareSheetController, or Unit after a side effect. Case 9, and any index
 * outside 0 to 8, falls to the notification-permission branch, which ProductDetailEventHandler
 * passes as its mission-polling callback.
 */
package app.productdetail.callbacks

import androidx.lifecycle.ViewModelProvider
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.feature_mymenu.MyGiftFragment
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.product.detail.ProductDetailFragment
import jp.quatenex.linemanga.android.ui.sharesheet.ShareSheetController
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadSubscriptionViewModel
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewTriggerType
import jp.quatenex.linemanga.android.ui_core.util.InAppReviewUtils

// Parameterless callbacks of ProductDetailFragment; caseIndex selects which one runs.
class ProductDetailLazyAction(
    val fragment: ProductDetailFragment,
    val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (caseIndex) {
            // Cases 0 and 1 do the same thing, and both throw through requireActivity when the
            // fragment is detached.
            0 -> {
                val host = fragment.requireActivity()
                return host
            }
            1 -> {
                val host = fragment.requireActivity()
                return host
            }
            2 -> {
                // Each call builds a new controller, so a caller needing one instance must keep
                // the result.
                return ShareSheetController(fragment)
            }
            3 -> {
                val activity = fragment.requireActivity()
                // The trigger type marks this review request as coming from sharing.
                InAppReviewUtils.triggerReviewFlow(activity, InAppReviewTriggerType.SHARE)
                return Unit
            }
            4 -> {
                fragment.pushFragment(MyGiftFragment())
                return Unit
            }
            5 -> {
                fragment.reloadContent()
                return Unit
            }
            6 -> {
                // The view model is shared through the activity, as the fragment holds it.
                ViewModelProvider(fragment.requireActivity())[UnreadSubscriptionViewModel::class.java].update()
                return Unit
            }
            7 -> {
                fragment.selectTab(TabType.HOME)
                return Unit
            }
            8 -> {
                // One key, chosen by isPeriodicMode, is logged to both analytics trackers so their
                // screen names match.
                val descriptionKey = IntegratedProductDetailLogSender.descriptionKey(
                    fragment.productDetailViewModel.isPeriodicMode
                )
                LineAnalyticsUtil.logScreen(
                    descriptionKey,
                    null,
                    ScreenSource.Fragment(fragment)
                )
                WebtoonAnalytics.logScreen(
                    descriptionKey,
                    ScreenSource.Fragment(fragment)
                )
                return Unit
            }
            else -> {
                // This can run later from mission polling, so both checks guard the
                // requireActivity below against a fragment that is no longer added or attached.
                if (fragment.isAdded() && fragment.getActivity() != null) {
                    val dialogManager = fragment.notificationPermissionDialogManager
                    val activity = fragment.requireActivity()
                    val childFragmentManager = fragment.getChildFragmentManager()
                    dialogManager.requestIfNeeded(activity, childFragmentManager)
                }
                return Unit
            }
        }
    }
}
