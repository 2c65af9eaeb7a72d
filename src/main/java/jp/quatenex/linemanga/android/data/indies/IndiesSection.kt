/*
 * Gives home sections a raw type string that is resolved to IndiesSectionType on each call.
 */
package jp.quatenex.linemanga.android.data.indies

interface IndiesSection {
    val sectionTypeString: String
    fun getSectionType(): IndiesSectionType? = IndiesSectionType.of(sectionTypeString)
}
