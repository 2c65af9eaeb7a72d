/*
 * Draws a tag section as a title row above a flowing row of tags. An action header supplies both a
 * subtitle from its action text and a click handler that reports the section, while other headers
 * get neither. Each tag click is forwarded with its index, the tag and the header title.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import jp.quatenex.linemanga.android.data.search.SearchComponentActionHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentTagFlowListSectionV2
import jp.quatenex.linemanga.android.data.search.Tag
import jp.quatenex.linemanga.android.feature_search.component.SearchTitleSection
import jp.quatenex.linemanga.android.ui_core.compose.component.TagFlowRow

internal class TagFlowListSection(
    private val section: SearchComponentTagFlowListSectionV2,
    private val onActionClick: (SearchComponentListSectionV2) -> Unit,
    private val onTagClick: (Int, Tag, String) -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SearchTitleSection(
                title = section.header.title,
                subtitle = (section.header as? SearchComponentActionHeader)?.actionText,
                onClick = if (section.header is SearchComponentActionHeader) {
                    { onActionClick(section) }
                } else {
                    null
                }
            )
            TagFlowRow(
                section.searchTagList,
                { index, tag -> onTagClick(index, tag, section.header.title) },
                Modifier,
            )
        }
    }
}
