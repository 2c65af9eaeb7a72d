/*
 * Draws a floating debug overlay that lists two streams of tracking log records, one per tab, over
 * a host window. The outer LogOverlayScreen collects both record flows and holds the selected tab
 * and the shared expand flag. It passes them down to a toolbar row (the inner LogOverlayScreen)
 * and to LogOverlayContent, which holds the tab row and a two-page pager. The drag icon and the
 * corner handle turn raw touch movement into changes of the given WindowManager.LayoutParams or
 * into size deltas. Applying those changes to the window is left to the onMoveView and
 * onSizeChange callbacks.
 */
package jp.quatenex.linemanga.android.logoverlay

import android.view.MotionEvent
import android.view.WindowManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Divider
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.tracking.LogRecord
import jp.quatenex.linemanga.android.tracking.TSLogRecord
import jp.quatenex.linemanga.android.tracking.TSLogRecordUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogRecord
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonLogRecordUtil
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_03
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows one TS record as white text. When collapsed, only the first line of the record's
 * toString() is shown, so a one-line record looks the same either way. A debounced tap toggles
 * this card's own state.
 */
@Composable
fun LogCard(msg: TSLogRecord, showExpanded: Boolean) {
    // The tap state lives only while this card stays in composition, so a card that a lazy list
    // disposes and later recreates can start collapsed again.
    val expandedState = remember { mutableStateOf(false) }
    // The card shows its full text while the shared showExpanded flag is on or this card
    // has been tapped. While showExpanded is on, every card shows its full text, whatever
    // its own tap state.
    val isExpanded = showExpanded || expandedState.value
    LMText(
        text = if (isExpanded) msg.toString() else msg.toString().lineSequence().first(),
        modifier = Modifier
            .debouncingOnClick({ expandedState.value = !expandedState.value }, true)
            .fillMaxWidth(),
        color = Color.White,
        fontSize = 15.sp,
    )
}

/**
 * Same rendering as the TSLogRecord overload, applied to a WebtoonLogRecord.
 */
@Composable
fun LogCard(msg: WebtoonLogRecord, showExpanded: Boolean) {
    val expandedState = remember { mutableStateOf(false) }
    // As in the other overload, the shared flag overrides this card's own tap state.
    val isExpanded = showExpanded || expandedState.value
    LMText(
        text = if (isExpanded) msg.toString() else msg.toString().lineSequence().first(),
        modifier = Modifier
            .debouncingOnClick({ expandedState.value = !expandedState.value }, true)
            .fillMaxWidth(),
        color = Color.White,
        fontSize = 15.sp,
    )
}

/**
 * A tab row above a HorizontalPager with one page per tab. Page 0 lists TS records, page 1 lists
 * Webtoon records, and any further page is blank. Selection flows both ways: tapping a tab reports
 * its index and scrolls the pager, and a swipe that settles on a new page reports that page, so
 * the caller's selectedTabIndex keeps the TabRow in step.
 */
