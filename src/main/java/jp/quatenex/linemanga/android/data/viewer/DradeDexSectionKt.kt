/*
 * Returns the first section whose type equals the given one, or null if none does.
 */
@file:JvmName("DradeDexSectionKt")

package jp.quatenex.linemanga.android.data.viewer

fun DradeDexSectionList.getSectionByType(type: DradeDexSectionType): DradeDexSection? {
    return sections.firstOrNull { it.sectionType == type }
}
