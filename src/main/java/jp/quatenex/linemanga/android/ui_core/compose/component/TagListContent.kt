/*
 * Lays out one 32dp row holding an animated leading spacer and clear-all button, followed by an
 * animated tag list, all driven by caller-supplied visibility flags. One LazyListState serves
 * three purposes: it tells whether the list is scrolled past its first item (for the gradient), it
 * is reset to the start after the list hides, and it is the source of optional impression reports.
 * Whether any tag is selected is recomputed only when the list's hash code changes.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.util.onListItemsImpression
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * ## TagListContent
 * It holds the [SearchTagList] and its button [TagSelectionAllClearButton].
 *
 * @param modifier Modifier to modify the layout.
 * @param searchTagList List of tags to display in the [SearchTagList].
 * @param spacing The space shown before the [TagSelectionAllClearButton].
 * @param isClearable Show clearable button
 * @param showClearButton Clear button is shown on screen
 * @param showTagList Tag List is shown on screen.
 * @param onSearchTagClick Callback when a tag is clicked.
 * @param onClearTagSelections Callback when the [TagSelectionAllClearButton] is clicked.
 * @param onItemsImpression callback for when tag is in screen.
 */
@Composable
@JvmName("TagListContent")
fun TagListContent(
    listState: LazyListState = rememberLazyListState(),
    searchTagList: List<SearchResultTagState>,
    modifier: Modifier,
    onSearchTagClick: (SearchResultTagState) -> Unit,
    onClearTagSelections: () -> Unit,
    spacing: Dp,
    isClearable: Boolean,
    showClearButton: Boolean,
    showTagList: Boolean,
    tagListKey: Any? = null,
    onItemsImpression: ((startIndex: Int, endIndex: Int) -> Unit)? = null
) {
    // derivedStateOf makes readers recompose only when this boolean flips, not on every scroll
    // offset change; scrolling within item 0 still counts as not scrolled.
    val isScrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    // Keyed on the list's hash code, so the any-selected flag is recomputed when the list yields a
    // new hash, not on every recomposition.
    val isTagSelected by remember(searchTagList.hashCode()) {
        mutableStateOf(searchTagList.any { it.selected })
    }
    val scope = rememberCoroutineScope()

    // While the list is hidden, it jumps back to item 0 after 200ms, the same length as its exit
    // fade, so it reappears at its start; if showTagList turns true before then, the effect leaves
    // composition and is cancelled.
    if (!showTagList) {
        LaunchedEffect(Unit) {
            delay(200L)
            // The scroll runs in the remembered composable scope rather than the effect's own
            // scope, so once launched it is not cancelled when the effect leaves composition.
            scope.launch {
                listState.scrollToItem(0)
            }
        }
    }

    Row(
        modifier = modifier
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                // Reports the child's measured size unchanged and places it at the origin.
                layout(placeable.width, placeable.height) {
                    placeable.place(0, 0)
                }
            }
            .height(32.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The spacer and the button share one visibility flag, but only the button scales in; both
        // enter over 150ms and leave over 200ms.
        AnimatedVisibility(
            visible = showClearButton,
            enter = fadeIn(animationSpec = tween(150)),
            exit = scaleOut(tween(200), targetScale = 0f)
                .plus(fadeOut(tween(200), targetAlpha = 0f))
        ) {
            Spacer(modifier = Modifier.width(spacing))
        }
        AnimatedVisibility(
            visible = showClearButton,
            enter = scaleIn(tween(150), initialScale = 0f)
                .plus(fadeIn(tween(150), initialAlpha = 0f)),
            exit = scaleOut(tween(200), targetScale = 0f)
                .plus(fadeOut(tween(200), targetAlpha = 0f))
        ) {
            TagSelectionAllClearButton(
                onClearButtonClick = onClearTagSelections
            )
        }
        // The 54dp entry offset converted to pixels; a positive initial offset makes the list
        // slide in from the right.
        val defaultOffsetXpx = dpToPx(54f).toInt()
        AnimatedVisibility(
            visible = showTagList,
            enter = slideInHorizontally(initialOffsetX = { defaultOffsetXpx })
                .plus(fadeIn(tween(200, 20), initialAlpha = 0f)),
            exit = fadeOut(tween(200), targetAlpha = 0f)
        ) {
            // The gradient shows only when a tag is selected and the list is past its first item;
            // tagListKey is passed on as the list's contentType.
            SearchTagList(
                searchTagList = searchTagList,
                modifier = Modifier,
                onSearchTagClick = onSearchTagClick,
                showGradient = isScrolled && isTagSelected,
                tagListState = listState,
                hasLeadingSpacer = isClearable,
                contentType = tagListKey,
            )
        }
    }
    // The wrapper is remembered per callback instance, so onListItemsImpression gets the same
    // lambda across recompositions until the callback changes.
    if (onItemsImpression != null) {
        onListItemsImpression(
            listState,
            onItemsImpression = remember(onItemsImpression) {
                { startIndex: Int, endIndex: Int -> onItemsImpression(startIndex, endIndex) }
            }
        )
    }
}