@Composable
fun LogOverlayContent(
    selectedTabIndex: Int,
    tabs: List<String>,
    tsListState: LazyListState,
    webtoonListState: LazyListState,
    showExpanded: Boolean,
    scope: CoroutineScope,
    tsLogList: List<LogRecord>,
    webtoonLogList: List<LogRecord>,
    onTabSelected: (Int) -> Unit,
) {
    // initialPage is read only when the state is first created. After that, selectedTabIndex moves
    // the pager only through the tab onClick scroll.
    val pagerState = rememberPagerState(
        initialPage = selectedTabIndex,
        initialPageOffsetFraction = 0f,
        pageCount = { tabs.size },
    )

    // Runs on first composition, reporting the initial page, and again whenever the current page
    // changes. tabs.indexOf(tabs[i]) gives i when the titles are distinct. With a duplicate title
    // it gives the first match; for example, with tabs ["A", "A"], page 1 reports 0.
    LaunchedEffect(pagerState.currentPage) {
        onTabSelected(tabs.indexOf(tabs[pagerState.currentPage]))
    }
    // Keep each list scrolled to its newest entry
    LaunchedEffect(tsLogList) {
        // The guard avoids animateScrollToItem(-1) when the list is empty, for example right after
        // a clear. The effect restarts only when the new list differs from the old one by equals.
        if (tsLogList.isNotEmpty()) {
            // With reverseLayout the last index sits at the top end of the list. With 3 records
            // this targets index 2.
            tsListState.animateScrollToItem(tsLogList.size - 1)
        }
    }
    // Same scrolling rule as above, applied to the Webtoon list and its own list state.
    LaunchedEffect(webtoonLogList) {
        if (webtoonLogList.isNotEmpty()) {
            webtoonListState.animateScrollToItem(webtoonLogList.size - 1)
        }
    }

    // The highlight follows the caller's index rather than pagerState.currentPage, so it moves
    // only after onTabSelected updates the caller's state.
    TabRow(selectedTabIndex = selectedTabIndex,) {
        tabs.forEachIndexed { index, title ->
            val selected = selectedTabIndex == index
            Tab(
                selected = selected,
                onClick = {
                    onTabSelected(index)
                    scope.launch { pagerState.animateScrollToPage(index) }
                },
                text = { LMText(text = title) },
            )
        }
    }

    HorizontalPager(
        state = pagerState,
    ) { page ->
        when (page) {
            // reverseLayout = true puts item 0 at the bottom and stacks later items above it.
            0 -> LazyColumn(
                state = tsListState,
                reverseLayout = true,
                modifier = Modifier
                    .background(
                        Color.Transparent,
                    )
                    .padding(10.dp)
                    .fillMaxWidth(),
            ) {
                items(tsLogList) { record ->
                    Spacer(Modifier.height(4.dp))
                    // The cast assumes page 0 receives only TSLogRecord entries. Any other
                    // LogRecord type throws a ClassCastException here.
                    LogCard(record as TSLogRecord, showExpanded)
                    Spacer(Modifier.height(4.dp))
                    Divider(color = MangaLine_03, thickness = 1.dp)
                }
            }
            1 -> LazyColumn(
                state = webtoonListState,
                reverseLayout = true,
                modifier = Modifier
                    .background(
                        Color.Transparent,
                    )
                    .padding(10.dp)
                    .fillMaxWidth(),
            ) {
                items(webtoonLogList) { record ->
                    Spacer(Modifier.height(4.dp))
                    // As on page 0, any entry that is not a WebtoonLogRecord makes this cast
                    // throw.
                    LogCard(record as WebtoonLogRecord, showExpanded)
                    Spacer(Modifier.height(4.dp))
                    Divider(color = MangaLine_03, thickness = 1.dp)
                }
            }
            else -> {}
        }
    }
}

