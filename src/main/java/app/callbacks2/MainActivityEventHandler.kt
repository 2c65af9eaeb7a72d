/*
 * Handles three kinds of results for the main activity, and mode decides how the untyped argument
 * is cast. Mode 0 takes a book purchase event, mode 1 takes an activity result from login, and any
 * other mode takes a bookshelf tab to open. An argument of the wrong type for the mode makes the
 * cast throw.
 */
package app.callbacks2

import android.app.Activity
import android.os.Handler
import androidx.activity.result.ActivityResult
import jp.quatenex.linemanga.android.IntentRoutingRunnable
import jp.quatenex.linemanga.android.LineMangaMainActivity
import jp.quatenex.linemanga.android.data.BookPurchaseEvent
import jp.quatenex.linemanga.android.data.BookPurchaseResult
import jp.quatenex.linemanga.android.data.bookshelf.BookshelfTab
import jp.quatenex.linemanga.android.data.purchase.PurchaseResult
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.utils.ViewerUtil

class MainActivityEventHandler(
    private val activity: LineMangaMainActivity,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        when (mode) {
            0 -> {
                val event = o as BookPurchaseEvent
                if (event is BookPurchaseEvent.PurchaseResult) {
                    // Only a post-success result carries a commit result, so other purchase
                    // results end here with nothing done. Reward promotion and mission sticker are
                    // checked separately, so one purchase can trigger both.
                    val success = event.result as? BookPurchaseResult.PurchasePostSuccess
                    if (success != null) {
                        if (success.commitResult.hasRewardPromotion()) {
                            val result = PurchaseResult(success.book, success.commitResult)
                            activity.purchaseViewModel.purchaseResult.postEvent(result)
                        }
                        if (success.commitResult.hasMissionSticker()) {
                            activity.showMissionSticker()
                        }
                    }
                } else if (event is BookPurchaseEvent.OpenBookViewer) {
                    ViewerUtil.openBookWithoutUri(activity, event.book, activity.bookViewerNavigationListener)
                }
            }
            1 -> {

                val result = o as ActivityResult
                // If login did not succeed, nothing below runs.
                if (result.resultCode == Activity.RESULT_OK) {
                    activity.loginAcceptPending = false
                    activity.switchTab(TabType.HOME)
                    val intent = activity.intent
                    // After switching to HOME, the activity's current intent is routed again on
                    // the activity handler. A further step is posted 100 ms later on a new Handler
                    // bound to the calling thread's looper.
                    activity.handler.post(IntentRoutingRunnable(activity, intent, 1))
                    Handler().postDelayed(MainRunnable(activity, 6), 100L)
                }
            }
            else -> {
                val tab = o as BookshelfTab
                activity.openBookshelfTab(tab)
            }
        }
    }

}
