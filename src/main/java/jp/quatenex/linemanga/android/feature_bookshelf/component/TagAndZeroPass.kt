/*
 * Overlays a search-tag list pinned to the top and a zero-pass footer label pinned to the bottom
 * of the bookshelf screen, and slides both out of view while the list scrolls down and back in
 * when it scrolls up. Two Animatables hold the vertical pixel offsets: scroll-direction branches
 * animate them, and the two suspend helpers at the end snap them to zero or switch scrolling on
 * after a delay. The isScrollable flag gates all scroll-driven motion. Offsets are read inside
 * offset lambdas, so animation frames move the layers without recomposing the tag list or footer.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.data.api.response.ZeroPass
import jp.quatenex.linemanga.android.data.bookshelf.ReadProduct
import jp.quatenex.linemanga.android.data.search.SearchResultTagState
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.component.TagListContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun TagAndZeroPass(
    readProductList: List<ReadProduct>,
    listState: LazyListState,
    searchTagStateList: List<SearchResultTagState>,
    onSearchTagClick: (SearchResultTagState) -> Unit,
    onClearTagSelections: () -> Unit,
    zeroPass: ZeroPass?,
    onZeroPassClick: () -> Unit,
    isClearable: Boolean,
    showClearButton: Boolean,
    showTagList: Boolean,
    onTagImpression: () -> Unit,
){
    Box(modifier = Modifier
        .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Offsets are in pixels, starting at 0, the fully shown position; they outlive
        // recompositions and are shared by the scroll effects and the lifecycle handler.
        val offsetYTag = remember { Animatable(0f) }
        val offsetYFooter = remember { Animatable(0f) }
        val composableCoroutineScope = rememberCoroutineScope()
        // Starts false, so no hiding happens until something sets it true, for example
        // tagAndZeroPassSecond.
        val isScrollable = remember { mutableStateOf(false) }
        // Reset the offsets and the scroll animations on pause; enable them shortly after resume
        val lifecycleEventHandler: (Lifecycle.Event) -> Unit = remember(composableCoroutineScope, offsetYTag, offsetYFooter) {
            ZeroPassLifecycleHandler(composableCoroutineScope, isScrollable, offsetYTag, offsetYFooter)
        }
        ObserveLifecycleEvent(lifecycleEventHandler)
        // With an empty product list or scrolling disabled, no effect launches and both offsets
        // keep whatever value they last reached.
        if(readProductList.isNotEmpty() && isScrollable.value) {
            //上スクロール状態の監視
            val previousIndex = remember(listState) { mutableIntStateOf(listState.firstVisibleItemIndex) }
            val previousScrollOffset = remember(listState) { mutableIntStateOf(listState.firstVisibleItemScrollOffset) }
            val scrollUp by remember(listState) {
                // Each recalculation compares the current position with the last seen one and then
                // stores the current one. For example, index 3 going to 5 gives false (downward),
                // while the same index with offset 120 going to 80 gives true. An unchanged
                // position also counts as upward, because of the >=.
                derivedStateOf {
                    if (previousIndex.intValue != listState.firstVisibleItemIndex) {
                        previousIndex.intValue > listState.firstVisibleItemIndex
                    } else {
                        previousScrollOffset.intValue >= listState.firstVisibleItemScrollOffset
                    }.also {
                        previousIndex.intValue = listState.firstVisibleItemIndex
                        previousScrollOffset.intValue = listState.firstVisibleItemScrollOffset
                    }
                }
            }
            // LaunchedEffect(Unit) only starts when its branch enters composition and is cancelled
            // when the branch leaves. So flipping direction cancels the running slide and starts
            // the opposite one, while staying in one direction never restarts it.
            if(scrollUp){
                LaunchedEffect(Unit) {
                    offsetYTag.animateTo(
                        targetValue = 0F,
                        animationSpec = tween(
                            durationMillis = 300,
                            easing = FastOutSlowInEasing,
                        )
                    )
                }
                LaunchedEffect(Unit) {
                    offsetYFooter.animateTo(
                        targetValue = 0F,
                        animationSpec = tween(
                            durationMillis = 300,
                            easing = FastOutSlowInEasing,
                        )
                    )
                }
            } else if (isScrollable.value) {
                // move animation tag
                val offsetYTagNew = (-54).dp.dpToPx()
                LaunchedEffect(Unit) {
                    offsetYTag.animateTo(
                        targetValue = offsetYTagNew,
                        animationSpec = tween(
                            delayMillis = 0,
                            durationMillis = 300,
                        )
                    )
                }
                // move animation footer
                val offsetYFooterNew = 44.dp.dpToPx()
                LaunchedEffect(Unit) {
                    offsetYFooter.animateTo(
                        targetValue = offsetYFooterNew,
                        animationSpec = tween(
                            delayMillis = 0,
                            durationMillis = 300,
                        )
                    )
                }
            }
        }
        if (searchTagStateList.isNotEmpty()) {
            val commonSideMarginValue = dimensionResource(R.dimen.common_side_margin)
            // roundToInt turns the fractional animation value into whole pixels; for example,
            // -12.6 becomes -13.
            Box(modifier = Modifier.offset { IntOffset(0, offsetYTag.value.roundToInt()) }) {
                TagListContent(
                    searchTagList = searchTagStateList,
                    modifier = Modifier
                        .background(MangaBg_01_2)
                        .fillMaxWidth()
                        .padding(
                            start = commonSideMarginValue,
                            top = 16.dp,
                            end = commonSideMarginValue,
                            bottom = 6.dp
                        ),
                    onSearchTagClick = onSearchTagClick,
                    isClearable = isClearable,
                    spacing = commonSideMarginValue,
                    onClearTagSelections = onClearTagSelections,
                    showClearButton = showClearButton,
                    showTagList = showTagList,
                    onItemsImpression = { _, _ -> onTagImpression() },
                )
            }
        }
        // The footer exists only when a zero pass is present; its offset still animates even when
        // the footer is absent.
        if(zeroPass != null) {
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ){
                Box(modifier = Modifier.offset { IntOffset(0, offsetYFooter.value.roundToInt()) }) {
                    ZeroPassFooterLabel(zeroPass, onZeroPassClick)
                }
                // Reserves the footer tab height below the label, so the unshifted label sits just
                // above that area.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.footer_tab_height)))
            }
        }
    }
}

/** On pause: the tag list and footer are fully shown when the screen returns. */
internal suspend fun tagAndZeroPassFirst(offsetYTag: Animatable<Float, AnimationVector1D>, offsetYFooter: Animatable<Float, AnimationVector1D>) {
    // snapTo jumps straight to the target and cancels any animation still running on that
    // Animatable, so an unfinished slide cannot leave a layer half hidden.
    offsetYTag.snapTo(0F)
    offsetYFooter.snapTo(0F)
}

/** On resume: the scroll-driven hiding starts 200ms later. */
internal suspend fun tagAndZeroPassSecond(isScrollable: MutableState<Boolean>) {
    // The delay is cancellable; if the calling coroutine is cancelled first, the flag stays false
    // and scroll hiding stays off.
    delay(200)
    isScrollable.value = true
}
