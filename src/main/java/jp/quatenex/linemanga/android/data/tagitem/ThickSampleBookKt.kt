/*
 * Each access builds a new Book carrying this sample's id and fixed term.
 */
@file:JvmName("ThickSampleBookKt")

package jp.quatenex.linemanga.android.data.tagitem

import jp.quatenex.linemanga.android.data.Book

val ThickSampleBook.book: Book
    get() = Book().apply {
        id = this@book.id
        fixed_term = this@book.fixedTerm
    }
