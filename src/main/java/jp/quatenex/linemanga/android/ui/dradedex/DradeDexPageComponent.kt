/*
 * Implemented by views in a page's component container that take data items and listeners.
 */
package jp.quatenex.linemanga.android.ui.dradedex

interface DradeDexPageComponent {
    fun addData(data: DradeDexComponentData)

    fun setListener(listener: DradeDexPageComponentListener)
}
