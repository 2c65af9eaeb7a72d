/*
 * Returns the ViewModelStore of whatever ownerProducer yields; the cast throws if that object
 * isn't a ViewModelStoreOwner.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> Any
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        (ownerProducer() as ViewModelStoreOwner).viewModelStore

}
