/*
 * Holds visible-item bounds and scroll status; isValid rejects -1 bounds and ongoing scrolling.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

data class VisibleItemChange(
    val firstVisibleIndex: Int,
    val lastVisibleIndex: Int,
    val isScrollInProgress: Boolean
) {
    fun isValid() = firstVisibleIndex != -1 && lastVisibleIndex != -1 && !isScrollInProgress
}
