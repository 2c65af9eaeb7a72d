package app.compose.callback

import jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListFragment

/**
 * Every kind does the same thing. The argument must be a String URL, or the cast throws.
 */
class AuthorUrlOpener(private val fragment: IndiesAuthorProductListFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> IndiesAuthorProductListFragment.openUrl(fragment, p1 as String)
        1 -> IndiesAuthorProductListFragment.openUrl(fragment, p1 as String)
        2 -> IndiesAuthorProductListFragment.openUrl(fragment, p1 as String)
        else -> IndiesAuthorProductListFragment.openUrl(fragment, p1 as String)
    }
}
