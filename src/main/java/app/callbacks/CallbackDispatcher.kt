/*
 * Wraps an optional no-argument function in single-argument callbacks for lifecycle events,
 * clicks, billing setup, focus, bottom-sheet, drawing and work-operation state, and kind picks
 * which callback runs. The stored function acts as the action to run, as the source of the
 * ScreenSource to log, or as a draw condition. Kinds that call it with !! throw
 * NullPointerException when it is null, while kind 3 and the final branch skip a null function.
 * Kind 8 returns true, and every other kind returns Unit.
 */
package app.callbacks

import android.view.View
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.lifecycle.Lifecycle
import androidx.work.Operation
import com.linecorp.billing.google.api.LineBillingSetupResult
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.feature_viewer.OverlayState
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.purchase.PurchaseConfirmDialogHelper
import jp.quatenex.linemanga.android.workmanager.download.DownloadWorkManager

// Single-argument callbacks around a stored function; kind selects which one runs.
class CallbackDispatcher(
    val callback: (() -> Any?)?,
    val kind: Int,
) : (Any?) -> Any? {
    @Suppress("UNREACHABLE_CODE", "UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as Lifecycle.Event
                when (p1) {
                    Lifecycle.Event.ON_RESUME -> {
                        // Each of the two logging calls invokes the function again, so it runs
                        // twice per ON_RESUME and must return a ScreenSource both times. Kind 10
                        // instead calls it once and shares the result.
                        LineAnalyticsUtil.logScreen(
                            "bookshelf_backup",
                            null,
                            callback!!() as ScreenSource
                        )
                        WebtoonAnalytics.logPageView(
                            "bookshelf_backup",
                            callback!!() as ScreenSource
                        )
                    }

                    else -> { /* empty */
                    }
                }
            }

            1 -> {
                p1 as View
                PurchaseConfirmDialogHelper
                // The clicked View is only type-checked, and the function runs on every click.
                callback!!()
            }

            2 -> {
                p1 as View
                PurchaseConfirmDialogHelper
                callback!!()
            }

            3 -> {
                p1 as LineBillingSetupResult
                // The setup result is only type-checked, so the function runs for any result, and
                // a null function is skipped.
                callback?.invoke()
            }

            4 -> {
                p1 as Book
                callback!!()
            }
            5 -> {
                p1 as Lifecycle.Event
                when (p1) {
                    Lifecycle.Event.ON_RESUME -> {
                        // The function runs on ON_RESUME only, so it runs again each time the
                        // lifecycle resumes.
                        callback!!()
                    }

                    else -> { /* empty */
                    }
                }
            }

            6 -> {
                p1 as ContentDrawScope
                // The function must return a Boolean. Content is drawn only when it returns true,
                // and false leaves this node's content undrawn.
                if(callback!!() as Boolean) {
                    p1.drawContent()
                }
            }

            7 -> {
                p1 as FocusState
                // The function runs only when the new focus state reports focus, and losing focus
                // does nothing.
                if (p1.isFocused) {
                    callback!!()
                }
            }

            8 -> {
                p1 as ModalBottomSheetValue
                if (p1 == ModalBottomSheetValue.Hidden) {
                    callback!!()
                }
                // True is returned for every sheet value, Hidden included, after the function has
                // run for Hidden.
                return true
            }

            9 -> {
                p1 as ContentDrawScope
                // The result is compared with equals, so any other OverlayState, or a result of
                // another type, skips drawing.
                if (callback!!() == OverlayState.SHOW_SCROLL_GUIDE) {
                    p1.drawContent()
                }
            }

            10 -> {
                p1 as Lifecycle.Event
                when (p1) {
                    Lifecycle.Event.ON_RESUME -> {
                        // The function is called once, and the result is reused for both logging
                        // calls under the same screen name.
                        val screenSource = callback!!() as ScreenSource
                        LineAnalyticsUtil.logScreen(
                            "recommend_previewer",
                            null,
                            screenSource
                        )
                        WebtoonAnalytics.logPageView(
                            "recommend_previewer",
                            screenSource
                        )
                    }

                    else -> {
                        /* empty */
                    }
                }
            }
            else -> {
                p1 as Operation.State
                DownloadWorkManager.activeWorkerIds
                // IN_PROGRESS does nothing. Any other state, which in WorkManager is SUCCESS or
                // FAILURE, runs the function, and a null function is skipped.
                when (p1) {
                    is Operation.State.IN_PROGRESS -> {
                    }
                    else -> {
                        callback?.invoke()
                    }
                }
            }
        }
        return Unit
    }
}
