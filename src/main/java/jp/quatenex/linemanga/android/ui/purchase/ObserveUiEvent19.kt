/*
 * Adds one purchasable book to the bookshelf and then sends the added-book notice, inside a
 * coroutine on the fragment's lifecycle scope using the main dispatcher.
 */
package jp.quatenex.linemanga.android.ui.purchase

import androidx.lifecycle.lifecycleScope
import jp.quatenex.linemanga.android.realm.BookShelfManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 구매 가능한 책을 본다리스트, 즉 내 책장에 삽입
 */
internal class ObserveUiEvent19(private val fragment: BaseGarriFenFragment) :
    Function1<UiEvent.InsertBookToPurchaseList, Unit> {
    override fun invoke(uiEvent: UiEvent.InsertBookToPurchaseList) {
        // Because the coroutine lives in the fragment's lifecycle scope, it is cancelled if the
        // fragment is destroyed, and addBooks always runs before notifyBookAdded.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            BookShelfManager.getInstance().addBooks(listOf(uiEvent.book), true)
            BookShelfManager.getInstance().notifyBookAdded(fragment.context, uiEvent.book)
        }
    }
}
