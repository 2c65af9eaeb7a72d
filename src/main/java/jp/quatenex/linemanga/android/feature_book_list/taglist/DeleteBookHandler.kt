/*
 * Deletes one book from the tag list through the fragment's view model when invoked as a callback.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import jp.quatenex.linemanga.android.data.BookDTO

class DeleteBookHandler(
    private val tagListFragment: TagListFragment,
    private val bookDto: BookDTO
) : (BookDTO) -> Unit {
    /**
     * The argument is ignored, so the id always comes from the book given at construction.
     */
    override fun invoke(@Suppress("UNUSED_PARAMETER") unusedDTO: BookDTO) {
        tagListFragment.viewModel.deleteItem(bookDto.id)
    }
}
