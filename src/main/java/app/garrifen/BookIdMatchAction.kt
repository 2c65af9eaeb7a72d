package app.garrifen

import jp.quatenex.linemanga.android.data.Book

// Tells whether the given book has the same id as this one.
internal class BookIdMatchAction(private val kind: Int, private val book: Book) : Function1<Book, Boolean> {
    /**
     * Both kinds compare only ids; every other field is ignored.
     */
    override fun invoke(it: Book): Boolean {
        val other = it
        return when (kind) {
            0 -> book.id == other.id
            else -> book.id == other.id
        }
    }
}
