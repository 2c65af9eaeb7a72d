/*
 * Hands out the ViewModelStore of a lazily held owner, so the owner is only resolved when the
 * store is first asked for.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class BookshelfFragment2ViewModelStoreProducer8(
    private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return lazy.value.viewModelStore
    }
}
