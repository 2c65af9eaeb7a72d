/*
 * Declares the id, the V2 type and the optional log-context map that V2 search sections share.
 */
package jp.quatenex.linemanga.android.data.search

interface SearchComponentListSectionV2 {
    val id: String
    val type: SearchComponentListSectionTypeV2
    val logContext: Map<String, String>?
}
