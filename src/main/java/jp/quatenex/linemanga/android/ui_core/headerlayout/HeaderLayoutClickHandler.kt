/*
 * Receives clicks on the header's first and second buttons.
 */
package jp.quatenex.linemanga.android.ui_core.headerlayout

interface HeaderLayoutClickHandler {
    fun onHeaderFirstClick()
    fun onHeaderSecondClick()
}
