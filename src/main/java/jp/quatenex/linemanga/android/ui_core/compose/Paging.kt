/*
 * A page counter whose advance sets the loading flag before it increments page.
 */
package jp.quatenex.linemanga.android.ui_core.compose

interface Paging {
    var page: Int
    fun setLoading(loading: Boolean)

    fun advance(loading: Boolean) {
        setLoading(loading)
        page++
    }
}
