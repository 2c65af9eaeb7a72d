/*
 * Lays out tags as a wrapping row of SearchTag chips, 6dp apart horizontally, and reports each
 * click with the tag and its list position. The two composables are identical apart from the
 * element type and the callback's argument order.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.SearchResultTag
import jp.quatenex.linemanga.android.data.search.Tag

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SearchResultTagFlowRow(
    tagList: List<SearchResultTag>,
    onTagClick: (SearchResultTag, Int) -> Unit,
    modifier: Modifier
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        // The index passed on click is the tag's position in tagList, so equal tags can still be
        // told apart.
        tagList.forEachIndexed { index, tag ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                SearchTag(
                    tag.text,
                    false,
                    onClick = { onTagClick(tag, index) }
                )
                // The spacer inside each column supplies the 10dp gap between wrapped lines, since
                // the row's vertical arrangement adds no spacing.
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }

}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TagFlowRow(
    tagList: List<Tag>,
    onTagClick: (Int, Tag) -> Unit,
    modifier: Modifier.Companion
) {
    // Because the parameter is typed Modifier.Companion, callers can pass only the bare Modifier
    // object, not a chained one.
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        tagList.forEachIndexed { index, tag ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Here the callback receives the index first.
                SearchTag(
                    tag.text,
                    false,
                    onClick = { onTagClick(index, tag) }
                )
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }

}
