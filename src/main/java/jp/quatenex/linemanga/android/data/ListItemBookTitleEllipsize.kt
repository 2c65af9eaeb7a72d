/*
 * The two ellipsize modes a book title may use: middle or end.
 */
package jp.quatenex.linemanga.android.data

enum class ListItemBookTitleEllipsize {
    MIDDLE,
    END
}
