/*
 * Applies check and uncheck events from the view model. Each event marks its book as selected or
 * not selected through selectBook, then asks the adapter to rebind every row.
 */
package jp.quatenex.linemanga.android.ui.purchase

import kotlin.jvm.internal.Lambda

class ObserveUIEvent1_1(val fragment: BaseGarriFenFragment): Lambda<Unit>(1), Function1<CheckUiEvent, Unit> {
    override fun invoke(event: CheckUiEvent) {
        when (event) {
            is CheckUiEvent.CheckItem -> {
                fragment.viewModel.selectBook(event.book, true)
                // The event carries only a book and no position, so the whole list is refreshed;
                // if there is no adapter, no refresh happens.
                fragment.adapter?.notifyDataSetChanged()
            }
            is CheckUiEvent.UnCheckItem -> {
                fragment.viewModel.selectBook(event.book, false)
                fragment.adapter?.notifyDataSetChanged()
            }
        }
    }
}
