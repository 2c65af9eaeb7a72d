/*
 * Opens a link from the author product list: the argument is cast to a String URL and passed with
 * the fragment to the fragment class's openUrl, and every kind does the same.
 */
package app.booklist

import jp.quatenex.linemanga.android.feature_book_list.AuthorProductListFragment

internal class AuthorProductListUrlAction(
    private val fragment: AuthorProductListFragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val url = arg as String
        when (kind) {
            0 -> AuthorProductListFragment.openUrl(fragment, url)
            1 -> AuthorProductListFragment.openUrl(fragment, url)
            2 -> AuthorProductListFragment.openUrl(fragment, url)
            else -> AuthorProductListFragment.openUrl(fragment, url)
        }
    }
}
