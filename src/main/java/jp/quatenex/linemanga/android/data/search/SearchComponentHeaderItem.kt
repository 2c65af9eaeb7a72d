/*
 * Declares the type string and title that a search header item exposes.
 */
package jp.quatenex.linemanga.android.data.search

interface SearchComponentHeaderItem {
    val type: String
    val title: String
}
