/*
 * Turns one untyped callback argument into a view-model call, choosing the action by the
 * constructor's branch number. Each case casts the argument and the held ViewModel to the types
 * that case expects. It then starts the suspending work in that ViewModel's viewModelScope, so the
 * work is cancelled together with the ViewModel.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.bookshelf.AddToBookshelfByProductItem
import jp.quatenex.linemanga.android.data.bookshelf.BookShelfItem
import kotlinx.coroutines.launch

/**
 * Action-handler lambda shared by AddToBookshelfByProduct (branches 0,1) and
 * AddToBookshelfListViewModel (branch 2).
 */
class AddToBookshelfActionHandler(
    private val model: ViewModel,
    private val branch: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Branches 0 and 1 cast the model to AddToBookshelfByProductViewModel, and any other value
        // casts it to AddToBookshelfListViewModel; an argument or model of another type throws
        // ClassCastException at the cast.
        when (branch) {
            0 -> {
                val item = p1 as BookShelfItem
                val model = model as AddToBookshelfByProductViewModel
                model.viewModelScope.launch {
                    model.thumbDownload(item)
                }
            }
            1 -> {
                val item = p1 as AddToBookshelfByProductItem
                val productId = item.item.productId
                val model = model as AddToBookshelfByProductViewModel
                // isFetching is set synchronously before the launch, so it is already true when
                // invoke returns, before addBookshelfItemByProductId starts.
                model.isFetching = true
                model.viewModelScope.launch {
                    model.addBookshelfItemByProductId(productId)
                }
            }
            else -> {
                val item = p1 as BookShelfItem
                val model = model as AddToBookshelfListViewModel
                model.viewModelScope.launch {
                    model.thumbDownload(item)
                }
            }
        }
    }
}
