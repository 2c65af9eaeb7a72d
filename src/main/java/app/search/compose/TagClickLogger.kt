/*
 * Returns a tag click handler for the main tag list screen. It logs the click to two analytics
 * systems and then forwards position, tag and component id to the given callback. Both logs carry
 * the position, the section position, and the tag and section log contexts.
 */
package app.search.compose

import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.feature_search.SearchMainTagListViewModel
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics

internal fun TagClickLogger(
    model: SearchMainTagListViewModel,
    onTagClick: (Int, Tag, String) -> Unit
): (position: Int, sectionPosition: Int, Tag, String, Map<String, String>?) -> Unit =
    { position, sectionPosition, tag, componentId, other ->
        LineAnalyticsUtil.ParamBuilder()
            .apply {
                putValue("screen", "main_search_tag_list")
                putValue("menu", "main_search_tag_list")
                putValue("click_target", "search_tag")
                // Section position is stored as a string. Tag context entries are put before
                // section-level ones, and either set is skipped when null.
                setPosition(position)
                putValue("section_position", sectionPosition.toString())
            }
            .apply { tag.logContext?.forEach { (name, value) -> putParam(name, value) } }
            .apply { other?.forEach { (name, value) -> putParam(name, value) } }
            .let { LineAnalyticsUtil.logClick(it.params) }
        WebtoonAnalytics.logClick(
            "main_search_tag_list",
            "main_search_tag_list",
            "search_tag",
            TagClickParamsBuilder(
                position = position,
                sectionPosition = sectionPosition,
                tag = tag,
                other = other
            )
        )
        onTagClick(position, tag, componentId)
    }
