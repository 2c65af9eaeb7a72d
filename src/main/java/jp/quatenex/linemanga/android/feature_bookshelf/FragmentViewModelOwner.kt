/*
 * Returns the bookshelf fragment itself, typed as Any, every time it is invoked.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

class FragmentViewModelOwner(private val fragment: jp.quatenex.linemanga.android.feature_bookshelf.BookshelfFragment2) : () -> Any {

  override fun invoke(): Any = fragment
}
