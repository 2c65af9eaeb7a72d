/*
 * Handles a purchase-popup button tap, using shared state on the manager. If no progress is
 * already showing, it sets isProgressShowing, shows a progress dialog on Main and checks the token
 * through LineSDKApi. A valid token leads to one of two paths: buy directly when the price fits
 * the balance, or store the book and button type on the manager and report a coin range to the
 * listener. If progress is already showing, the tap does nothing.
 */
package jp.quatenex.linemanga.android.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import jp.quatenex.linemanga.android.api.LineSDKApi
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.extensions.showError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ButtonClickListenerCoroutine(
    val manager: PeriodicBookPurchaseManager,
    val price: Int,
    val coinBalance: Int,
    val book: Book,
    val buttonType: PurchasePopupButtonBehavior.PurchasePopupButtonType,
    val after: Boolean
) {
    suspend operator fun invoke() {
        val activity: FragmentActivity = manager.activity
        // z starts true only when no progress is showing. A tap that arrives while progress is up
        // skips every step below, which keeps one verification running at a time.
        var z = !manager.isProgressShowing
        if (z) {
            manager.isProgressShowing = true
            manager.coroutineScope.launch(Dispatchers.Main) {
                manager.showProgressDialog()
            }
        }
        if (z) {
            // The progress dialog is closed whether the check returns or throws. An exception
            // shows an error when the activity is an AppCompatActivity, and then counts as an
            // invalid token.
            z = try {
                val verifyTokenOrThrows = LineSDKApi.instance.verifyTokenOrThrows("0801_0506")
                manager.closeProgressDialog()
                verifyTokenOrThrows
            } catch (e: Exception) {
                manager.closeProgressDialog()
                if (activity is AppCompatActivity) {
                    activity.showError(e)
                }
                false
            }
            if (z) {
                // Enough coins: purchase directly, otherwise ask for a charge first
                if (price <= coinBalance) {
                    withContext(Dispatchers.Main) {
                        ButtonClickPurchaseCoroutine(buttonType, manager, book, after, price)()
                    }
                    return
                }
                // Price 120 and balance 80 reach this line. pendingBook and buttonType stay on the
                // manager, and onRangeSelected gets min 120 and max 80.
                manager.pendingBook = book
                manager.utilListener.onRangeSelected(
                    productId = manager.product.id,
                    bookId = book.id,
                    min = price,
                    max = coinBalance
                )
                manager.buttonType = buttonType
            }
        }
    }
}
