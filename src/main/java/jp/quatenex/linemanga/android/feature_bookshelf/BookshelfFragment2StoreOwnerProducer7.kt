/*
 * Casts whatever the owner producer returns to ViewModelStoreOwner; a result that isn't one makes
 * the cast throw.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModelStoreOwner

class BookshelfFragment2StoreOwnerProducer7(
    private val producer: BookshelfFragment2OwnerProducer
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
