/*
 * Builds the screen for writing a review: a header with cancel, title and done, a star rating bar,
 * and a body field capped at 200 code points with a live counter. ReviewInputScreen collects the
 * view model's uiState and shows the content only once both rating and reviewBody are non-null.
 * Each edit is written straight into viewModel.mutableUiState, and canPostReview is recomputed
 * through validateReview on every change. Queued events in uiState.events are handled one at a
 * time from the head of the list, and the loading overlay is emitted last whenever isLoading is
 * set.
 */
package jp.quatenex.linemanga.android.feature_compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.feature_compose.ReviewInputViewModel.ReviewValidation
import jp.quatenex.linemanga.android.ui_core.compose.colors.accentColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.borderColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.headerButtonColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.inputBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.screenBackgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.subTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBar
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithInitial
import jp.quatenex.linemanga.android.ui_core.compose.ext.simpleClickable
import jp.quatenex.linemanga.android.ui_core.compose.ext.toTextUnit
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import jp.quatenex.linemanga.android.ui_core.R as CoreR

/**
 * Holds no state of its own: rating and body come in as parameters and every change goes out
 * through the callbacks, so the shown values only change when the caller passes new ones back in.
 */
@Composable
fun ReviewInputContent(
    rating: Float,
    reviewBody: String,
    canPostReview: Boolean,
    onRatingChanged: (Float) -> Unit,
    onClickCancel: () -> Unit,
    onPostReview: () -> Unit,
    onReviewBodyChanged: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // The scroll state is shared by the header's scroll-to-top action and the scrolling body
        // column below; the coroutine scope is needed because animateScrollTo is a suspend
        // function.
        val scrollState = rememberScrollState()
        val coroutineScope = rememberCoroutineScope()

        ReviewInputHeader(
            canPostReview = canPostReview,
            onScrollToTop = { coroutineScope.launch { scrollState.animateScrollTo(0) } },
            onClickCancel = onClickCancel,
            onClickDone = onPostReview
        )

        Column(
            modifier = Modifier
                .background(screenBackgroundColor())
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A new star value is only reported through onRatingChanged; the bar shows it once the
            // caller passes the updated rating back in.
            RatingBar(
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.review_input_rating_margin)),
                rating = rating,
                width = dimensionResource(R.dimen.rating_star_extra_large_width),
                height = dimensionResource(R.dimen.rating_star_extra_large_height),
                painterOff = painterResource(R.drawable.icon_star_big_off),
                painterOn = painterResource(R.drawable.icon_star_big_on),
                onRatingChange = onRatingChanged
            )

            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                // Two references are used: edit for the text field and count for the length
                // counter laid over its bottom-end corner.
                val (edit, count) = createRefs()

                val commonSideMargin = dimensionResource(R.dimen.common_side_margin)
                val countMargin = dimensionResource(R.dimen.review_input_edit_text_num_margin)
                // The field is controlled by reviewBody, so any trimming the caller does in
                // onReviewBodyChanged shows up in the field at once.
                OutlinedTextField(
                    value = reviewBody,
                    onValueChange = onReviewBodyChanged,
                    modifier = Modifier
                        .constrainAs(edit) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start, commonSideMargin)
                            end.linkTo(parent.end, commonSideMargin)
                            // fillToConstraints stretches the field between the two side margins
                            // instead of sizing it to its content.
                            width = Dimension.fillToConstraints
                        }
                        .height(dimensionResource(R.dimen.review_input_edit_height)),
                    textStyle = LocalTextStyle.current.copy(fontSize = dimensionResource(R.dimen.review_input_edit_text_size).toTextUnit()),
                    placeholder = { Text(text = stringResource(R.string.review_input_hint)) },
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = primaryTextColor(),
                        backgroundColor = inputBackgroundColor(),
                        focusedBorderColor = borderColor(),
                        unfocusedBorderColor = borderColor(),
                    ),
                    shape = RectangleShape
                )

                // Counts code points, not chars, so a surrogate pair counts as one. For example,
                // "a" followed by an emoji has length 3 but a count of 2, which matches the
                // 200-code-point cap applied in ReviewInputScreen.
                val codePointCount = reviewBody.codePointCount(0, reviewBody.length)
                // The format gets the current count and a fixed maximum of 200, the same limit the
                // screen enforces when trimming.
                val commentLength =
                    stringResource(R.string.comment_length, codePointCount, 200)
                Text(
                    text = commentLength,
                    modifier = Modifier.constrainAs(count) {
                        // Both links point at the field's own edges, inset by countMargin, so the
                        // counter sits inside the field's bottom-end corner.
                        end.linkTo(edit.end, countMargin)
                        bottom.linkTo(edit.bottom, countMargin)
                    },
                    color = subTextColor(),
                    fontSize = dimensionResource(R.dimen.review_input_count_text_size).toTextUnit()
                )
            }
        }
    }
}

