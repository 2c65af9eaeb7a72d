/*
 * Renders the screen where a user shares a waiting product with friends to shorten its remaining
 * wait time. ShortenChargeScreen reads the view model's UI state, derives header values with
 * fallbacks, and passes them down through ShortenChargeView. ShortenChargeView switches between a
 * main view (countdown ring, description, friend list) and a search view; both page through
 * friends using the same list composable. User actions go back up as callbacks. Share
 * confirmations, results, errors and finishing travel as a queue of events in the UI state, and
 * each event is removed from the queue once it has been handled.
 */
package jp.quatenex.linemanga.android.feature_purchase.shortencharge

import kotlinx.coroutines.flow.update
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.FriendData
import jp.quatenex.linemanga.android.data.error.CommonErrorType
import jp.quatenex.linemanga.android.data.extensions.EMPTY
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_purchase.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.accentText
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonContent
import jp.quatenex.linemanga.android.ui_core.compose.colors.chartForeground
import jp.quatenex.linemanga.android.ui_core.compose.colors.cursorColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.placeholderText
import jp.quatenex.linemanga.android.ui_core.compose.colors.progressColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.screenBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.searchFieldBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.skeletonColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.subText
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

@Composable
fun ShareConfirmDialog(isAlreadyCharged: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val isVisible = remember { mutableStateOf(true) }

    val message = if (isAlreadyCharged) {
        stringResource(R.string.shorten_charge_popup_already_charged) + "\n" +
                stringResource(R.string.shorten_charge_popup_share_confirm)
    } else {
        stringResource(R.string.shorten_charge_popup_share_confirm)
    }

    DefaultDialog(
        isOpen = isVisible,
        message = message,
        negativeText = stringResource(R.string.cancel),
        positiveText = stringResource(R.string.lm_ok),
        onNegativeClick = onDismiss,
        onPositiveClick = onConfirm
    )
}

@Composable
fun ShortenChargeDescriptionItem(remainingCount: Int) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 22.dp)
    ) {
        val (text1Ref, text2Ref) = createRefs()

        LMText(
            text = stringResource(R.string.shorten_charge_description_1),
            modifier = Modifier.constrainAs(text1Ref) {
                top.linkTo(parent.top)
            },
            color = MangaText_07,
            fontSize = 13.dp.dpToSp(),
            lineHeight = 19.dp.dpToSp()
        )
        LMText(
            text = stringResource(R.string.shorten_charge_description_2, remainingCount),
            modifier = Modifier.constrainAs(text2Ref) {
                top.linkTo(text1Ref.bottom)
            },
            color = MangaText_07,
            fontSize = 13.dp.dpToSp(),
            lineHeight = 19.dp.dpToSp()
        )
    }
}

