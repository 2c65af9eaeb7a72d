/*
 * This class builds the content of a lazy list in one of two modes, chosen by which public
 * constructor is used. The first constructor sets kind 0, the search history list, with `extra` as
 * the delete-all callback. The second sets kind 1, the tag sections, with `extra` as the tag click
 * handler. In both modes, `content` and `itemContent` are passed on to the row builders without
 * being called here.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import jp.quatenex.linemanga.android.data.search.SearchComponentListSection
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSection
import jp.quatenex.linemanga.android.data.search.Tag
import app.layout.modifier.TrackingLambda
import app.search.compose.TagClickForwarder

class SearchListContentBuilder private constructor(
    private val kind: Int,
    private val items: List<Any?>,
    private val extra: Function<*>,
    private val content: Function2<*, *, *>,
    private val itemContent: Function2<*, *, *>
) : (LazyListScope) -> Unit {

    constructor(
        items: List<Any?>,
        onDeleteAllClick: Function0<*>,
        content: Function2<*, *, *>,
        itemContent: Function2<*, *, *>
    ) : this(0, items, onDeleteAllClick, content, itemContent)

    constructor(
        items: List<Any?>,
        content: Function2<*, *, *>,
        itemContent: Function2<*, *, *>,
        onTagClick: Function5<*, *, *, *, *, *>
    ) : this(1, items, onTagClick, content, itemContent)

    override fun invoke(scope: LazyListScope) {
        when (kind) {
            0 -> {
                // The header with the delete-all action is added only when there is at least one
                // history word, so an empty history shows no rows at all.
                if (items.isNotEmpty()) {
                    scope.item {
                        searchHistoryListHeader(extra as () -> Unit)
                    }
                }
                // Each row receives the whole list and its own index rather than the element.
                scope.itemsIndexed(items) { index, _ ->
                    searchHistoryListItem(items, index, content, itemContent)
                }
            }
            else -> {
                // The index counts every section, including those that are skipped, so it matches
                // the section's position in the full list. For example, with sections [plain,
                // tag], the tag section gets index 1.
                var index = 0

                for (element in items) {
                    // Every element must be a SearchComponentListSection, or this cast throws a
                    // ClassCastException; sections that are not tag flow sections add no rows.
                    val section = element as SearchComponentListSection
                    if (section is SearchComponentTagFlowListSection) {
                        val trackingLambda = TrackingLambda(section, content, index, itemContent, 8)
                        val tagClickForwarder = TagClickForwarder(
                            extra as (Int, Int, Tag, String, Map<String, String>?) -> Unit,
                            index,
                            section
                        )
                        scope.searchTagFlowList(
                            section,
                            trackingLambda as (Tag) -> Unit,
                            tagClickForwarder
                        )
                    }
                    index++
                }
            }
        }
    }
}
