/*
 * Sort directions, each carrying a parameter string equal to its own name.
 */
package jp.quatenex.linemanga.android.data.api.bookshelf

enum class SortOrder(val param: String) {
    DESC("DESC"),
    ASC("ASC")
}
