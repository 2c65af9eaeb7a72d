/*
 * Shows a product preview in a modal bottom sheet that opens by itself, and overlays guides on it
 * based on how far the reader has scrolled. DallaRaScreen owns the sheet state, the list scroll
 * state and a derived overlay state, and passes them to DallaRaContent as lambdas so the children
 * read them only where needed. The scroll position chooses between a bottom scroll hint and a
 * continue-reading button. A thumbnail bar fades in at the top once the first item has scrolled
 * away. Closing goes through the sheet: once it has been expanded, hiding it ends the screen
 * through onClose.
 */
package jp.quatenex.linemanga.android.feature_viewer

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.data.recommend_popup.PreviewedBook
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerProduct
import jp.quatenex.linemanga.android.feature_viewer.component.BottomScrollHint
import jp.quatenex.linemanga.android.feature_viewer.component.DallaRaContentList
import jp.quatenex.linemanga.android.feature_viewer.component.thumbnailSection
import jp.quatenex.linemanga.android.data.recommend_popup.RecommendPopupViewerImage
import jp.quatenex.linemanga.android.ui_core.compose.colors.DividerColor
import jp.quatenex.linemanga.android.ui_core.compose.component.ObserveLifecycleEvent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

@OptIn(
    ExperimentalMaterialApi::class,
    ExperimentalComposeUiApi::class
)
@Composable
fun DallaRaScreen(
    model: DallaRaViewModel,
    onClose: () -> Unit,
    showSystemBar: () -> Unit,
    onClickContinueRead: (String, RecommendPopupViewerProduct, PreviewedBook, Map<String, String>) -> Unit,
    onClickProductThumbnail: (String, Int) -> Unit,
    getScreenSource: () -> Unit
) {
    // Starts from an empty UiState, so the sheet composes before the model emits anything.
    val readerModelState by model.uiState.collectAsStateWithLifecycle(DallaRaViewModel.UiState())
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Stays false until the opening show() has finished. Until then, the initial Hidden value does
    // not close the screen, and sheet gestures and back-to-hide stay off.
    var sheetHasExpandedOnce by remember { mutableStateOf(false) }
    // Returning true accepts every change, and any move to Hidden also calls showSystemBar.
    // skipHalfExpanded makes the sheet move straight between Hidden and Expanded.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                showSystemBar()
            }
            true
        },
        skipHalfExpanded = true
    )
    var showScrollHint by remember { mutableStateOf(true) }
    // Runs each time the sheet settles on a new value. Reaching Hidden after the first expansion
    // ends the screen.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.Hidden && sheetHasExpandedOnce) {
            onClose()
        }
    }
    val dradeDexHeight = dimensionResource(id = R.dimen.recommend_previewer_end_guide_height)
    val dradeDexPaddingBottom = dimensionResource(id = R.dimen.recommend_previewer_end_guide_padding_bottom)
    // The free space, in pixels, that must remain below the last item before the end counts as
    // reached. For example, with a viewport end of 2000px and a last item at offset 1500 with size
    // 300, the gap is 200px. A guideHeight of 180px would count as reaching the end, but 240px
    // would not.
    val guideHeight = (dradeDexPaddingBottom + dradeDexHeight).dpToPx()
    val readingOverlayState = remember {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // The end is reached once the last item leaves room for the end guide below it.
            val reachedEnd = lastItem != null &&
                lastItem.index == layoutInfo.totalItemsCount - 1 &&
                layoutInfo.viewportEndOffset - (lastItem.offset + lastItem.size) >= guideHeight
            // The continue-reading guide takes priority over the scroll hint. With neither, null
            // means no overlay.
            when {
                reachedEnd -> OverlayState.SHOW_CONTINUE_READING_GUIDE
                showScrollHint -> OverlayState.SHOW_SCROLL_GUIDE
                else -> null
            }
        }
    }
    // Once the end has been reached, the hint is turned off for good. Scrolling back up then gives
    // no overlay, not the scroll hint.
    LaunchedEffect(readingOverlayState.value) {
        if (readingOverlayState.value == OverlayState.SHOW_CONTINUE_READING_GUIDE) {
            showScrollHint = false
        }
    }
    // Remembered once so children get a stable callback. It animates the sheet away and then calls
    // showSystemBar, and the resulting Hidden value makes the effect above call onClose.
    val closeSheet: () -> Unit = remember {
        {
            coroutineScope.launch {
                sheetState.hide()
                showSystemBar()
            }
        }
    }
    // The screen consists only of the sheet, with empty content behind the scrim. Gestures work
    // only while the sheet is expanded after its first showing. The continue-read handler forwards
    // the click only when a previewed book exists, but it calls onClose in either case.
    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetGesturesEnabled = sheetState.currentValue == ModalBottomSheetValue.Expanded && sheetHasExpandedOnce,
        sheetContent = {
            // Nothing is laid out until the model holds the product.
            readerModelState.product?.let { product ->
                DallaRaContent(
                    modifier = Modifier,
                    listState = listState,
                    overlayState = { readingOverlayState.value },
                    images = readerModelState.images,
                    product = product,
                    recommendType = { readerModelState.recommendType },
                    previewedBook = readerModelState.previewedBook,
                    logContext = readerModelState.logContext.orEmpty(),
                    onClose = closeSheet,
                    onClickContinueRead = {
                        readerModelState.previewedBook?.let { book ->
                            onClickContinueRead(
                                readerModelState.recommendType,
                                product,
                                book,
                                readerModelState.logContext.orEmpty()
                            )
                        }
                        onClose()
                    },
                    onClickProductThumbnail = onClickProductThumbnail
                )
            }
        },
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        scrimColor = Color.Black.copy(alpha = 0.8f),
        content = {}
    )

    // Swallows touches until the sheet has been shown and fully expanded.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pointerInteropFilter(
                onTouchEvent = {
                    !sheetHasExpandedOnce || sheetState.currentValue != ModalBottomSheetValue.Expanded
                }
            )
    )

    // Before the first expansion completes, back closes the screen directly. Afterwards it hides
    // the sheet and leaves the closing to the Hidden effect.
    BackHandler {
        if (sheetHasExpandedOnce) {
            closeSheet()
        } else {
            onClose()
        }
    }

    // Runs once. show() suspends until the sheet is expanded, and only then is the flag set, which
    // enables gestures, touches and close-on-hide.
    LaunchedEffect(Unit) {
        sheetState.show()
        sheetHasExpandedOnce = true
    }
    ObserveLifecycleEvent { event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // Asks the caller for the screen source on each ON_RESUME event received.
            getScreenSource()
        }
    }
}

