/*
 * Builds a param callback with the position, the section position as a string, and the merged tag
 * and section log contexts, where section entries win on duplicate keys.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonParamBuilder

internal fun TagClickParamsBuilder(
    position: Int,
    sectionPosition: Int,
    tag: Tag,
    other: Map<String, String>?
): (WebtoonParamBuilder) -> Unit = {
    it.position(position)
    it.putParam(sectionPosition.toString(), "section_position")
    it.addMapEntries(tag.logContext.orEmpty() + other.orEmpty())
}
