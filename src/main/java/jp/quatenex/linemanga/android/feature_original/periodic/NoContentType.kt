/*
 * Gives null for every index; an out-of-range index still throws.
 */
package jp.quatenex.linemanga.android.feature_original.periodic

private fun <T> noContentType(items: List<T>): (Int) -> Any? = {
    items[it]
    null
}