/**
 * The whole header bar is clickable and triggers onScrollToTop, while the cancel and done texts
 * carry their own click modifiers.
 */
@Composable
fun ReviewInputHeader(
    canPostReview: Boolean,
    onScrollToTop: () -> Unit,
    onClickCancel: () -> Unit,
    onClickDone: () -> Unit,
) {
    val margin = dimensionResource(R.dimen.common_side_margin)
    val buttonTextSize = dimensionResource(R.dimen.header_button_text_size)

    ConstraintLayout(
        modifier = Modifier
            .simpleClickable(true) { onScrollToTop() }
            .height(dimensionResource(id = CoreR.dimen.simple_header_height))
            .fillMaxWidth()
    ) {
        val (cancel, title, done, divider) = createRefs()

        Text(
            text = stringResource(id = R.string.cancel),
            modifier = Modifier.simpleClickable(true) { onClickCancel() }.constrainAs(cancel) {
                centerVerticallyTo(parent)
                start.linkTo(parent.start, margin)
            },
            color = headerButtonColor(),
            fontSize = buttonTextSize.toTextUnit()
        )
        Text(
            text = stringResource(id = R.string.create_review),
            modifier = Modifier.constrainAs(title) {
                centerVerticallyTo(parent)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = primaryTextColor(),
            fontSize = dimensionResource(CoreR.dimen.header_title_text_size).toTextUnit(),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // The done text uses the accent colour when posting is allowed and the sub-text colour
        // otherwise.
        val doneColor = if (canPostReview) accentColor() else subTextColor()
        Text(
            text = stringResource(id = R.string.done),
            modifier = Modifier.constrainAs(done) {
                centerVerticallyTo(parent)
                end.linkTo(parent.end, margin)
            }.simpleClickable(canPostReview) { onClickDone() },
            color = doneColor,
            fontSize = buttonTextSize.toTextUnit(),
            textAlign = TextAlign.Center
        )

        // The divider is pinned to the bottom edge of the header.
        MangaDivider(
            modifier = Modifier.constrainAs(divider) {
                bottom.linkTo(parent.bottom)
            }
        )
    }
}

/**
 * Wires the view model to the stateless content. It turns text and rating edits into state
 * updates, and turns queued events into host callbacks or dialogs.
 */
@Composable
fun ReviewInputScreen(
    viewModel: ReviewInputViewModel,
    onClickCancel: () -> Unit,
    onErrorBookIdNotFound: () -> Unit,
    onErrorShowPostDenied: () -> Unit,
    openNicknameSetting: (String) -> Unit,
    onErrorPostReview: () -> Unit,
    onErrorLoadMyInfo: (Throwable) -> Unit,
    onErrorLoadReviewDetail: (Throwable) -> Unit,
    onReviewCompleted: (String) -> Unit,
    onRequestError: (Throwable) -> Unit,
    onShowValidationError: (Int) -> Unit
) {
    // ReviewInputUiState() is shown until the flow first emits; in that state nothing is drawn
    // unless rating and reviewBody are non-null.
    val uiState by viewModel.uiState.collectAsStateWithInitial(ReviewInputUiState())
    // This remembered flag is passed as isOpen to the post-denied dialog.
    val showPostDeniedDialog = remember { mutableStateOf(false) }
    // The content appears only after both rating and reviewBody are loaded; before that, only
    // events and the loading overlay can show.
    uiState.rating?.let { rating ->
        uiState.reviewBody?.let { reviewBody ->
            ReviewInputContent(
                rating = rating,
                reviewBody = reviewBody,
                canPostReview = uiState.canPostReview,
                onRatingChanged = { newRating ->
                    viewModel.mutableUiState.update {
                        // canPostReview is recomputed from the new rating and the current body.
                        // The !! relies on the body being non-null, which holds because the
                        // content is composed only when reviewBody is set.
                        it.copy(
                            rating = newRating,
                            canPostReview = viewModel.validateReview(newRating, viewModel.mutableUiState.value.reviewBody!!) == ReviewValidation.Valid
                        )
                    }
                },
                onClickCancel = onClickCancel,
                onReviewBodyChanged = { newBody ->
                    val codePointCount = newBody.codePointCount(0, newBody.length)
                    val remaining = 200 - codePointCount
                    // Keeps at most 200 code points of the input
                    val trimmedBody = if (remaining < 0) {
                        // Example: input of 203 code points gives remaining = -3, so
                        // offsetByCodePoints(0, 200) finds the char index just after the 200th
                        // code point. The cut then never splits a surrogate pair; if those 200
                        // code points include 5 emoji, the cut is at index 205.
                        newBody.subSequence(0, newBody.offsetByCodePoints(0, codePointCount + remaining)).toString()
                    } else {
                        // Input of up to 200 code points is kept unchanged.
                        newBody
                    }
                    viewModel.mutableUiState.update {
                        // The trimmed body is what gets stored, so the field drops anything beyond
                        // the limit on the next composition.
                        it.copy(
                            reviewBody = trimmedBody,
                            canPostReview = viewModel.validateReview(viewModel.mutableUiState.value.rating!!, trimmedBody) == ReviewValidation.Valid
                        )
                    }
                },
                onPostReview = {
                    val currentUiState = viewModel.mutableUiState.value
                    if (currentUiState.canPostReview) {
                        // When the current state allows posting, the request goes to the view
                        // model.
                        viewModel.postReview()
                    } else {
                        // Otherwise validation runs again on the current rating and body, only to
                        // decide which error to report.
                        val validationType = viewModel.validateReview(
                            reviewStarValue = currentUiState.rating!!,
                            reviewBody = currentUiState.reviewBody!!
                        )

                        // Only the two invalid results map to an event; any other result,
                        // including Valid, yields null and nothing is queued.
                        val event = when (validationType) {
                            ReviewValidation.InvalidRating -> ReviewInputUiEvent.ErrorInvalidRating
                            ReviewValidation.InvalidBody -> ReviewInputUiEvent.ErrorInvalidBody
                            else -> null
                        }

                        // The error is added to the end of the events list, so it appears only
                        // after any earlier events have been removed.
                        event?.let {
                            viewModel.mutableUiState.update { state ->
                                state.copy(events = state.events + it)
                            }
                        }
                    }
                }
            )
        }
    }


    // Only the first event is handled in each composition. Removing it through removeEvent changes
    // uiState, and the recomposition that follows handles the next event.
    uiState.events.firstOrNull()?.let { event ->
        when (event) {
            ReviewInputUiEvent.ShowPostDenied -> {
                // The flag is set to true on every composition while this event is first in the
                // list; the event is removed only when the dialog is dismissed.
                showPostDeniedDialog.value = true
                val description = stringResource(R.string.post_denied_message)
                val positive = stringResource(R.string.ok)
                DefaultDialog(
                    isOpen = showPostDeniedDialog,
                    message = description,
                    positiveText = positive,
                    onPositiveClick = onErrorShowPostDenied,
                    onDismiss = { viewModel.removeEvent(event) },
                )
            }
            ReviewInputUiEvent.BookIdNotFound -> {
                onErrorBookIdNotFound()
                viewModel.removeEvent(event)
            }
            ReviewInputUiEvent.NicknameIsEmpty -> {
                // An empty nickname is passed to open the nickname setting for this event.
                openNicknameSetting("")
                viewModel.removeEvent(event)
            }
            is ReviewInputUiEvent.ErrorPostReviewNickname -> {
                // The flag and the pair are remembered for as long as this branch stays in
                // composition.
                val showNicknameDialog = remember { mutableStateOf(false) }
                val nicknameState = remember { mutableStateOf(Pair(jp.quatenex.linemanga.android.data.network.Error("", ""), "")) }
                // The initial pair is replaced here before the dialog reads it. The message then
                // comes from the event's error, and the setting button opens with the event's
                // nickname.
                nicknameState.value = Pair(event.error, event.nickName)
                showNicknameDialog.value = true
                DefaultDialog(
                    isOpen = showNicknameDialog,
                    message = nicknameState.value.first.message,
                    positiveText = stringResource(id = R.string.setting),
                    onDismiss = { viewModel.removeEvent(event) },
                    onPositiveClick = { openNicknameSetting(nicknameState.value.second) },
                    negativeText = stringResource(id = R.string.cancel)
                )
            }
            ReviewInputUiEvent.ErrorInvalidRating -> {
                // The host receives a string resource id, not a resolved message.
                onShowValidationError(R.string.error_no_stars)
                viewModel.removeEvent(event)
            }
            ReviewInputUiEvent.ErrorInvalidBody -> {
                // Both validation errors are removed right after the host is told, so each one is
                // shown once per queued event.
                onShowValidationError(R.string.error_comment_too_short)
                viewModel.removeEvent(event)
            }
            ReviewInputUiEvent.ErrorPostReview -> {
                onErrorPostReview()
                viewModel.removeEvent(event)
            }
            is ReviewInputUiEvent.ErrorLoadMyInfo -> {
                onErrorLoadMyInfo(event.throwable)
                viewModel.removeEvent(event)
            }
            is ReviewInputUiEvent.ErrorLoadReviewDetail -> {
                onErrorLoadReviewDetail(event.throwable)
                viewModel.removeEvent(event)
            }
            is ReviewInputUiEvent.ReviewCompleted -> {
                // The host receives the event's valuation string on completion.
                onReviewCompleted(event.valuation)
                viewModel.removeEvent(event)
            }
            is ReviewInputUiEvent.ShowRequestError -> {
                // Request errors are handed to the host with their throwable before the event is
                // dropped.
                onRequestError(event.throwable)
                viewModel.removeEvent(event)
            }
            else -> {}
        }
    }

    // The loading overlay is emitted after the content and any dialog, whenever isLoading is true.
    if (uiState.isLoading) LoadingContent()
}
