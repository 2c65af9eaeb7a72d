/*
 * Packs one of five UI click handlers into a single zero-argument function object whose four
 * untyped slots are cast back to concrete types only when it is invoked. Each typed secondary
 * constructor fixes the selector and orders its arguments into the slots, and invoke() casts them
 * by selector. A slot holding the wrong type therefore fails with ClassCastException at call time,
 * not at construction. Branches 0 and 1 route pager moves through DebounceClick, branch 2 and the
 * default branch call into a view model, and branch 3 handles a URL from a WebView shown inside a
 * gacha dialog.
 */
package app.actions

import android.net.Uri
import android.webkit.WebView
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.net.URLEncoder
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.dialog.GachaEventDialog
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdLogSender
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdUiState
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdViewModel
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BookHistoryType
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.PurchaseHistoryPagerAction
import jp.quatenex.linemanga.android.feature_mymenu.coin_history.CoinHistoryPageSelector
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseEvent
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseUiState
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseViewModel
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import jp.quatenex.linemanga.android.utils.Utils
import kotlinx.coroutines.CoroutineScope

// Bundles several UI actions; the selector picks the one that invoke() runs.
class ActionLambda private constructor(
    val selector: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
) : () -> Any? {

    /**
     * General form taking the slots in order with the selector last; it is the only way to build
     * selectors 0 and 3, which have no typed constructor. Any selector other than 0 to 3 falls to
     * the default branch.
     */
    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Comparable<*>?,
        quaternary: Any?,
        selector: Int,
    ) : this(selector, primary, secondary, tertiary, quaternary)

    /**
     * Selector 1: scope goes to primary, pagerState to secondary, type to tertiary and state to
     * quaternary, matching the casts in branch 1.
     */
    constructor(
        type: CoinHistoryType,
        state: MutableState<*>,
        scope: CoroutineScope,
        pagerState: PagerState,
    ) : this(1, scope, pagerState, type, state)

    /**
     * Selector 4 is handled by the else branch of invoke(); function lands in quaternary and is
     * called with the edit mode read before the toggle.
     */
    constructor(
        viewModel: PurchasedByIntegratedIdViewModel,
        function: Function1<*, *>,
        pagerState: PagerState,
        state: State<*>,
    ) : this(4, viewModel, pagerState, state, function)

    /**
     * Selector 2: the view model becomes primary even though function is the first parameter.
     */
    constructor(
        function: Function1<*, *>,
        viewModel: ChargeBoostItemUseViewModel,
        event: ChargeBoostItemUseEvent,
        state: State<*>,
    ) : this(2, viewModel, event, state, function)

    override fun invoke(): Any? = when (selector) {
        0 -> {
            // The pager action is built inside the debounced lambda, so its casts run only when
            // debounce runs the lambda.
            DebounceClick.instance.debounce {
                PurchaseHistoryPagerAction(
                    primary as CoroutineScope,
                    secondary as PagerState,
                    tertiary as BookHistoryType,
                    quaternary as (BookHistoryType) -> Unit
                ).invoke()
            }
            Unit
        }
        1 -> {
            (quaternary as MutableState<CoinHistoryType>).value = tertiary as CoinHistoryType
            // Unlike branch 0, the selector object itself is passed to debounce rather than a
            // lambda wrapping it.
            DebounceClick.instance.debounce(
                CoinHistoryPageSelector(
                    primary as CoroutineScope,
                    secondary as PagerState,
                    tertiary as CoinHistoryType
                )
            )
            Unit
        }
        2 -> {
            val uiState = tertiary as State<ChargeBoostItemUseUiState>
            val navigateBack = quaternary as (Boolean) -> Unit
            val viewModel = primary as ChargeBoostItemUseViewModel
            val event = secondary as ChargeBoostItemUseEvent
            // navigateBack gets true only when the remaining charge time is exactly 0: 0 gives
            // true, 5 gives false. The event is removed after the callback has run.
            navigateBack(uiState.value.remainingChargeTime == 0)
            viewModel.removeEvent(event)
            Unit
        }
        3 -> {
            // The app scheme is read from string resources through the WebView's context.
            val appSchema = (primary as WebView).context.getString(R.string.scheme)
            val dialog = secondary as GachaEventDialog
            val uri = tertiary as Uri?

            if (uri != null && uri.scheme == appSchema && uri.host == "send_tweet") {
                val text = uri.getQueryParameter("text")
                Utils.openExternalUrl(
                    dialog.context,
                    "https://twitter.com/intent/tweet?text=" + URLEncoder.encode(
                        text,
                        "UTF-8"
                    )
                )
            } else {
                val url = quaternary as String
                Utils.openUrlDefault(dialog.context, url)
                // Case-sensitive prefix check: a URL starting with the app scheme also closes the
                // dialog. dismissAllowingStateLoss does not throw when the fragment state has
                // already been saved.
                if (url.startsWith(appSchema, false)) {
                    dialog.dismissAllowingStateLoss()
                }
            }
            Unit
        }
        else -> {
            val uiState = tertiary as State<PurchasedByIntegratedIdUiState>
            // The edit mode is read before toggleLoading and the callback run. Both the callback
            // and logEditClick receive this earlier value, while logBookSelected reads uiState
            // again and may see an updated mode.
            val oldEditMode = uiState.value.editMode
            val viewModel = primary as PurchasedByIntegratedIdViewModel
            viewModel.toggleLoading()
            (quaternary as (Boolean) -> Unit).invoke(oldEditMode)

            PurchasedByIntegratedIdLogSender.logEditClick(
                oldEditMode,
                (secondary as PagerState).currentPage == 0,
                uiState.value.isSeriesMode
            )
            PurchasedByIntegratedIdLogSender.logBookSelected(
                uiState.value.integratedProductId,
                uiState.value.editMode
            )
            Unit
        }
    }
}
