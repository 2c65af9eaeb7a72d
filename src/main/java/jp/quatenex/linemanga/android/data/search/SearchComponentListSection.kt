/*
 * Declares the id and V1 section type that each search list section exposes.
 */
package jp.quatenex.linemanga.android.data.search

interface SearchComponentListSection {
    val id: String
    val type: SearchComponentListSectionType
}
