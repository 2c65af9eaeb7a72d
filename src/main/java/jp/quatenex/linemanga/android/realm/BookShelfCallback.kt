package jp.quatenex.linemanga.android.realm

import jp.quatenex.linemanga.android.database.realmobject.BookShelfData

/** Called for each book removed from the shelf: its files are deleted with it. */
class BookShelfCallback(private val manager: BookShelfManager, private val mode: Int) : (BookShelfData) -> Unit {
    override fun invoke(book: BookShelfData) {
        BookShelfManager.deleteBookFiles(book)
    }
}