/**
 * Lays out the sheet body: a header, a divider and the list in a column, with three overlays
 * stacked over them in the Box. Overlay state and recommend type arrive as lambdas so they are
 * read where they are used.
 */
@Composable
fun DallaRaContent(
    modifier: Modifier,
    listState: LazyListState,
    overlayState: () -> OverlayState?,
    images: List<RecommendPopupViewerImage>,
    recommendType: () -> String,
    product: RecommendPopupViewerProduct,
    previewedBook: PreviewedBook?,
    onClose: () -> Unit,
    onClickContinueRead: () -> Unit,
    onClickProductThumbnail: (String, Int) -> Unit,
    logContext: Map<String, String>
) {
    // Used both as the header height and as the thumbnail bar's top padding, so the bar appears
    // just below the header.
    val headerHeight = 56.dp
    // True once the first list item has scrolled out of view. Because it is derived, readers
    // update only when this value flips.
    val showTopGuide = remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    // Records whether the continue-reading button has been shown at least once.
    val guideState = remember { mutableStateOf(false) }
    // Takes 92% of the available height.
    Box(modifier = modifier.fillMaxHeight(0.92f)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // zIndex 99 draws the header above its column siblings wherever they overlap.
            DallaRaHeader(
                modifier = Modifier
                    .height(headerHeight)
                    .fillMaxWidth()
                    .zIndex(99f),
                title = stringResource(id = R.string.recommend_for_you_title),
                onCloseButtonClick = onClose
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(0.5.dp)
                    .background(DividerColor)
            )
            // The sheet previews a single product, so a thumbnail tap always reports position 0.
            DallaRaContentList(
                modifier = Modifier.fillMaxSize(),
                listState = listState,
                imageList = images,
                recommendPopupViewerProduct = product,
                recommendType = recommendType(),
                previewedBook = previewedBook,
                onClickContinueRead = { onClickContinueRead() },
                onClickProductThumbnail = { productId -> onClickProductThumbnail(productId, 0) },
                logContext = logContext
            )
        }
        // The hint is always laid out. Its visibility is decided at draw time.
        BottomScrollHint(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .drawWithContent {
                    // The state is read in the draw phase, so switching the hint on or off only
                    // triggers a redraw, not a recomposition or a new layout.
                    if (overlayState() == OverlayState.SHOW_SCROLL_GUIDE) {
                        drawContent()
                    }
                }
        )
        // Reports true along with the clicked product id. Here the flag is dropped and position 0
        // is passed on.
        ScrollBottomTopThumbnailAnimate(
            modifier = Modifier.align(Alignment.TopCenter),
            visible = { showTopGuide.value },
            topPadding = { headerHeight },
            product = { product },
            onClickThumbnail = { _, productId ->
                onClickProductThumbnail(productId, 0)
            }
        )
        // The bottom padding matches the end-guide padding counted in guideHeight. The button
        // therefore sits in the gap the list must leave below its last item.
        ContinueReadingFloatingButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    bottom = dimensionResource(id = R.dimen.recommend_previewer_end_guide_padding_bottom)
                ),
            visible = { overlayState() == OverlayState.SHOW_CONTINUE_READING_GUIDE },
            onClick = { onClickContinueRead() },
            onShown = {
                if (!guideState.value) {
                    // Written only on the first showing, so later showings cause no further state
                    // writes.
                    guideState.value = true
                }
            }
        )
    }
}