@Composable
fun ShortenChargeFriendItem(
    data: FriendData,
    remainingWaitTimeShorten: Int,
    isFirst: Boolean,
    onShareClick: (FriendData) -> Unit
) {
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
    ) {
        // Dividers go only above rows after the first, so no line appears between the list header
        // and the first friend.
        if (!isFirst) {
            MangaDivider()
        }
        Row(
            modifier = Modifier.padding(vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ShortenChargeUserIcon(data.imageUrl)
            Column(
                modifier = Modifier
                    .padding(start = 14.dp, end = 10.dp)
                    .weight(1f)
            ) {
                LMText(
                    text = data.name,
                    fontSize = 13.dp.dpToSp(),
                    lineHeight = 17.dp.dpToSp(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (data.isShared) {
                    LMText(
                        text = stringResource(R.string.shorten_charge_friend_already_send_list),
                        color = subText,
                        fontSize = 12.dp.dpToSp(),
                        lineHeight = 16.dp.dpToSp()
                    )
                } else if (remainingWaitTimeShorten >= 1 * 60 * 60) {
                    LMText(
                        text = stringResource(
                            R.string.shorten_charge_friend_shorten_time_2,
                            DateFormatUtils.formatDH(
                                LocalContext.current,
                                remainingWaitTimeShorten
                            )
                        ),
                        color = accentText,
                        fontSize = 12.dp.dpToSp(),
                        lineHeight = 16.dp.dpToSp()
                    )
                }
            }

            ShortenChargeFriendShareButton(data, onShareClick)
        }
    }
}

@Composable
fun ShortenChargeFriendList(
    listState: LazyListState,
    showHeaderItems: Boolean,
    headerSharedTimeShorten: Int,
    headerFriendShareMax: Int,
    currentPage: Int,
    isLoadNextPage: Boolean,
    friendItems: List<FriendData>,
    onLoadNextPage: () -> Unit,
    onSearchModeClicked: () -> Unit,
    onShareClicked: (FriendData) -> Unit,
) {
    LazyColumn(state = listState) {
        // Only the main view shows the description and the search entry row. The search view
        // passes false here, so its onSearchModeClicked is never reached.
        if (showHeaderItems) {
            item { ShortenChargeDescriptionItem(headerFriendShareMax) }
            item { ShortenChargeStartSearchItem(onSearchModeClicked) }
        }
        itemsIndexed(friendItems) { index, friend ->
            ShortenChargeFriendItem(friend, headerSharedTimeShorten, index == 0, onShareClicked)
        }
        if (isLoadNextPage) {
            // Reaching the end of the list requests the next page
            item {
                // The effect is keyed on currentPage, so it fires again only when the page number
                // changes or the item re-enters composition. While a page is loading and
                // currentPage stays the same, staying on screen does not send repeated requests.
                LaunchedEffect(currentPage) { onLoadNextPage() }
            }
        }
    }
}

@Composable
fun ShortenChargeFriendShareButton(data: FriendData, onShareClick: (FriendData) -> Unit) {
    val isEnable = !data.isShared
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = buttonBackground,
        contentColor = buttonContent,
        disabledBackgroundColor = Color(0xFFF1F1F1),
        disabledContentColor = Color(0xFFCDCDCD)
    )
    DebouncingButton(
        onClick = { onShareClick(data) },
        modifier = Modifier
            .width(86.dp)
            .height(35.dp),
        enabled = isEnable,
        elevation = null,
        shape = RoundedCornerShape(2.dp),
        colors = colors,
        contentPadding = PaddingValues(0.dp)
    ) {
        LMText(
            text = if (data.isShared) {
                stringResource(R.string.shorten_charge_friend_already_send)
            } else {
                stringResource(R.string.shorten_charge_friend_send)
            },
            fontSize = 11.dp.dpToSp(),
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun ShortenChargeHeader(
    title: String,
    onClickClose: () -> Unit,
    onClickHeader: (() -> Unit)? = null
) {
    ConstraintLayout(
        modifier = Modifier
            .debouncingOnClick({ onClickHeader?.invoke() }, false)
            .height(dimensionResource(R.dimen.simple_header_height))
            .fillMaxWidth()
    ) {
        val (closeRef, titleRef) = createRefs()
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(closeRef) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
                .noRippleOnClick(onClickClose)
        )
        LMText(
            text = title,
            modifier = Modifier.constrainAs(titleRef) {
                centerTo(parent)
            },
            color = MangaText_07,
            fontSize = 16.dp.dpToSp(),
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun ShortenChargeMainView(
    title: String,
    headerRemainingWaitTime: Int,
    headerRemainingPercent: Float,
    headerSharedTimeShorten: Int,
    headerFriendShareMax: Int,
    isNoFriend: Boolean,
    currentPage: Int,
    isLoadNextPage: Boolean,
    friendItems: List<FriendData>,
    isLoading: Boolean,
    onLoadNextPage: () -> Unit,
    onSearchModeClicked: () -> Unit,
    onShareClicked: (FriendData) -> Unit
) {
    // The list state is remembered here, so the scroll position survives recompositions of this
    // view. It is dropped when the view leaves composition, for example when switching into search
    // mode.
    val listState = rememberLazyListState()
    Column {
        shortenChargeRemainingTime(headerRemainingPercent, headerRemainingWaitTime, title)
        if (currentPage == 0 && isLoading) {
            ShortenChargeSkeleton()
        } else if (isNoFriend) {
            EmptyContent(
                body1 = stringResource(R.string.shorten_charge_no_friend),
            )
        } else {
            ShortenChargeFriendList(
                listState = listState,
                showHeaderItems = true,
                headerSharedTimeShorten = headerSharedTimeShorten,
                headerFriendShareMax = headerFriendShareMax,
                currentPage = currentPage,
                isLoadNextPage = isLoadNextPage,
                friendItems = friendItems,
                onLoadNextPage = onLoadNextPage,
                onSearchModeClicked = onSearchModeClicked,
                onShareClicked = onShareClicked,
            )
        }
    }
}

@Composable
fun ShortenChargePieChart(headerRemainingPercent: Float) {
    val chartColor = chartForeground
    val trackColor = MangaBg_01
    val strokeWidth = 8.dp

    Box(
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(40.dp)) {
            val strokePx = strokeWidth.toPx()
            // Each arc is inset by half the stroke width, so the stroke stays inside the canvas.
            // With an 8dp stroke on a 40dp canvas, the arc's box is 32dp square, offset 4dp from
            // the top-left.
            val arcTopLeft = Offset(strokePx / 2, strokePx / 2)
            val arcSize = Size(size.width - strokePx, size.height - strokePx)
            drawArc(
                color = trackColor,
                startAngle = -90f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = arcTopLeft,
                size = arcSize,
                style = Stroke(strokePx)
            )
            drawArc(
                color = chartColor,
                startAngle = -90f,
                sweepAngle = 360f * headerRemainingPercent,
                useCenter = false,
                topLeft = arcTopLeft,
                size = arcSize,
                style = Stroke(strokePx)
            )
        }
        if (headerRemainingPercent == 0f) {
            LMText(
                text = stringResource(R.string.shorten_charge_free),
                color = buttonContent,
                fontSize = 18.dp.dpToSp(),
                fontWeight = FontWeight.Bold,
                lineHeight = 23.dp.dpToSp()
            )
        }
    }
}

@Composable
fun shortenChargeRemainingTime(
    headerRemainingPercent: Float,
    headerRemainingWaitTime: Int,
    title: String
) {
    Column(
        modifier = Modifier.background(color = MangaBg_01),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(30.dp))
        ShortenChargePieChart(headerRemainingPercent)
        Spacer(modifier = Modifier.height(8.dp))
        LMText(
            text = title,
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin)),
            color = MangaText_07,
            fontSize = 16.dp.dpToSp(),
            fontWeight = FontWeight.Bold,
            lineHeight = 21.dp.dpToSp(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(2.dp))
        LMText(
            text = if (headerRemainingWaitTime <= 0) {
                stringResource(R.string.shorten_charge_charge_finish)
            } else {
                stringResource(
                    R.string.shorten_charge_charge_remaining,
                    DateFormatUtils.formatCountDownTime(
                        LocalContext.current,
                        headerRemainingWaitTime
                    )
                )
            },
            color = subText,
            fontSize = 13.dp.dpToSp(),
            lineHeight = 17.dp.dpToSp()
        )
        Spacer(modifier = Modifier.height(30.dp))
        MangaDivider()
    }

}

@Composable
fun ShortenChargeScreen(
    viewModel: ShortenChargeViewModel2,
    onShareSuccess: (String) -> Unit,
    onShareFailure: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onFinish: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(ShortenChargeUiState())
    val product = uiState.product
    val title = product?.name ?: String.EMPTY
    val headerRemainingWaitTime = product?.waitingLeftSecond ?: 0
    val headerRemainingPercent = uiState.remainingProgress
    val headerSharedTimeShorten = product?.friendShareShortenedTime ?: 0
    val headerFriendShareMax = product?.friendShareMax ?: 0

    ShortenChargeView(
        title = title,
        headerRemainingWaitTime = headerRemainingWaitTime,
        headerRemainingPercent = headerRemainingPercent,
        headerSharedTimeShorten = headerSharedTimeShorten,
        headerFriendShareMax = headerFriendShareMax,
        isNoFriend = uiState.isNoFriend,
        currentPage = uiState.currentPage,
        isLoadNextPage = uiState.hasNext,
        friendItems = uiState.friends,
        isInSearchMode = uiState.isInSearchMode,
        searchText = uiState.searchText,
        isLoading = uiState.isLoading,
        onLoadNextPage = { ShortenChargeActionFunction(viewModel, 0).invoke() },
        onSearchTextChanged = { viewModel.startSearch(it) },
        onSearchModeClicked = {
            ShortenChargeActionFunction(viewModel, 1).invoke()
        },
        onShareClicked = { friend ->
            viewModel.mutableUiState.update {
                // Queuing a ConfirmShare event, instead of calling the view model directly, makes
                // the confirmation dialog part of the state. update performs the read-modify-write
                // on the state flow, so an event appended elsewhere at the same moment is not
                // lost.
                it.copy(events = it.events + ShortenChargeUiEvent.ConfirmShare(friend.mid, friend.isShared))
            }
        },
        onBackClicked = { viewModel.onBackPressed() }
    )

    // Only the head of the event queue is handled on each pass. Every branch ends by removing its
    // event, and that state change lets the next queued event show on a later recomposition. The
    // dialog branch is the exception: it keeps its event until the user confirms or dismisses.
    val event = uiState.events.firstOrNull()
    if (event != null) {
        when (event) {
            is ShortenChargeUiEvent.ConfirmShare -> ShareConfirmDialog(
                isAlreadyCharged = event.isAlreadyCharged,
                onConfirm = {
                    ShortenChargeShareAction(viewModel, event).invoke()
                    viewModel.removeEvent(event)
                },
                onDismiss = { viewModel.removeEvent(event) }
            )

            is ShortenChargeUiEvent.Error -> {
                // Error, failure, success and finish events run their callbacks during composition
                // and are removed in the same pass. Each one is therefore acted on once the
                // removal reaches the state.
                onError(event.error)
                viewModel.removeEvent(event)
            }

            is ShortenChargeUiEvent.ShareFailedError -> {
                val msg = when (event.type) {
                    // param is formatted into the limit message and falls back to 0 when it is
                    // null. Error types without a matching branch get the default error text.
                    CommonErrorType.FRIEND_SHARE_REACH_MAX -> stringResource(
                        R.string.shorten_charge_popup_share_limitation,
                        (event.param ?: 0)
                    )

                    CommonErrorType.FRIEND_SHARE_CANNOT_SEND_MESSAGE -> stringResource(
                        R.string.shorten_charge_popup_can_not_share_message_internal_api_error
                    )

                    CommonErrorType.FRIEND_SHARE_PRODUCT_NOT_FOUND ->
                        stringResource(R.string.shorten_charge_popup_can_not_find_share_product)

                    CommonErrorType.FRIEND_SHARE_FUNCTION_DISABLED -> stringResource(
                        R.string.shorten_charge_popup_share_function_is_disabled_for_requested_product
                    )

                    CommonErrorType.FRIEND_SHARE_ALREADY_SHARED ->
                        stringResource(R.string.shorten_charge_popup_this_product_has_already_shared_to_target_friend)

                    CommonErrorType.FRIEND_SHARE_CANNOT_SHORTEN_TIME ->
                        stringResource(R.string.error_send_message_from_line)

                    else -> stringResource(R.string.error_default_message)
                }
                onShareFailure(msg)
                viewModel.removeEvent(event)
            }

            is ShortenChargeUiEvent.ShareFinished -> {
                // After a success, the product is reloaded so the ring and countdown reflect the
                // shortened time. The friend is marked shared so that row's button becomes
                // disabled. This happens before the event is dropped from the queue.
                onShareSuccess(stringResource(R.string.send_message_from_line))
                viewModel.reloadProduct()
                viewModel.markFriendAsShared(event.mid)
                viewModel.removeEvent(event)
            }

            is ShortenChargeUiEvent.Finish -> {
                onFinish()
                viewModel.removeEvent(event)
            }
        }
    }

    val currentUiState = uiState
    // This loading overlay appears only for pages after the first. First-page loading is shown by
    // the skeleton inside ShortenChargeMainView.
    if (currentUiState.currentPage != 0 && currentUiState.isLoading) {
        LoadingContent()
    }
}

@Composable
fun ShortenChargeSearchHeader(
    searchText: String,
    onSearchFocused: () -> Unit,
    onSearchDone: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    isSearchFocused: Boolean,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focusManager = LocalFocusManager.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
            .background(searchFieldBackground, RoundedCornerShape(4.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(10.dp))
        Image(
            painter = painterResource(R.drawable.icon_search_18),
            contentDescription = null,
            colorFilter = ColorFilter.tint(subText)
        )
        Spacer(modifier = Modifier.width(4.dp))
        BasicTextField(
            value = searchText,
            onValueChange = onSearchTextChanged,
            modifier = Modifier
                .weight(1f)
                .onFocusChanged {
                    if (it.isFocused) {
                        onSearchFocused()
                    }
                },
            textStyle = TextStyle(
                color = MangaText_07,
                fontSize = 13.dp.dpToSp(),
                lineHeight = 17.dp.dpToSp()
            ),
            keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {
                if (searchText.isNotEmpty()) {
                    focusManager.clearFocus()
                    onSearchDone()
                }
            }),
            singleLine = true,
            maxLines = 1,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(cursorColor),
            decorationBox = { innerTextField ->
                Box {
                    // The placeholder and the inner field share one Box. The placeholder is drawn
                    // first, so the cursor and typed text appear on top of it.
                    if (searchText.isEmpty()) {
                        LMText(
                            text = stringResource(R.string.search_share_friend),
                            color = placeholderText,
                            fontSize = 13.dp.dpToSp()
                        )
                    }
                    innerTextField()
                }
            }
        )
        Spacer(modifier = Modifier.width(10.dp))
    }

    // Losing focus outside the field also closes the keyboard
    if (!isSearchFocused) {
        // This runs on every composition while the flag is false, not just once. As long as
        // isSearchFocused stays false, focus is cleared again and onSearchDone is called again,
        // which hides the keyboard in ShortenChargeSearchView.
        focusManager.clearFocus()
        onSearchDone()
    }
}

@Composable
fun ShortenChargeSearchView(
    headerSharedTimeShorten: Int,
    headerFriendShareMax: Int,
    isNoFriend: Boolean,
    currentPage: Int,
    isLoadNextPage: Boolean,
    friendItems: List<FriendData>,
    searchText: String,
    onLoadNextPage: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onShareClicked: (FriendData) -> Unit
) {
    val listState = rememberLazyListState()
    var isSearchFocused by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier
            .noRippleOnClick {
                isSearchFocused = false
            }
    ) {
        Spacer(modifier = Modifier.height(4.dp))
        ShortenChargeSearchHeader(
            searchText = searchText,
            onSearchFocused = {
                isSearchFocused = true
            },
            onSearchDone = {
                keyboardController?.hide()
            },
            onSearchTextChanged = onSearchTextChanged,
            isSearchFocused = isSearchFocused
        )

        // An empty result counts as "no friends" only when no further page is expected. With an
        // empty list and hasNext true, the list renders just the trailing load item, which
        // requests the next page instead.
        if (isNoFriend || (!isLoadNextPage && friendItems.isEmpty())) {
            EmptyContent(
                body1 = stringResource(R.string.shorten_charge_no_friend),
            )
        } else {
            ShortenChargeFriendList(
                listState = listState,
                showHeaderItems = false,
                headerSharedTimeShorten = headerSharedTimeShorten,
                headerFriendShareMax = headerFriendShareMax,
                currentPage = currentPage,
                isLoadNextPage = isLoadNextPage,
                friendItems = friendItems,
                onLoadNextPage = onLoadNextPage,
                onSearchModeClicked = {},
                onShareClicked = onShareClicked,
            )
        }
    }
}

@Composable
fun ShortenChargeSkeleton() {
    LazyColumn {
        items(count = 12) {
            ShortenChargeSkeletonItem(isFirst = it == 0)
        }
    }
}

@Composable
fun ShortenChargeSkeletonItem(isFirst: Boolean = false) {
    Column(
        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.common_side_margin))
    ) {
        if (!isFirst) {
            MangaDivider()
        }
        Row(
            modifier = Modifier.padding(vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(45.dp)
                    .background(
                        skeletonColor,
                        shape = RoundedCornerShape(22.5.dp)
                    )
            )
            Column(
                modifier = Modifier
                    .padding(start = 14.dp, end = 10.dp)
                    .weight(1f)
            ) {
                Box(
                    modifier = Modifier
                        .width(64.dp)
                        .height(17.dp)
                        .background(
                            color = skeletonColor,
                        )
                )
                Spacer(modifier = Modifier.height(2.dp))
                Box(
                    modifier = Modifier
                        .width(80.dp)
                        .height(16.dp)
                        .background(
                            color = skeletonColor,
                        )
                )
            }
            Box(
                modifier = Modifier
                    .width(86.dp)
                    .height(35.dp)
                    .background(color = skeletonColor, shape = RoundedCornerShape(2.dp))
            )
        }
    }
}

