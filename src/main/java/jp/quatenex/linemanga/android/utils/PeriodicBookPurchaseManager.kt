package jp.quatenex.linemanga.android.utils

import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.api.GiftTicketApi
import jp.quatenex.linemanga.android.api.ZeroPassApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.network.apiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PeriodicBookPurchaseManager(
    private val activity: FragmentActivity,
    private val utilListener: PeriodicBookUtilListener,
    private val giftTicketApi: GiftTicketApi,
    private val zeroPassApi: ZeroPassApi
) {
    interface PeriodicBookUtilListener {
        fun onUsePaidPeriodicBookSuccess(book: Book)
        fun onFreeChargeUsed(bookId: String)
    }

    /**
     * Shows the progress dialog and closes it on both outcomes, before the listener or error
     * handler runs.
     */
    private suspend fun useGiftTicket(book: Book) {
        showProgressDialogAsync()
        giftTicketApi.use(book.id).apiResult().also { result ->
            result.getOrNull()?.also {
                closeProgressDialogAsync()

                // The listener is called on the main thread, whatever dispatcher this function was
                // called from.
                withContext(Dispatchers.Main) {
                    utilListener.onUsePaidPeriodicBookSuccess(book)
                }

                LineManga.getAppContext()
            }

            result.failureOrNull()?.also { error ->
                closeProgressDialogAsync()

                withContext(Dispatchers.Main) {
                    handleError(error.error?.errorCode)
                }
            }
        }
    }

    private suspend fun useZeroPass(book: Book) {
        showProgressDialogAsync()
        zeroPassApi.use(book.id).apiResult().also { result ->
            result.getOrNull()?.also { response ->
                closeProgressDialogAsync()

                // The listener is told before the stored pass is replaced. If the response has no
                // pass, only the listener runs.
                withContext(Dispatchers.Main) {
                    utilListener.onFreeChargeUsed(book.id)
                }

                // The new pass is stored first so that refresh and update work on it.
                response.result?.zeroPass?.also { zeroPass ->
                    ZeroPassManager.zeroPass = zeroPass
                    ZeroPassManager.refresh(activity)
                    ZeroPassManager.update(activity)
                }
            }

            result.failureOrNull()?.also { error ->
                closeProgressDialogAsync()
                // On failure the stored pass is reset before the error is shown.
                ZeroPassManager.reset(activity, null)

                withContext(Dispatchers.Main) {
                    handleError(error.error?.errorCode)
                }
            }
        }
    }
}
