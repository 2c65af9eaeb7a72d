/*
 * Dispatches on caseIndex to one of three unrelated actions, each reading target and payload with
 * its own casts. Index 0 shows a retry dialog in the activity's content view. Index 1 starts a
 * suspending DAO lookup. Any other index runs a debounced action when the clicked text offset
 * carries an annotation.
 */
package app.analytics

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.AnnotatedString

import com.naver.webtoon.loguploader.data.db.LogQueueDao_Impl

import app.compose.DebouncedAction

import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.ui_core.DebounceClick
import jp.quatenex.linemanga.android.utils.AppLovinMovieReward

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

class PurchaseRetryAction(
    val caseIndex: Int,
    val target: Any?,
    val payload: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? = when (caseIndex) {
        0 -> {
            val uiModel = arg as PurchaseConfirmDialogHelper.RetryCMRewardDialogUiModel
            val content: View = (target as AppCompatActivity).findViewById(android.R.id.content)
            val handler = payload as PeriodicPurchaseDialogHandler
            // Both callbacks are RetryCMRewardAction built with the same handler and ui model, and
            // they differ only in index: 0 and then 1.
            AppLovinMovieReward.showRetryDialog(
                content as ViewGroup,
                uiModel.bookTitle,
                RetryCMRewardAction(handler, uiModel, 0),
                RetryCMRewardAction(handler, uiModel, 1)
            )
            Unit
        }

        1 -> {
            // The return value is either the DAO result or the coroutine suspended marker, so the
            // caller must treat it as the result of a suspend function and not always as a
            // Boolean.
            val dao = target as LogQueueDao_Impl
            val key = payload as String
            // Runs the suspending DAO call with the continuation passed in as the argument.
            suspend { dao.isLogComplete(key) }
                .startCoroutineUninterceptedOrReturn(arg as Continuation<Any?>)
        }

        else -> {
            val position = arg as Int
            // The range from position to position asks only for annotations at that offset; with
            // none, the click is ignored and Unit is returned.
            if ((target as AnnotatedString).getStringAnnotations(position, position)
                    .firstOrNull() != null
            ) {
                // The payload lambda is wrapped in DebouncedAction with 11 and passed to the
                // shared debouncer instead of being called directly.
                DebounceClick.instance
                    .debounce { DebouncedAction(payload as () -> Unit, 11).invoke() }
            }
            Unit
        }
    }
}