@Composable
fun ShortenChargeStartSearchItem(onClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(bottom = 4.dp)
            .fillMaxWidth()
            .height(36.dp)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
            .background(searchFieldBackground, RoundedCornerShape(4.dp))
            .debouncingOnClick({ onClicked() }, true),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(10.dp))
        Image(
            painter = painterResource(R.drawable.icon_search_18),
            contentDescription = null,
            colorFilter = ColorFilter.tint(subText)
        )
        Spacer(modifier = Modifier.width(4.dp))
        LMText(
            text = stringResource(R.string.search_share_friend), modifier = Modifier.weight(1f),
            color = placeholderText, fontSize = 13.dp.dpToSp(), fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.width(10.dp))
    }
}

@Composable
fun ShortenChargeUserIcon(imageUrl: String?) {
    var loading by remember(imageUrl) { mutableStateOf(true) }
    Box(
        modifier = Modifier
            .size(45.dp)
            .clip(RoundedCornerShape(22.5.dp))
    ) {
        if (!imageUrl.isNullOrEmpty()) {
            NetworkImage(
                url = imageUrl + "/large",
                modifier = Modifier.size(45.dp),
                placeholderRes = R.drawable.shorten_charge_user_icon_placeholder,
                onState = {
                    loading = false
                },
            )
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .width(30.dp)
                        .height(30.dp),
                    color = progressColor
                )
            }
        } else {
            Image(
                painter = painterResource(R.drawable.shorten_charge_user_icon_placeholder),
                contentDescription = null,
                modifier = Modifier.size(45.dp)
            )
        }
    }
}

