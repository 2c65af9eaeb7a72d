/*
 * Passes a book and its new checked flag to the view model's selectBook, so one row's checkbox
 * change updates the selection.
 */
package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book
import kotlin.jvm.internal.Lambda

class InitViews1_6(val fragment: BaseGarriFenFragment): Lambda<Unit>(2), Function2<Book, Boolean, Unit> {
    override fun invoke(book: Book, checked: Boolean) {
        fragment.viewModel.selectBook(book, checked)
    }
}
