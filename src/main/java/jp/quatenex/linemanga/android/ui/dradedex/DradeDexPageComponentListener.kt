/*
 * Single callback stored per page by DradeDexPageHolder and passed to components in
 * bindComponents.
 */
package jp.quatenex.linemanga.android.ui.dradedex

interface DradeDexPageComponentListener {
    fun onImpression()
}