/**
 * The toolbar row with drag, clear, expand and close icons. Apart from the drag bookkeeping it
 * keeps no state: clear and close go straight to their callbacks, and the expand icon sends the
 * negation of the showExpanded value it was composed with.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LogOverlayScreen(
    selectedTabIndex: Int,
    layoutParams: WindowManager.LayoutParams,
    onClear: () -> Unit,
    onMoveView: () -> Unit,
    onClose: () -> Unit,
    showExpanded: Boolean,
    setExpandState: (Boolean) -> Unit,
) {
    // ACTION_DOWN fills these remembered values before any ACTION_MOVE reads them.
    var prevTouchX by remember { mutableStateOf(0f) }
    var prevTouchY by remember { mutableStateOf(0f) }
    // The window origin at touch down is kept so that each move is computed from a fixed start
    // instead of piling up small deltas.
    var startX by remember { mutableStateOf(0) }
    var startY by remember { mutableStateOf(0) }
    Row(
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .background(Color(0xFF8BCED0)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ts_log_overlay_drag),
            contentDescription = "Drag",
            modifier = Modifier
                .padding(5.dp)
                .size(45.dp)
                .pointerInteropFilter { event ->
                    // Drag the overlay window by moving its layout params
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            prevTouchX = event.rawX
                            prevTouchY = event.rawY
                            startX = layoutParams.x
                            startY = layoutParams.y
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // rawX and rawY are screen coordinates, so the window sliding under
                            // the finger does not skew the offset. For example, a window at x=100,
                            // touched at rawX=300 and dragged to rawX=340.7, gets x=140, since
                            // toInt truncates the fraction.
                            layoutParams.x = startX + (event.rawX - prevTouchX).toInt()
                            layoutParams.y = startY + (event.rawY - prevTouchY).toInt()
                            // The new x and y are only written into the params object. The window
                            // moves only as far as onMoveView applies them.
                            onMoveView()
                        }
                    }
                    // Returning true consumes every event, including ACTION_DOWN, which keeps the
                    // later ACTION_MOVE events coming to this filter.
                    true
                },
        )
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ts_log_overlay_delete),
            contentDescription = "Delete",
            modifier = Modifier
                .padding(5.dp)
                .size(45.dp)
                .debouncingOnClick({ onClear() }, true),
        )
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ts_log_overlay_expand),
            contentDescription = "Expand",
            modifier = Modifier
                .padding(5.dp)
                .size(45.dp)
                .debouncingOnClick({ setExpandState(!showExpanded) }, true),
        )
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ts_log_overlay_close),
            contentDescription = "Close",
            modifier = Modifier
                .padding(5.dp)
                .size(45.dp)
                .debouncingOnClick({ onClose() }, true),
        )
    }
}

/**
 * The entry composable. It owns the tab index, the expand flag, both list states and the coroutine
 * scope, collects both record flows, and places the toolbar, the content and a resize handle in a
 * translucent black ConstraintLayout.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LogOverlayScreen(
    layoutParams: WindowManager.LayoutParams,
    onClear: () -> Unit,
    onMoveView: () -> Unit,
    onClose: () -> Unit,
    onSizeChange: (Int, Int) -> Unit,
) {
    val selectedTabIndex = remember { mutableStateOf(0) }
    val showExpanded = remember { mutableStateOf(false) }
    // The order matters: index 0 maps to the TS page and index 1 to the Webtoon page in
    // LogOverlayContent.
    val tabs = listOf("TSLog", "WebtoonLog")
    // The list starts empty and is collected with the lifecycle, so the pages fill in as records
    // are emitted.
    val tsLogList by TSLogRecordUtil.logRecords.collectAsStateWithLifecycle(emptyList())
    val webtoonLogList by WebtoonLogRecordUtil.logRecords.collectAsStateWithLifecycle(emptyList())
    val tsListState = rememberLazyListState()
    val webtoonListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    var prevTouchX by remember { mutableStateOf(0f) }
    var prevTouchY by remember { mutableStateOf(0f) }

    ConstraintLayout(
        modifier = Modifier
            .background(Color(0xAA000000)),
    ) {
        // The content is pinned to the top-start corner and the handle to the bottom-end corner,
        // so the handle overlaps the content's lower right.
        val (content, dragHandle) = createRefs()
        Column(
            modifier = Modifier
                .constrainAs(content) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                }
                .background(Color.Transparent),
        ) {
            // On clear, the caller's onClear runs first. Both shared record lists are then set to
            // empty lists, which flow back through the collectors above and empty both pages.
            LogOverlayScreen(
                selectedTabIndex = selectedTabIndex.value,
                layoutParams = layoutParams,
                onClear = {
                    onClear()
                    TSLogRecordUtil.logRecords.value = emptyList()
                    WebtoonLogRecordUtil.logRecords.value = emptyList()
                },
                onMoveView = onMoveView,
                onClose = onClose,
                showExpanded = showExpanded.value,
                setExpandState = { showExpanded.value = it },
            )
            // The tab index is read and written here, so tab taps and page swipes both end in one
            // state value that recomposes both children.
            LogOverlayContent(selectedTabIndex = selectedTabIndex.value,
                tabs = tabs,
                tsListState = tsListState,
                webtoonListState = webtoonListState,
                showExpanded = showExpanded.value,
                scope = scope,
                tsLogList = tsLogList,
                webtoonLogList = webtoonLogList,
                onTabSelected = { selectedTabIndex.value = it },
            )
        }
        // A 20 dp square resize handle. It reports finger movement and leaves resizing to
        // onSizeChange.
        Box(
            modifier = Modifier
                .constrainAs(dragHandle) {
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .background(Color(0xFF8BCED0))
                .size(20.dp)
                .pointerInteropFilter { event ->
                    // Resize handle: report the movement delta since the last event
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            prevTouchX = event.rawX
                            prevTouchY = event.rawY
                        }
                        MotionEvent.ACTION_MOVE -> {
                            // The previous position is reset after each report, so the deltas are
                            // incremental and add up to the total drag. For example, a touch down
                            // at rawX=500 that moves to 510 and then to 525 reports 10 and then
                            // 15.
                            onSizeChange((event.rawX - prevTouchX).toInt(), (event.rawY - prevTouchY).toInt())
                            prevTouchX = event.rawX
                            prevTouchY = event.rawY
                        }
                    }
                    // Consuming every event keeps the move stream coming to this handle rather
                    // than to views beneath it.
                    true
                },
        )
    }
}
