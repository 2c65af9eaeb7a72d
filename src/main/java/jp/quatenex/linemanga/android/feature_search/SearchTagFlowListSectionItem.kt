/*
 * Adds a tag section to a lazy list as a single item made of a title and a flowing row of tags.
 * The header becomes clickable only when it is an action header, and a click yields a Tag only
 * when its action is a tag result list action. Tag clicks pass on the index in the row and the
 * tag, together with the section's id.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.SearchComponentActionHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSection
import jp.quatenex.linemanga.android.data.search.SearchComponentTagResultListAction
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.ui_core.compose.component.TagFlowRow
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTitleSection

fun LazyListScope.searchTagFlowList(
    section: SearchComponentTagFlowListSection,
    headerAction: (Tag) -> Unit,
    tagClick: (Int, Tag, String) -> Unit,
) {
    // The whole section, header and tags together, is one list item, so the list holds one entry
    // per section.
    item {
        Column(modifier = Modifier.padding(bottom = 6.dp)) {
            SearchTitleSection(
                title = section.header.title,
                onClick =
                if (section.header is SearchComponentActionHeader) {
                    // Only headers with an action get a click handler
                    remember(section, headerAction) {
                        {
                            // Only a header whose action leads to a tag result list opens one.
                            val header = section.header as SearchComponentActionHeader
                            (header.action as? SearchComponentTagResultListAction)?.let { headerAction(Tag(id = it.searchTagId, text = header.title)) }
                        }
                    }
                } else {
                    // Plain headers get no click handler.
                    null
                },
            )

            TagFlowRow(
                tagList = section.searchTagList,
                onTagClick = remember(section, tagClick) { { index, tag -> tagClick(index, tag, section.id) } },
                modifier = Modifier,
            )
        }
    }
}
