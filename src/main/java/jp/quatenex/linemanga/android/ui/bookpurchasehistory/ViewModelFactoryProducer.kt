/*
 * Uses the owner's default factory if the owner implements HasDefaultViewModelProviderFactory;
 * otherwise it falls back to the given fragment's factory.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory

class ViewModelFactoryProducer(
    private val ownerProducer: () -> Any,
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any {
        val tabRootFragmentFactory = ownerProducer() as? HasDefaultViewModelProviderFactory
        val factory = tabRootFragmentFactory?.defaultViewModelProviderFactory
        return factory ?: fragment.defaultViewModelProviderFactory
    }
}
