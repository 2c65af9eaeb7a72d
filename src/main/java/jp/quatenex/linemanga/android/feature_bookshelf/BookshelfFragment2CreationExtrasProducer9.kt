/*
 * Builds creation extras for a view model from a lazily resolved store owner, reading that owner's
 * default extras when it offers them.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class BookshelfFragment2CreationExtrasProducer9(
    private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val owner = lazy.value
        // Owners without a default factory give CreationExtras.Empty rather than failing.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
