/*
 * Turns share requests into the system share chooser through a ShareSheetViewModel taken from the
 * given owner. observeShareState must run first: it gives the view model fresh shareText and
 * errorEvent live data and observes them. Text then opens a plain text chooser, and errors go to
 * the caller's handler. shareItem and shareProduct share one throttle and ask the view model to
 * fetch the share content. runIfShareEnabled gates actions on the view model's finished flag.
 */
package jp.quatenex.linemanga.android.ui.sharesheet

import android.content.ContextWrapper
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.ui_core.livedata.EventObserver
import jp.quatenex.linemanga.android.ui_core.livedata.MutableEventLiveData

@StabilityInferred(parameters = 0)
class ShareSheetController(
    viewModelStoreOwner: ViewModelStoreOwner
) {
    /**
     * Every controller built with the same owner gets the same view model instance.
     */
    val viewModel: ShareSheetViewModel = ViewModelProvider(viewModelStoreOwner)
        .get(ShareSheetViewModel::class.java)

    // shareだけ何度も操作力させないようにする
    val checkInterval = CheckIntervalBoolean()

    /**
     * ShareSheetに送るテキストの作成が完了しているときに限って func を実行する
     */
    fun runIfShareEnabled(func: () -> Unit) {
        // Only an explicit false blocks the call, so a null, not yet set, finished value lets func
        // run.
        if (viewModel.finished.value == false) {
            return
        }
        func()
    }

    fun shareItem(
        itemType: ItemType,
        bookId: String?,
        productId: String?,
    ) {
        // The fetch runs only when the call is not within the interval, so a repeated tap inside
        // it is ignored; shareProduct uses the same checker.
        if (!checkInterval.isWithinInterval()) {
            viewModel.run {
                val shareLog = shareLog.invoke(itemType)
                when {
                    // When both IDs are given, bookId wins as a BOOK. Otherwise productId is used
                    // as a PRODUCT, and a null productId returns without fetching. The third
                    // component is shareLog's result.
                    bookId != null -> Triple(bookId, ShareSheetTarget.BOOK, shareLog)
                    else -> Triple(productId, ShareSheetTarget.PRODUCT, shareLog)
                }.let { (targetId, type, showWeb2AppDialog) ->
                    targetId ?: return@run
                    fetchShareContent(targetId, type, showWeb2AppDialog)
                }
            }
        }
    }

    fun shareProduct(
        itemType: ItemType,
        productId: String,
    ) {
        if (!checkInterval.isWithinInterval()) {
            viewModel.run {
                fetchShareContent(
                    productId,
                    ShareSheetTarget.PRODUCT,
                    viewModel.shareLog.invoke(itemType)
                )
            }
        }
    }

    /**
     * 共有用のテキスト作成の準備状態を監視して、準備できた時に共有する
     * エラー時は handleThrowable を実行する
     */
    fun observeShareState(
        contextWrapper: ContextWrapper?,
        lifecycleOwner: LifecycleOwner,
        handleThrowable: (Throwable) -> Unit
    ) {
        viewModel.run {
            // Replaces both live data objects on every call, so observers from an earlier call
            // stay on the old objects and never see values posted to these.
            shareText = MutableLiveData()
            errorEvent = MutableEventLiveData()

            shareText
                .observe(lifecycleOwner) { text ->
                    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                    // When contextWrapper is null, no chooser opens. The chooser has no title.
                    contextWrapper?.startActivity(Intent.createChooser(intent, null))
                }
            errorEvent
                .observe(
                    lifecycleOwner,
                    EventObserver(handleThrowable::invoke)
                )
        }
    }
}
