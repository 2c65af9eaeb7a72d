/*
 * Opens the string argument as a URL through the author product list fragment; every kind takes
 * the same path.
 */
package app.compose.callback

import jp.quatenex.linemanga.android.feature_original.indies.IndiesAuthorProductListFragment

class AuthorUrlOpener(private val fragment: IndiesAuthorProductListFragment, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> fragment.openUrl(p1 as String)
        1 -> fragment.openUrl(p1 as String)
        2 -> fragment.openUrl(p1 as String)
        else -> fragment.openUrl(p1 as String)
    }
}