@Composable
fun ShortenChargeView(
    title: String,
    headerRemainingWaitTime: Int,
    headerRemainingPercent: Float,
    headerSharedTimeShorten: Int,
    headerFriendShareMax: Int,
    isNoFriend: Boolean,
    currentPage: Int,
    isLoadNextPage: Boolean,
    friendItems: List<FriendData>,
    isInSearchMode: Boolean,
    searchText: String,
    isLoading: Boolean,
    onLoadNextPage: () -> Unit,
    onSearchTextChanged: (String) -> Unit,
    onSearchModeClicked: () -> Unit,
    onShareClicked: (FriendData) -> Unit,
    onBackClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = screenBackground)
    ) {
        ShortenChargeHeader(
            title = stringResource(R.string.shorten_charge_friend_header),
            onClickClose = onBackClicked,
            onClickHeader = null
        )
        if (isInSearchMode) {
            // The arguments are passed by position, so their order must match the parameter order
            // of ShortenChargeSearchView. Several of them share the Int or Boolean type, so a swap
            // would still compile.
            ShortenChargeSearchView(
                headerSharedTimeShorten,
                headerFriendShareMax,
                isNoFriend,
                currentPage,
                isLoadNextPage,
                friendItems,
                searchText,
                onLoadNextPage,
                onSearchTextChanged,
                onShareClicked,
            )
        } else {
            ShortenChargeMainView(
                title = title,
                headerRemainingWaitTime = headerRemainingWaitTime,
                headerRemainingPercent = headerRemainingPercent,
                headerSharedTimeShorten = headerSharedTimeShorten,
                headerFriendShareMax = headerFriendShareMax,
                isNoFriend = isNoFriend,
                currentPage = currentPage,
                isLoadNextPage = isLoadNextPage,
                friendItems = friendItems,
                isLoading = isLoading,
                onLoadNextPage = onLoadNextPage,
                onSearchModeClicked = onSearchModeClicked,
                onShareClicked = onShareClicked,
            )
        }
    }
}
