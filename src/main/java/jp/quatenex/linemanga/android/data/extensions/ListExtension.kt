/*
 * Sublist with inclusive end: (1, 3) returns elements 1 through 3.
 */
package jp.quatenex.linemanga.android.data.extensions

fun <T> List<T>.sublistIncludeLast(fromIndex: Int, toIndex: Int): List<T> {
    return this.subList(fromIndex, toIndex + 1)
}
