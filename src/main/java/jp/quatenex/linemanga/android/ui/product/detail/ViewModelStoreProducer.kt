/*
 * Builds a lambda that returns the owner's view-model store; an owner that is not a
 * ViewModelStoreOwner fails the cast with an exception.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.lifecycle.ViewModelStoreOwner

internal fun viewModelStoreProducer(ownerProducer: () -> Any) =
    { (ownerProducer() as ViewModelStoreOwner).viewModelStore }
