/*
 * Copies a FixedTermBook's four fields into a new Book, and JvmName fixes the class name Java
 * callers see.
 */
@file:JvmName("FixedTermBookKt")

package jp.quatenex.linemanga.android.data.tagitem

import jp.quatenex.linemanga.android.data.Book

fun FixedTermBook.getBook(): Book {
    return Book().apply {
        id = this@getBook.id
        fixed_term = this@getBook.fixedTerm
        is_periodic = this@getBook.isPeriodic
        book_unique_id = this@getBook.bookUniqueId
    }
}
