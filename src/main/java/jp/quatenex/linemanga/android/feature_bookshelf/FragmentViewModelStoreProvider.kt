/*
 * Gets the fragment from FragmentViewModelOwner and casts it to ViewModelStoreOwner on each call;
 * the cast throws ClassCastException if the fragment is not one.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.lifecycle.ViewModelStoreOwner

class FragmentViewModelStoreProvider(private val ownerProvider: jp.quatenex.linemanga.android.feature_bookshelf.FragmentViewModelOwner) : () -> ViewModelStoreOwner {

  override fun invoke(): ViewModelStoreOwner = (ownerProvider() as ViewModelStoreOwner)
}
