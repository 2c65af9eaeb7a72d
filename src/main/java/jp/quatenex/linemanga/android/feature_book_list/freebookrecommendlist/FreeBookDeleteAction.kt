/*
 * Invoking this callback has the fragment's view model delete the item whose id comes from the DTO
 * captured at construction.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

import jp.quatenex.linemanga.android.data.BookDTO

internal class FreeBookDeleteAction(private val fragment: FreeBookRecommendListFragment, private val dto: BookDTO) : (BookDTO) -> Unit {
    override operator fun invoke(it: BookDTO) {
        val viewModel = fragment.viewModel
        val itemId = dto.id
        viewModel.deleteItem(itemId)
    }
}
