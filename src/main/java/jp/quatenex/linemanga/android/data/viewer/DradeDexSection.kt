/*
 * Gives each section an optional type that lookups match against.
 */
package jp.quatenex.linemanga.android.data.viewer

interface DradeDexSection {
    val sectionType: DradeDexSectionType?
}
