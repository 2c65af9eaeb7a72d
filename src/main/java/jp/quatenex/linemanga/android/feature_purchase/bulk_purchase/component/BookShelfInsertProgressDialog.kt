/*
 * Shows the dialog that matches the current bulk-purchase bookshelf event, and shows nothing when
 * the event is null. The progress dialog hides itself through its own state without calling
 * onDismiss. The completion dialog closes after half a second and then calls onDismiss.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.BookShelfInsertProgressDialogEvent
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CompleteBookShelfUpdateDialog
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.PurchaseProgressDialog
import kotlinx.coroutines.delay

@Composable
fun BookShelfInsertProgressDialog(
    dialogEvent: BookShelfInsertProgressDialogEvent?,
    onDismiss: () -> Unit
) {
    dialogEvent?.let {
        when (it) {
            is BookShelfInsertProgressDialogEvent.PurchaseProgressDialog -> {
                // Starts visible each time this branch enters composition, and only the dialog's
                // own dismiss callback hides it.
                val showPurchaseProgressDialog = remember {
                    mutableStateOf(true)
                }
                // Remembered so that the same lambda instance is passed on every recomposition.
                val onDismissPurchaseProgressDialog: () -> Unit = remember {
                    { showPurchaseProgressDialog.value = false }
                }
                PurchaseProgressDialog(
                    isShow = showPurchaseProgressDialog,
                    state = it.state,
                    onDismiss = onDismissPurchaseProgressDialog
                )
            }

            is BookShelfInsertProgressDialogEvent.CompleteBookShelfUpdateDialog -> {
                val showCompleteBookShelfUpdateDialog = remember {
                    mutableStateOf(true)
                }
                CompleteBookShelfUpdateDialog(showCompleteBookShelfUpdateDialog)
                // Keyed on Unit, so the delay runs once per entry into this branch, not on every
                // recomposition. If the branch leaves composition before the 500 ms pass, the
                // coroutine is cancelled and onDismiss is never called.
                LaunchedEffect(Unit) {
                    delay(500)
                    // The dialog is hidden first, and the caller is notified only afterwards.
                    showCompleteBookShelfUpdateDialog.value = false
                    onDismiss()
                }
            }
        }
    }
}