/**
 * Fades a thumbnail bar in and out over 150ms each way. The padding and product lambdas are read
 * only inside the animated content.
 */
@Composable
fun ScrollBottomTopThumbnailAnimate(
    modifier: Modifier,
    visible: () -> Boolean,
    topPadding: () -> Dp,
    product: () -> RecommendPopupViewerProduct,
    onClickThumbnail: (Boolean, String) -> Unit
) {
    AnimatedVisibility(
        visible = visible.invoke(),
        enter = fadeIn(
            animationSpec = tween(durationMillis = 150)
        ),
        exit = fadeOut(
            animationSpec = tween(durationMillis = 150)
        ),
        content = {
            Column(
                modifier = modifier
            ) {
                // Pushes the bar down by the header height so it starts below the header.
                Spacer(modifier = Modifier.height(topPadding()))
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(0.5.dp)
                        .background(DividerColor)
                )
                // The thumbnail shown here sits at the top of the scrolled list.
                thumbnailSection(
                    modifier = Modifier,
                    product = product(),
                    onClickProductThumbnail = { clicked ->
                        onClickThumbnail(true, clicked.landingProductId)
                    }
                )
            }
        }
    )
}

/**
 * Shows the continue-reading button when visible returns true and reports each time it appears.
 */
@Composable
fun ContinueReadingFloatingButton(
    modifier: Modifier,
    visible: () -> Boolean,
    onClick: () -> Unit,
    onShown: () -> Unit
) {
    // snapshotFlow emits only when the value changes. Combined with the filter, onShown runs once
    // per change from hidden to shown, including an initial true. The effect restarts if a
    // different visible lambda is passed in.
    LaunchedEffect(visible) {
        snapshotFlow { visible.invoke() }
            .filter { it }
            .collect {
                onShown()
            }
    }
    // Enters by sliding up over 200ms from one full button height below its final place, and exits
    // with a 100ms fade.
    AnimatedVisibility(
        modifier = modifier,
        visible = visible.invoke(),
        enter = slideInVertically(
            animationSpec = tween(durationMillis = 200, easing = LinearOutSlowInEasing),
            initialOffsetY = { it }
        ),
        exit = fadeOut(
            animationSpec = tween(durationMillis = 100)
        )
    ) {
        ContinuouslyReadButton(
            text = stringResource(id = R.string.continuous_reading_button_text),
            onClickReadMoreButton = { onClick() }
        )
    }
}
