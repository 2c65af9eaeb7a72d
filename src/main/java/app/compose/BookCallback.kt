package app.compose

import jp.quatenex.linemanga.android.data.Book

// Passes the book to the function; kind decides how a missing book is handled.
internal class BookCallback(private val function: (Book) -> Unit, private val book: Book?, private val kind: Int) : () -> Unit {
    /**
     * Kind 14 skips the call when the book is null.
     */
    constructor(book: Book?, function: (Book) -> Unit): this(function, book, 14)
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Kinds 0..13 pass a null book through, and kinds above 14 throw on a null book.
        when(kind) {
            in 0..13 -> (function as (Book?) -> Unit)(book)
            14 -> book?.let(function)
            else -> function(book!!)
        }
    }
}
