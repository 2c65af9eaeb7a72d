/*
 * Builds a lambda that uses the owner's default view-model factory when the owner offers one, and
 * otherwise falls back to this fragment's default factory.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory

internal fun Fragment.viewModelFactoryProducer(
    ownerProducer: () -> Any,
) = {
    (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: defaultViewModelProviderFactory
}
