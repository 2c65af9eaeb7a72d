/*
 * Search action whose only data is its type string.
 */
package jp.quatenex.linemanga.android.data.search

data class SearchComponentSearchTagListAction(override val type: String) :
    SearchComponentAction
