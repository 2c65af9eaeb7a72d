/*
 * Callback for a single click event with no arguments.
 */
package jp.quatenex.linemanga.android.ui.headerlayout

interface HeaderLayoutClickHandler {
    fun onClick()
}
