/*
 * Adds no behaviour; forwards the context and the (click type, book, Int) click callback unchanged
 * to BaseBookListAdapter.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.content.Context
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.ui.book.list.BaseBookListAdapter

class DefaultBookListAdapter(
    context: Context,
    clickListener: (BaseBookListAdapter.ClickType, Book, Int) -> Unit
) : BaseBookListAdapter(context, clickListener)
