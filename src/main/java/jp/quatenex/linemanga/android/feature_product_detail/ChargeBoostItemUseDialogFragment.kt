/*
 * Shows a dialog that hosts a Compose screen for using charge boost items, and reports how the
 * dialog ended to whoever opened it. newInstance stores the Product and the
 * ChargeBoostItemUseReason in the arguments, and the id getters read the reason back each time
 * they are called. Each screen callback logs its event to both LineAnalyticsUtil and
 * WebtoonAnalytics. Exit callbacks then post a fragment result and schedule a dismissal. The
 * activity orientation is locked in onCreateView and restored in onDismiss, so those two must stay
 * paired.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.feature_product_detail.di.AppProviderToProductDetail
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleAppError
import jp.quatenex.linemanga.android.ui_core.sharedviewmodel.UnreadSubscriptionViewModel
import jp.quatenex.linemanga.android.ui_core.ui.dialog.ActivityOrientationSetter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChargeBoostItemUseDialogFragment : Hilt_ChargeBoostItemUseDialogFragment() {

    @Inject
    lateinit var appProviderToProductDetail: AppProviderToProductDetail

    /**
     * Non-null only from onCreateView until onDismiss; nulling it after restore keeps a later
     * onDismiss from restoring a second time.
     */
    private var orientationSetter: ActivityOrientationSetter? = null

    /**
     * Scoped to the host activity, so the update() call after a dismissal acts on state shared
     * with other screens of that activity.
     */
    private val unreadSubscriptionViewModel by activityViewModels<UnreadSubscriptionViewModel>()

    companion object {
        private const val ARG_PRODUCT = "product"
        private const val ARG_USE_REASON = "use_reason"

        fun newInstance(
            product: Product,
            useReason: ChargeBoostItemUseReason
        ): ChargeBoostItemUseDialogFragment {
            return ChargeBoostItemUseDialogFragment().apply {
                // Both values are read back with getSerializable, so Product and
                // ChargeBoostItemUseReason must stay Serializable for the getters and the
                // recommend action to find them.
                arguments = bundleOf(
                    ARG_PRODUCT to product,
                    ARG_USE_REASON to useReason
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        orientationSetter = ActivityOrientationSetter(requireActivity()).also {
            it.lock()
        }
        // dialog is null when the fragment is not shown as a dialog. This runs before the returned
        // view is put into the dialog, which requestWindowFeature requires.
        dialog?.let {
            it.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // A transparent window background leaves all visible shape to the Compose content,
            // while the 0.8 dim darkens the screen behind it.
            it.window?.setBackgroundDrawableResource(android.R.color.transparent)
            it.window?.setDimAmount(0.8f)
        }
        return ComposeView(requireContext()).apply {
            setContent {
                MangaTheme(false) {
                    ChargeBoostItemUseScreen(
                        onUseButtonClick = { count ->
                            createParamBuilder().apply {
                                // The use click only logs here; the outcome of using items arrives
                                // later through onDismiss or onError, which post the result and
                                // dismiss.
                                setClickTarget("charge_boost_item")
                                putValue("boost_item_count", count.toString())
                                LineAnalyticsUtil.logClick(params)
                            }
                            WebtoonAnalytics.logClick(
                                "charge_boost_item_use",
                                "charge_boost_item_use",
                                "charge_boost_item"
                            ) {
                                // A missing or mistyped use reason sends empty strings rather than
                                // skipping the ids.
                                productId(getProductId().orEmpty())
                                bookId(getBookId().orEmpty())
                                putParam(count.toString(), "boost_item_count")
                            }
                        },
                        onRecommendButtonClick = {
                            activity?.let { activity ->
                                (arguments?.getSerializable(ARG_PRODUCT) as? Product)?.let { product ->
                                    sendUseResult(false)
                                    // The dismissal is deferred, so the fragment is still attached
                                    // when openProduct runs with the captured activity. If the
                                    // arguments lack a Product, nothing happens: no result, no
                                    // dismissal, no logging.
                                    dismissAfterDelay()

                                    appProviderToProductDetail.openProduct(
                                        activity,
                                        product,
                                        getBookId().orEmpty()
                                    )
                                    createParamBuilder().apply {
                                        setClickTarget("friend_invite")
                                        LineAnalyticsUtil.logClick(params)
                                    }
                                    WebtoonAnalytics.logClick(
                                        "charge_boost_item_use",
                                        "charge_boost_item_use",
                                        "friend_invite"
                                    ) {
                                        productId(getProductId().orEmpty())
                                        bookId(getBookId().orEmpty())
                                    }
                                }
                            }
                        },
                        onCancelButtonClick = {
                            sendUseResult(false)
                            dismissAfterDelay()

                            createParamBuilder().apply {
                                setClickTarget("cancel")
                                LineAnalyticsUtil.logClick(params)
                            }
                            WebtoonAnalytics.logClick(
                                "charge_boost_item_use",
                                "charge_boost_item_use",
                                "cancel"
                            ) {
                                productId(getProductId().orEmpty())
                                bookId(getBookId().orEmpty())
                            }
                        },
                        onDismiss = { success ->
                            sendUseResult(success)
                            dismissAfterDelay()

                            unreadSubscriptionViewModel.update()
                        },
                        onError = { error ->
                            error?.let { this@ChargeBoostItemUseDialogFragment.handleAppError(it) }
                            sendUseResult(false)
                            dismissAfterDelay()
                        }
                    )
                }
            }
        }
    }

    /**
     * Runs on every way the dialog closes, including back press or an outside tap, so the
     * orientation lock never outlives the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        orientationSetter?.restore()
        orientationSetter = null
    }

    override fun onResume() {
        super.onResume()
        // One ScreenSource instance is shared by the screen log and the page view, so both
        // trackers get the same source.
        ScreenSource.Fragment(this).let {
            LineAnalyticsUtil.logScreenWithDefaults("charge_boost_item_use", source = it)

            LineAnalyticsUtil.logImpressionMap(createParamBuilder().params)

            WebtoonAnalytics.logPageView("charge_boost_item_use", it)

            WebtoonAnalytics.logImpression(
                "charge_boost_item_use",
                "charge_boost_item_use"
            ) {
                productId(getProductId().orEmpty())
                bookId(getBookId().orEmpty())
            }
        }
    }

    private fun dismissAfterDelay() {
        // dismiss() is launched as a coroutine after a one millisecond delay, so it runs after the
        // current callback returns. If the lifecycle is destroyed first, the coroutine is
        // cancelled and dismiss() is not called.
        lifecycleScope.launch {
            delay(1)
            dismiss()
        }
    }

    internal fun getProductId(): String? {
        // Re-read from the arguments on every call; returns null when the reason is absent or not
        // a ChargeBoostItemUseReason.
        val useReason = arguments?.getSerializable(ARG_USE_REASON) as? ChargeBoostItemUseReason
        return useReason?.productId
    }

    internal fun getBookId(): String? {
        val useReason = arguments?.getSerializable(ARG_USE_REASON) as? ChargeBoostItemUseReason
        return useReason?.bookId
    }

    /**
     * Holds the screen, menu and ids shared by every LineAnalyticsUtil event here; callers add a
     * click target or values before logging its params.
     */
    private fun createParamBuilder(): LineAnalyticsUtil.ParamBuilder {
        return LineAnalyticsUtil.ParamBuilder().apply {
            setScreen("charge_boost_item_use")
            setMenu("charge_boost_item_use")
            setProductId(getProductId().orEmpty())
            setBookId(getBookId().orEmpty())
        }
    }

    private fun sendUseResult(success: Boolean) {
        val result = bundleOf().apply {
            // The key is added only on success with a known book id. For example, success=true
            // with book id "b1" gives {book_id=b1}, while any failure gives an empty bundle, so a
            // listener tells the outcomes apart by the key.
            if (success && getBookId() != null) {
                putString("book_id", getBookId())
            }
        }
        // Posted on every exit path under this key; a listener registered for it in the same
        // FragmentManager receives the bundle.
        setFragmentResult("charge_boost_item_use_result", result)
    }
}
