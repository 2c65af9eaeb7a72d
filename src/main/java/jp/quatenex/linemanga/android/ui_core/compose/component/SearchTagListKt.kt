/*
 * Shows a horizontally scrolling row of selectable search tags, and a small circular clear-icon
 * button. SearchTagList puts a LazyRow and an optional fade overlay into one ConstraintLayout. The
 * caller owns the scroll state and the selection flags. A tag tap is passed back as that tag's
 * SearchResultTagState. TagSelectionAllClearButton stands alone and only reports clicks to its
 * caller.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

@Composable
fun SearchTagList(
    searchTagList: List<SearchResultTagState>,
    modifier: Modifier = Modifier,
    onSearchTagClick: (searchTag: SearchResultTagState) -> Unit,
    showGradient: Boolean,
    tagListState: LazyListState,
    hasLeadingSpacer: Boolean,
    enabled: Boolean = false,
    contentType: Any? = null,
) {
    ConstraintLayout(
        modifier = modifier,
    ) {
        // The fade ref lets the gradient box line up with the row's top and bottom instead of the
        // parent's.
        val (fade, tagList) = createRefs()
        // The row is linked to all four sides of the parent, so it sits centred in the layout's
        // bounds.
        LazyRow(
            modifier = Modifier.constrainAs(tagList) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            },
            state = tagListState,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each tag also has 4dp of horizontal padding. So the first tag starts 20dp from the
            // edge with the leading spacer, or 12dp without it.
            if (hasLeadingSpacer) item { Spacer(modifier = Modifier.width(16.dp)) }
            else item { Spacer(modifier = Modifier.width(8.dp)) }
            // Keys are the hash codes of the tag texts, so each text in the list must give a
            // distinct hash. LazyRow needs unique keys. Every tag uses the same caller-supplied
            // contentType, so all tags are reused as one type.
            items(
                count = searchTagList.size,
                key = {
                    searchTagList[it].searchResultTag.text.hashCode()
                },
                contentType = { contentType }
            ) { index ->
                val searchResultTagState = searchTagList[index]
                val searchResultTag = searchResultTagState.searchResultTag
                val tagItem = searchResultTag.text
                // The click lambda captures this index's state object. The callback receives the
                // tag together with the selected flag as it was when drawn.
                SearchTag(
                    label = tagItem,
                    selected = searchResultTagState.selected,
                    modifier = Modifier.padding(horizontal = 4.dp),
                    onClick = { onSearchTagClick(searchResultTagState) },
                )
            }
            // The trailing 16dp spacer keeps the last tag off the end edge when the row is
            // scrolled fully.
            item { Spacer(modifier = Modifier.width(16.dp)) }
        }
        if (showGradient) {
            // Fades the start edge of the tag list into the surface color
            val surfaceColor = MaterialTheme.colors.surface
            Box(
                modifier = Modifier
                    .width(8.dp)
                    .height(32.dp)
                    .drawWithContent {
                        // The box has no children, so drawContent adds nothing. The rect paints
                        // the gradient from the surface colour at the start to transparent at the
                        // end, across the box width.
                        drawContent()
                        drawRect(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    surfaceColor,
                                    Color.Transparent
                                )
                            )
                        )
                    }
                    .constrainAs(fade) {
                        start.linkTo(parent.start)
                        top.linkTo(tagList.top)
                        bottom.linkTo(tagList.bottom)
                        // Makes the overlay's height follow the row's top and bottom links.
                        height = Dimension.fillToConstraints
                    }
                    .padding(start = 4.dp)
            )
        }
    }
}

@Composable
fun TagSelectionAllClearButton(
    modifier: Modifier = Modifier,
    onClearButtonClick: () -> Unit
) {
    // Clipping comes before background and the click handler. This keeps the fill, and the click
    // area drawn from it, inside the 32dp circle. Enabled is fixed to true.
    Box(
        modifier = modifier
            .size(32.dp)
            .clip(CircleShape)
            .background(color = MangaBg_09)
            .debouncingOnClick(
                onClick = onClearButtonClick,
                enabled = true
            ),
    ) {
        // The icon is tinted MangaText_01 so it shows against the MangaBg_09 circle. The content
        // description is what accessibility services read out.
        Image(
            painter = painterResource(R.drawable.ic_icon_search_clear),
            contentDescription = "Clear selected tags",
            modifier = Modifier,
            colorFilter = ColorFilter.tint(MangaText_01),
        )
    }
}
