package jp.quatenex.linemanga.android.ui.purchase

import jp.quatenex.linemanga.android.data.Book

/**
 * 書籍IDを返すセレクタ。
 */
internal object BookIdSelector : Function1<Book, String> {
    /**
     * Usable wherever a (Book) -> String function is expected.
     */
    override fun invoke(book: Book): String {
        return book.id
    }
}
