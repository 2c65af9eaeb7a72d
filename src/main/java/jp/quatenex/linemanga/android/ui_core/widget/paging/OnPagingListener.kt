/*
 * Callback a paging widget invokes to ask for the next page to load.
 */
package jp.quatenex.linemanga.android.ui_core.widget.paging

interface OnPagingListener {
    fun onLoadNextPage()
}
