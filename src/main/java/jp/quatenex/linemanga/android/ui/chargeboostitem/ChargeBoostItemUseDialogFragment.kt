/*
 * Shows a dialog that hosts a Compose screen for using charge boost items, then reports the
 * outcome to the caller through a fragment result and logs analytics clicks and screen views. The
 * product and use reason arrive as serialized arguments, and the book id and product id are read
 * from the use reason. onCreateView toggles the activity orientation and onDismiss toggles it
 * back, so the two must stay paired. Each callback that closes the dialog sends a result first and
 * then schedules the dismiss on a coroutine.
 */
package jp.quatenex.linemanga.android.ui.chargeboostitem

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.ChargeBoostItemUseReason
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.extensions.handleAppError
import jp.quatenex.linemanga.android.feature_compose.chargeBoostItemUseScreen
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui.shortencharge.ShortenChargeActivity
import jp.quatenex.linemanga.android.ui_core.compose.AppTheme
import jp.quatenex.linemanga.android.ui_core.ui.dialog.ActivityOrientationSetter
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChargeBoostItemUseDialogFragment : Hilt_ChargeBoostItemUseDialogFragment() {
    /**
     * Kept so the toggle made in onCreateView can be undone once in onDismiss; it is null before
     * the view is created and after dismissal.
     */
    private var orientationSetter: ActivityOrientationSetter? = null

    companion object {
        fun newInstance(product: Product, useReason: ChargeBoostItemUseReason): ChargeBoostItemUseDialogFragment {
            return ChargeBoostItemUseDialogFragment().apply {
                // These keys must match the getSerializable lookups below, or the product and use
                // reason read back as null.
                arguments = bundleOf("product" to product, "use_reason" to useReason)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        orientationSetter = ActivityOrientationSetter(requireActivity()).apply { toggle() }
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background leaves the Compose content to draw the dialog's visible
        // surface.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    chargeBoostItemUseScreen(
                        onUseButtonClick = {
                            buildAnalyticsParams().apply {
                                clickTarget("charge_boost_item")
                                // Only the click is logged here; the real result of using items
                                // comes back later through onDismiss with isUsed.
                                param("boost_item_count", it.toString())
                            }.also {
                                LineAnalyticsUtil.logClick(it.params)
                            }
                        },
                        onRecommendButtonClick = {
                            activity?.let { activity ->
                                (this@ChargeBoostItemUseDialogFragment.arguments?.getSerializable("product") as? Product)?.let { product ->
                                    sendResult(false)
                                    // A false result is sent before the dismiss and the activity
                                    // launch, so the listener never receives a book id on this
                                    // path.
                                    dismissDelayed()
                                    // A missing use reason gives an empty book id rather than
                                    // null.
                                    ShortenChargeActivity.start(activity, product, getBookId().orEmpty())
                                    buildAnalyticsParams().apply {
                                        clickTarget("friend_invite")
                                    }.also {
                                        LineAnalyticsUtil.logClick(it.params)
                                    }
                                }
                            }
                        },
                        onCancelButtonClick = {
                            sendResult(false)
                            dismissDelayed()
                            buildAnalyticsParams().apply {
                                clickTarget("cancel")
                            }.also {
                                LineAnalyticsUtil.logClick(it.params)
                            }
                        },
                        onDismiss = { isUsed ->
                            sendResult(isUsed)
                            dismissDelayed()
                            (activity as? LineMangaMainActivity)?.refresh()
                        },
                        onError = {
                            handleAppError(it)
                            sendResult(false)
                            dismissDelayed()
                        },
                    )
                }
            }
        }
    }


    /**
     * The setter is nulled after toggling, so a second onDismiss call cannot flip the orientation
     * again.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        orientationSetter?.toggle()
        orientationSetter = null
    }

    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.setScreen("charge_boost_item_use", null)
        LineAnalyticsUtil.sendScreenEvent(buildAnalyticsParams().params)
    }

    /**
     * Builds the parameters shared by the screen event and every click log. The product id comes
     * from the use reason, not from the product argument, and both ids fall back to empty strings.
     */
    private fun ChargeBoostItemUseDialogFragment.buildAnalyticsParams() =
        LineAnalyticsUtil.ParamBuilder().apply {
            screen("charge_boost_item_use")
            category("charge_boost_item_use")
            productId((arguments?.getSerializable("use_reason") as? ChargeBoostItemUseReason)?.productId.orEmpty())
            bookId(getBookId().orEmpty())
        }

    // The book id is only passed back when an item was actually used
    private fun sendResult(isUsed: Boolean) {
        // The listener can only tell that items were used by the presence of "book_id". For
        // example, sendResult(true) with no use reason still sends an empty bundle, which looks
        // the same as a cancel.
        setFragmentResult("charge_boost_item_use_result", bundleOf().apply {
            if (isUsed) getBookId()?.let {
                putString("book_id", it)
            }
        })
    }

    private fun getBookId(): String? =
        (arguments?.getSerializable("use_reason") as? ChargeBoostItemUseReason)?.bookId

    /**
     * The dismiss runs on lifecycleScope after a one-millisecond delay rather than inside the
     * calling callback, and the coroutine is dropped if the lifecycle ends first.
     */
    private fun dismissDelayed() {
        lifecycleScope.launch {
            delay(1)
            dismiss()
        }
    }
}
