/*
 * Builds the review-writing screen in Compose and connects it to a ReviewInputViewModel.
 * ReviewInputScreen collects the view model's state and shows ReviewInputContent only once both
 * the rating and the body are present. It also handles the event at the head of the state's event
 * list. ReviewInputContent is stateless apart from its scroll position: it shows a fixed header
 * above a scrolling form with a star bar, a bordered text field and a length counter, and it
 * reports every edit upward through callbacks. ReviewInputHeader lays out cancel, title and done
 * in a ConstraintLayout, and only done depends on whether posting is allowed.
 */
package jp.quatenex.linemanga.android.feature_user_post

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.network.Error
import jp.quatenex.linemanga.android.ui_core.compose.colors.accentColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.backgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.borderColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.secondaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBar
import androidx.compose.runtime.collectAsState
import app.review.input.ReviewInputStateCallback
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.extensions.getGraphemeCount
import kotlinx.coroutines.launch
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * Holds no copy of the rating or body: every edit goes out through a callback, and the field only
 * shows new text when the caller passes the updated reviewBody back in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReviewInputContent(
    rating: Float,
    reviewBody: String,
    canPostReview: Boolean,
    onRatingChange: (Float) -> Unit,
    onClickCancel: () -> Unit,
    onPost: () -> Unit,
    onReviewBodyChange: (String) -> Unit,
) {
    // One scroll state is shared by the scrolling form and the header's scroll-to-top action, and
    // remember keeps the position across recompositions.
    val scrollState = rememberScrollState()
    // animateScrollTo is a suspend function and a click handler is not, so the action launches it
    // in a scope tied to this composition.
    val coroutineScope = rememberCoroutineScope()
    // Tapping the header scrolls the form back to the top.
    val scrollToTopAction: () -> Unit = {
        coroutineScope.launch {
            scrollState.animateScrollTo(0)
        }
    }
    // The header is placed outside the scrolling column, so it stays fixed while the form below it
    // scrolls.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // canPostReview is passed only as the done button's enabled flag, so cancel and header
        // taps work in every state.
        ReviewInputHeader(
            enabled = canPostReview,
            onHeaderClick = scrollToTopAction,
            onClickCancel = onClickCancel,
            onDone = onPost,
        )
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .background(backgroundColor())
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Uses the extra-large star dimensions and the big on/off star images. A new rating is
            // forwarded as a Float, and the stars only change once the caller supplies that rating
            // back.
            RatingBar(
                rating = rating,
                width = dimensionResource(R.dimen.rating_star_extra_large_width),
                height = dimensionResource(R.dimen.rating_star_extra_large_height),
                painterOff = painterResource(R.drawable.icon_star_big_off),
                painterOn = painterResource(R.drawable.icon_star_big_on),
                modifier = Modifier.padding(vertical = dimensionResource(R.dimen.review_input_rating_margin)),
                onRatingChange = { onRatingChange(it) },
            )

            // One margin value serves as the box's outer horizontal inset, the inner horizontal
            // padding and the top and bottom spacer heights, so the spacing inside the border
            // matches the screen's side margin.
            val sideMargin = dimensionResource(R.dimen.common_side_margin)
            // The border comes after the padding in the modifier chain, so the 2dp frame is inset
            // from the screen edges by sideMargin.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = sideMargin)
                    .border(2.dp, borderColor()),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(
                        modifier = Modifier
                            .height(sideMargin)
                            .fillMaxWidth()
                    )
                    // The field height comes from a dimension resource, so the bordered box keeps
                    // the same size however long the body gets.
                    BasicTextField(
                        value = reviewBody,
                        onValueChange = { onReviewBodyChange(it) },
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.review_input_edit_text_height))
                            .padding(horizontal = sideMargin),
                        textStyle = LocalTextStyle.current.copy(
                            color = primaryTextColor(),
                            fontSize = dpToSp(dimensionResource(R.dimen.review_input_edit_text_size))
                        ),
                        keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = true),
                        cursorBrush = SolidColor(MaterialTheme.colors.primary),
                        decorationBox = { innerTextField ->
                            TextFieldDefaults.TextFieldDecorationBox(
                                value = reviewBody,
                                innerTextField = {
                                    Box(modifier = Modifier.fillMaxWidth()) {
                                        // A decorationBox must call innerTextField exactly once.
                                        // The full-width Box around it lets the editable area span
                                        // the frame.
                                        innerTextField()
                                    }
                                },
                                enabled = true,
                                singleLine = false,
                                visualTransformation = VisualTransformation.None,
                                interactionSource = remember { MutableInteractionSource() },
                                placeholder = {
                                    LMText(
                                        text = stringResource(R.string.review_input_hint),
                                        modifier = Modifier,
                                        color = secondaryTextColor(),
                                        fontSize = dpToSp(dimensionResource(R.dimen.review_input_edit_text_size)),
                                    )
                                },
                                colors = TextFieldDefaults.textFieldColors(
                                    textColor = primaryTextColor(),
                                    backgroundColor = backgroundColor(),
                                    cursorColor = MaterialTheme.colors.primary,
                                ),
                                contentPadding = PaddingValues(0.dp),
                            )
                        },
                    )
                    Spacer(
                        modifier = Modifier
                            .height(10.dp)
                            .fillMaxWidth()
                    )
                    // Shows the body's grapheme count against 200. For example, a three-grapheme
                    // body passes the arguments 3 and 200 to the comment_length format string. The
                    // count is recomputed on every recomposition from the current reviewBody.
                    LMText(
                        text = stringResource(
                            R.string.comment_length,
                            reviewBody.getGraphemeCount(),
                            200
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = sideMargin),
                        color = secondaryTextColor(),
                        fontSize = dpToSp(dimensionResource(R.dimen.review_input_count_text_size)),
                        textAlign = TextAlign.End,
                    )
                    // This bottom spacer mirrors the top one, so the counter sits one side margin
                    // above the border.
                    Spacer(
                        modifier = Modifier
                            .height(sideMargin)
                            .fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Taps anywhere on the bar go to onHeaderClick, and the cancel and done texts have their own
 * debounced click handlers. Only done can be disabled.
 */
@Composable
fun ReviewInputHeader(
    enabled: Boolean,
    onHeaderClick: () -> Unit,
    onClickCancel: () -> Unit,
    onDone: () -> Unit,
) {
    // The header height and title size come from the ui_core module's resources, while the button
    // text size comes from this module's R.
    val headerHeight = dimensionResource(jp.quatenex.linemanga.android.ui_core.R.dimen.simple_header_height)
    val headerTextSize = dimensionResource(R.dimen.header_button_text_size)
    ConstraintLayout(
        modifier = Modifier
            .debouncingOnClick(onClick = { onHeaderClick() }, enabled = true)
            .height(headerHeight)
            .fillMaxWidth()
    ) {
        // Four references tie each child to the parent: cancel to the start edge, done to the end
        // edge, the title across the full width and the divider to the bottom.
        val (back, title, doneButton, divider) = createRefs()
        val sideMargin = dimensionResource(R.dimen.common_side_margin)
        LMText(
            text = stringResource(R.string.cancel),
            modifier = Modifier
                .debouncingOnClick(onClick = { onClickCancel() }, enabled = true)
                .constrainAs(back) {
                    centerVerticallyTo(parent)
                    start.linkTo(
                        anchor = parent.start,
                        margin = sideMargin
                    )
                },
            color = buttonTextColor(),
            fontSize = dpToSp(headerTextSize),
        )
        // Linking the title's start and end to the parent centers it on the whole bar, regardless
        // of how wide the side buttons are.
        LMText(
            text = stringResource(R.string.create_review),
            modifier = Modifier.constrainAs(title) {
                centerVerticallyTo(parent)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = primaryTextColor(),
            fontSize = dpToSp(dimensionResource(jp.quatenex.linemanga.android.ui_core.R.dimen.header_title_text_size)),
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Bold,
        )
        // Done is both disabled and drawn in the secondary color when enabled is false, and in the
        // accent color otherwise.
        LMText(
            text = stringResource(R.string.done),
            modifier = Modifier
                .constrainAs(doneButton) {
                    end.linkTo(
                        anchor = parent.end,
                        margin = sideMargin
                    )
                    centerVerticallyTo(parent)
                }
                .debouncingOnClick(onClick = { onDone() }, enabled = enabled),
            color = if (enabled) accentColor() else secondaryTextColor(),
            fontSize = dpToSp(headerTextSize),
            textAlign = TextAlign.Center,
        )
        // Only the bottom edge is constrained, which pins the divider to the bottom of the header.
        MangaDivider(
            modifier = Modifier.constrainAs(divider) {
                bottom.linkTo(parent.bottom)
            }
        )
    }
}

/**
 * Turns the view model's state into the form and hands each pending event to the matching
 * caller-supplied callback. Events are handled one at a time, always the first in the list.
 * Removing that event changes the state, which recomposes the screen and brings the next event
 * forward.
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
    onShowValidationError: (Int) -> Unit,
) {
    // The state flow starts from a default ReviewInputUiState.
    val uiState by viewModel.state.collectAsState()
    val rating = uiState.rating
    val reviewBody = uiState.reviewBody

    // The dialog flag is remembered at screen level so DefaultDialog can read and change it across
    // recompositions.
    val showDialog = remember { mutableStateOf(false) }

    // Until both the rating and the body are non-null, no form is drawn, and only the loading
    // content or event handling can appear.
    if (rating != null && reviewBody != null) {
        ReviewInputContent(
            rating = rating,
            reviewBody = reviewBody,
            canPostReview = uiState.canPostReview,
            onRatingChange = ReviewInputStateCallback(viewModel, 0),
            onClickCancel = onClickCancel,
            onPost = ReviewPostAction(viewModel),
            onReviewBodyChange = ReviewInputStateCallback(viewModel, 1),
        )
    }
    // Most branches call their callback and remove the event directly during composition. The two
    // dialog branches instead keep their event at the head until the dialog's negative button
    // removes it, so any later events wait until then.
    uiState.events.firstOrNull()?.let {
        when (it) {
            ReviewInputUiEvent.BookIdNotFound -> {
                onErrorBookIdNotFound()
                viewModel.removeEvent(it)
            }

            ReviewInputUiEvent.ShowPostDenied -> {
                // The flag is set to true on every recomposition while this event is first, so the
                // dialog is reopened for as long as the event stays queued.
                showDialog.value = true
                // The negative click removes the event. The positive click only calls
                // onErrorShowPostDenied and leaves the event in the list.
                DefaultDialog(
                    isOpen = showDialog,
                    message = stringResource(R.string.post_denied_message),
                    positiveText = stringResource(R.string.lm_ok),
                    onNegativeClick = {
                        viewModel.removeEvent(it)
                    },
                    onPositiveClick = {
                        onErrorShowPostDenied()
                    },
                )
            }

            ReviewInputUiEvent.NicknameIsEmpty -> {
                openNicknameSetting("")
                viewModel.removeEvent(it)
            }

            // Both validation events pass a string resource id rather than text, leaving the
            // caller to resolve and show the message.
            ReviewInputUiEvent.ErrorInvalidBody -> {
                onShowValidationError(R.string.error_comment_too_short)
                viewModel.removeEvent(it)
            }

            ReviewInputUiEvent.ErrorInvalidRating -> {
                onShowValidationError(R.string.error_no_stars)
                viewModel.removeEvent(it)
            }
            ReviewInputUiEvent.ErrorPostReview -> {
                onErrorPostReview()
                viewModel.removeEvent(it)
            }
            is ReviewInputUiEvent.ReviewCompleted -> {
                // The event's valuation string is passed through unchanged before the event is
                // removed.
                onReviewCompleted(it.valuation)
                viewModel.removeEvent(it)
            }
            is ReviewInputUiEvent.ShowRequestError -> {
                onRequestError(it.throwable)
                viewModel.removeEvent(it)
            }

            is ReviewInputUiEvent.ErrorPostReviewNickname -> {
                // Both remembered states live only while this branch stays composed. The pair's
                // initial value is overwritten below before the dialog reads it.
                val showNicknameDialog = remember { mutableStateOf(false) }
                val nicknameError = remember {
                    mutableStateOf(Pair(Error("", ""), ""))
                }
                // The pair is refreshed from the current event on each recomposition, so the
                // dialog always shows that event's error and nickname.
                nicknameError.value = it.error to it.nickName
                showNicknameDialog.value = true
                // The dialog message is the error's message. The positive button opens nickname
                // settings with the event's nickname without removing the event, and the negative
                // button removes it.
                DefaultDialog(
                    isOpen = showNicknameDialog,
                    message = nicknameError.value.first.message,
                    negativeText = stringResource(R.string.cancel),
                    positiveText = stringResource(R.string.setting),
                    onNegativeClick = {
                        viewModel.removeEvent(it)
                    },
                    onPositiveClick = {
                        openNicknameSetting(nicknameError.value.second)
                    },
                )
            }

            is ReviewInputUiEvent.ErrorLoadMyInfo -> {
                onErrorLoadMyInfo(it.throwable)
                viewModel.removeEvent(it)
            }

            is ReviewInputUiEvent.ErrorLoadReviewDetail -> {
                onErrorLoadReviewDetail(it.throwable)
                viewModel.removeEvent(it)
            }
        }
    }
    // The loading content is emitted whenever isLoading is true, whether or not the form or an
    // event dialog is also showing.
    if (uiState.isLoading) {
        LoadingContent()
    }
}
