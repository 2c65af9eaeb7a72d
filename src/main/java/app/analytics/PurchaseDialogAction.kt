/*
 * Runs one of two actions from a periodic purchase popup, chosen by which public constructor built
 * it. The constructor taking the book second opens the book's comments, and the one taking the
 * book last cancels. Both send a popup log with their action name and then dismiss the dialog
 * through the handler.
 */
package app.analytics

import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui.comment.CommentListActivity
import jp.quatenex.linemanga.android.ui.purchase.PeriodicPurchaseDialogHandler

/**
 * The case is fixed at construction. Because the public constructors take the same types in a
 * different order, the argument order alone decides which action runs.
 */
internal class PurchaseDialogAction private constructor(
    private val case: Int,
    private val handler: PeriodicPurchaseDialogHandler,
    private val book: Book,
    private val activity: AppCompatActivity,
    private val menuName: String,
    private val pageName: String,
    private val product: Product
) : Function0<Unit> {

    // Opens the comment list of the book
    constructor(
        handler: PeriodicPurchaseDialogHandler,
        book: Book,
        activity: AppCompatActivity,
        menuName: String,
        pageName: String,
        product: Product
    ) : this(0, handler, book, activity, menuName, pageName, product)

    // Cancels the dialog
    constructor(
        handler: PeriodicPurchaseDialogHandler,
        activity: AppCompatActivity,
        menuName: String,
        pageName: String,
        product: Product,
        book: Book
    ) : this(1, handler, book, activity, menuName, pageName, product)

    final override fun invoke() {
        when (case) {
            0 -> {
                // Comments open only for a non-empty book id and while the handler has an
                // activity. The log and dismissal below run either way.
                if (!android.text.TextUtils.isEmpty(book.id)) {
                    handler.activity?.let {
                        it.startActivity(
                            CommentListActivity.createIntent(
                                it,
                                book.id,
                                book.episodeVolume
                            )
                        )
                    }
                }
                handler.logSender.sendPopupLog(
                    activity,
                    menuName,
                    pageName,
                    product.id,
                    book.id,
                    "comment"
                )
                handler.dismissDialog()
            }
            else -> {
                // This branch logs a cancel action and then closes the dialog.
                handler.logSender.sendPopupLog(
                    activity,
                    menuName,
                    pageName,
                    product.id,
                    book.id,
                    "cancel"
                )
                handler.dismissDialog()
            }
        }
    }
}
