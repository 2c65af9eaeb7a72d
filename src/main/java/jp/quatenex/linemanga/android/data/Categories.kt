/*
 * Wraps the list of Category values in a single object.
 */
package jp.quatenex.linemanga.android.data

data class Categories(
    val categories: List<Category>,
)
