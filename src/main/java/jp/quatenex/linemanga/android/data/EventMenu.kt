/*
 * One event menu entry, made of a display title and its URL.
 */
package jp.quatenex.linemanga.android.data

data class EventMenu(
    val title: String,
    val url: String
) {
    companion object {
        private const val serialVersionUID = 1L
    }
}
