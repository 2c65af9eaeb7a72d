/*
 * Turns each (book, flag) pair into a book-detail navigation event. A null book is dropped. A true
 * flag with a non-blank unique ID targets the store tab. Anything else targets the home tab, after
 * recording a referrer place chosen by whether the book is periodic.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.tab.TabType
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * 書籍IDに紐づく書籍が存在した場合に書籍詳細画面に遷移する
 */
class MoveToBookDetailCollector(
    private val viewModel: LineMangaMainViewModel
): FlowCollector<Pair<Book?, Boolean>> {

    override suspend fun emit(value: Pair<Book?, Boolean>) {
        val book = value.first ?: return
        val clickStore = value.second
        if (clickStore && !book.book_unique_id.isNullOrBlank()) {
            viewModel.moveToBookDetailEventsMutable.emit(
                LineMangaMainViewModel.MoveToBookDetailEvent(book, TabType.STORE)
            )
        } else {
            // Only the home branch records a referrer, so store-tab navigation leaves it
            // untouched.
            val place =
                if (book.is_periodic) "description_periodic"
                else "description_common"
            AnalyticsAdditionalInfoUtil.trackSchemeReferrer(place)
            viewModel.moveToBookDetailEventsMutable.emit(
                LineMangaMainViewModel.MoveToBookDetailEvent(book, TabType.HOME)
            )
        }
    }
}
