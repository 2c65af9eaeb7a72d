/*
 * Two sort orders implementing Ordering for the add-to-bookshelf list. The two differ only in
 * their menu label resource, since param and impression are given the same value for both.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.add.data

import androidx.annotation.StringRes

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.bookshelf.Ordering

enum class AddToBookshelfOrdering(
    override val param: String = "",
    @StringRes override val menuNameResId: Int,
    override val impression: String
) : Ordering {
    PURCHASE_DATE(
        param = "",
        menuNameResId = R.string.add_to_bookshelf_order_latest,
        impression = ""
    ),
    PRODUCT_NAME(
        param = "",
        menuNameResId = R.string.add_to_bookshelf_order_name,
        impression = ""
    )
}
