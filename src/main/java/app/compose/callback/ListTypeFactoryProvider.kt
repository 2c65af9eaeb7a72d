/*
 * Provides values for the product list fragment: kind 0 reads the list type from its arguments,
 * and any other kind builds the view model factory.
 */
package app.compose.callback

import jp.quatenex.linemanga.android.data.IndiesListType
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListFragment
import jp.quatenex.linemanga.android.feature_original.indies.IndiesProductListViewModel

class ListTypeFactoryProvider(private val fragment: IndiesProductListFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any = when (kind) {
        // The cast to a non-null type throws if the arguments or their type entry are absent.
        0 -> fragment.arguments?.get("type") as IndiesListType
        else -> IndiesProductListViewModel.provideFactory(fragment.viewModelFactory, fragment.listType)
    }
}
