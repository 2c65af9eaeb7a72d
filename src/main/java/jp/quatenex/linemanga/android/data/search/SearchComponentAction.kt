/*
 * Common contract for search actions: each exposes a type string.
 */
package jp.quatenex.linemanga.android.data.search

interface SearchComponentAction {
    val type: String
}
