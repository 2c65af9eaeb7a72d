/*
 * Draws the title row of a ranking section. A header of the action type gets a click handler that
 * reports the whole section, while other headers get no click handler.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import jp.quatenex.linemanga.android.data.search.SearchComponentActionHeader
import jp.quatenex.linemanga.android.data.search.SearchComponentListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchComponentProductListSectionV2
import jp.quatenex.linemanga.android.feature_search.component.SearchTitleSection

internal class GridRankingSectionHeader(
    private val section: SearchComponentProductListSectionV2,
    private val onActionClick: (SearchComponentListSectionV2) -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        SearchTitleSection(
            title = section.header.title,
            onClick = if (section.header is SearchComponentActionHeader) {
                { onActionClick(section) }
            } else {
                // Non-action headers fall through here, leaving the title row without a click
                // action.
                null
            }
        )
    }
}
