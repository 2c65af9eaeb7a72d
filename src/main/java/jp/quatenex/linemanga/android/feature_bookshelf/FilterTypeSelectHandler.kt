/*
 * Opens the add-to-bookshelf screen for the chosen filter. When old bookshelf mode is set in
 * preferences it uses the download-based fragment, otherwise the product-based one. In both cases
 * the filter's enum name goes under KEY_FILTER and the receiver pushes the fragment.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import android.os.Bundle
import jp.quatenex.linemanga.android.data.api.bookshelf.FilterType
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductDownloadFragment
import jp.quatenex.linemanga.android.feature_bookshelf.addtobookshelf.AddToBookshelfByProductFragment

internal class FilterTypeSelectHandler(
    private val receiver: BookshelfFragment2
) : Function1<FilterType, Unit> {

    override fun invoke(filterType: FilterType) {
        receiver.apply {
            if (prefUtils.isOldBookShelfMode) {
                AddToBookshelfByProductDownloadFragment().apply {
                    // The enum name is stored, not the ordinal, so renaming a FilterType constant
                    // changes this argument.
                    arguments = Bundle().apply { putString("KEY_FILTER", filterType.name) }
                }.also { pushFragment(it) }
            } else {
                AddToBookshelfByProductFragment().apply {
                    arguments = Bundle().apply { putString("KEY_FILTER", filterType.name) }
                }.also { pushFragment(it) }
            }
        }
    }
}
