/*
 * Shows the notice a user gets when one of their posts was reported, with the report reason, fixed
 * notice lines, an optional contact link and a delete button. MyPostNotificationScreen reads the
 * view model's UI state, turns it into plain values and passes them with callbacks to stateless
 * composables below it. A delete tap goes to model.deletePost, and results come back as queued
 * events in the state. The screen handles the first queued event by calling the matching host
 * callback and then asking the model to remove it.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun MyPostNotificationScreen(
    model: MyPostNotificationViewModel = viewModel(),
    onContactLinkClick: () -> Unit,
    onDeleteComplete: () -> Unit,
    onBackButtonClick: () -> Unit,
    onError: (t: Throwable) -> Unit,
) {
    // Until the state flow emits, a default MyPostNotificationUiState is used, so the first frame
    // shows the layout with no report data.
    val state = model.uiState.collectAsStateWithLifecycle(MyPostNotificationUiState())
    // With no user report loaded, the reason falls back to empty text and isQueryForm to false,
    // which hides the inquiry block.
    val reportReason = state.value.userReport?.reportReason.orEmpty()
    val isQueryForm = state.value.userReport?.isQueryForm ?: false

    MyPostNotificationView(
        reportReason = reportReason,
        isQueryForm = isQueryForm,
        onBackButtonClick = onBackButtonClick,
        onContactLinkClick = onContactLinkClick,
        onDeleteClick = model::deletePost,
    )

    // Only the head of the event list is looked at in each composition. An event stays first until
    // removeEvent takes it out, so each branch must call it or its callback would fire again on
    // every recomposition.
    state.value.events.firstOrNull()?.let { event ->
        when (event) {
            // DeleteComplete has no payload, while Error carries the throwable that is handed to
            // onError before the event is dropped.
            MyPostNotificationUiEvent.DeleteComplete -> {
                onDeleteComplete()
                model.removeEvent(event)
            }
            is MyPostNotificationUiEvent.Error -> {
                onError(event.throwable)
                model.removeEvent(event)
            }
        }
    }
}

/**
 * Stacks the header above the scrollable content, and the header's back action goes straight to
 * onBackButtonClick.
 */
@Composable
private fun MyPostNotificationView(
    reportReason: String,
    isQueryForm: Boolean,
    onBackButtonClick: () -> Unit,
    onContactLinkClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SimpleHeader(title = stringResource(id = R.string.post_delete_notification), onBackClick = onBackButtonClick)
        MyPostNotificationContent(
            reportReason = reportReason,
            onContactLinkClick = onContactLinkClick,
            onDeleteClick = onDeleteClick,
            isQueryForm = isQueryForm
        )
    }
}

/**
 * Lays out, from top to bottom: the lead text, the reason box, the notice bullets, the inquiry
 * line if enabled, and the delete button. Each is separated by dimension-resource gaps.
 */
@Composable
internal fun MyPostNotificationContent(
    reportReason: String,
    isQueryForm: Boolean,
    onContactLinkClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // Background is applied before padding so the fill also covers the side margins.
    // verticalScroll comes last so the whole padded column scrolls when its content is taller than
    // the screen.
    Column(
        modifier = Modifier
            .background(MangaBg_01)
            .padding(
                horizontal = dimensionResource(id = R.dimen.common_side_margin),
            )
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.comment_notification_top_margin)))
        LMText(
            text = stringResource(R.string.post_delete_text01),
            color = MangaText_04,
            fontSize = dimensionResource(R.dimen.my_post_notification_text_size).dpToSp(),
            lineHeight = dimensionResource(R.dimen.my_post_notification_text_line_height_2).dpToSp(),
            letterSpacing = (-0.002).em,
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.comment_notification_vertical_gap_1)))
        MyPostNotificationReason(text = reportReason)
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.comment_notification_vertical_gap_2)))
        MyPostNotificationNotice()
        // The inquiry line and the gap above it appear together only for query-form reports;
        // otherwise a single gap_2 separates the notices from the button.
        if (isQueryForm) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.comment_notification_vertical_gap_2)))
            MyPostNotificationInquiry(onContactLinkClick = onContactLinkClick)
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.comment_notification_vertical_gap_2)))
        MyPostNotificationButton(onClick = onDeleteClick)
        // スクロールエリアの下段余白
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.common_side_margin)))
    }
}

/**
 * Draws a heading in a fixed-height strip, followed by a bordered box with the reason text.
 */
@Composable
private fun MyPostNotificationReason(
    text: String,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The fixed height keeps the heading strip the same size whatever the font scale, and the
        // top padding positions the heading text inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.my_post_notification_heading_height)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LMText(
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.my_post_notification_heading_text_top_padding)
                ),
                text = stringResource(R.string.post_delete_reason),
                color = MangaText_07,
                fontSize = dimensionResource(id = R.dimen.my_post_notification_heading_text_size).dpToSp(),
                fontWeight = FontWeight.Bold,
            )

        }
        // The border comes before padding, so it traces the outer edge and the text is inset by
        // the inner padding. defaultMinSize keeps a short or empty reason at the base height,
        // while longer text makes the box grow.
        Column(
            modifier = Modifier
                .background(MangaBg_01)
                .fillMaxWidth()
                .defaultMinSize(minHeight = dimensionResource(R.dimen.my_post_notification_reason_base_height))
                .border(0.5.dp, MangaLine_07)
                .padding(
                    horizontal = dimensionResource(R.dimen.my_post_notification_reason_inner_padding_horizontal),
                    vertical = dimensionResource(R.dimen.my_post_notification_reason_inner_padding_vertical),
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            LMText(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                color = MangaText_07,
                fontSize = dimensionResource(id = R.dimen.my_post_notification_reason_text_size).dpToSp(),
                lineHeight = dimensionResource(R.dimen.my_post_notification_text_line_height).dpToSp(),
            )
        }
    }
}

@Composable
private fun MyPostNotificationInquiry(
    onContactLinkClick: () -> Unit,
) {
    // The text is built in three parts, and only the middle one is underlined and tagged "link".
    // Pushing the annotation before withStyle and popping it right after limits the tagged range
    // to exactly the underlined part; without pop, the trailing text would also count as the link.
    val annotatedText = buildAnnotatedString {
        append(stringResource(id = R.string.post_delete_inquiry_1))
        pushStringAnnotation(tag = "link", annotation = "inquiry")
        withStyle(style = SpanStyle(textDecoration = TextDecoration.Underline)) {
            append(stringResource(id = R.string.post_delete_inquiry_2))
        }
        pop()
        append(stringResource(id = R.string.post_delete_inquiry_3))
    }
    ClickableText(
        text = annotatedText,
        style = TextStyle(
            color = MangaText_02,
            fontSize = dimensionResource(R.dimen.my_post_notification_text_size).dpToSp(),
        ),
        onClick = { offset ->
            // Only the annotated link part opens the contact page
            annotatedText.getStringAnnotations(tag = "link", start = offset, end = offset)
                .firstOrNull()?.let {
                    // The annotation's value is never read, so any "link" annotation at the tapped
                    // offset triggers the callback.
                    onContactLinkClick()
                }
        }
    )
}

/**
 * A flat delete button: every elevation state is 0dp, and the disabled background matches the
 * enabled one, so it looks the same in every state.
 */
@Composable
private fun MyPostNotificationButton(
    onClick: () -> Unit,
) {
    // A 2dp corner radius gives the button only slightly rounded corners.
    val shape = RoundedCornerShape(2.dp)
    val elevation = ButtonDefaults.elevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        hoveredElevation = 0.dp,
        focusedElevation = 0.dp,
        disabledElevation = 0.dp,
    )
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = MangaBg_09,
        disabledBackgroundColor = MangaBg_09,
    )
    // The height comes from a dimension resource, and the button fills the content width inside
    // the side margins.
    DebouncingButton(
        modifier = Modifier
            .height(dimensionResource(R.dimen.comment_notification_delete_button_height))
            .fillMaxWidth(),
        onClick = onClick,
        elevation = elevation,
        shape = shape,
        colors = colors,
    ) {
        LMText(
            text = stringResource(R.string.delete),
            color = MangaText_01,
            fontSize = dimensionResource(R.dimen.my_post_notification_text_size).dpToSp(),
        )
    }

}

/**
 * Three fixed notice strings are shown as bullet rows, with 6dp between rows.
 */
@Composable
private fun MyPostNotificationNotice() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        MyPostNotificationNoticeRow(stringResource(R.string.post_delete_text02))
        MyPostNotificationNoticeRow(stringResource(R.string.post_delete_text03))
        MyPostNotificationNoticeRow(stringResource(R.string.post_delete_text04))
    }

}

@Composable
private fun MyPostNotificationNoticeRow(
    text: String,
) {
    // One color is shared by the bullet and its text, so they always match.
    val fontColor = MangaText_04
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The bullet box is 2dp square with 5dp on each side, taking 12dp of width before the
        // text. Its 8dp top padding lines it up with the first text line. A ring of radius 1dp
        // with a 1dp stroke spans 0.5dp to 1.5dp from the center, so it is 3dp across and reaches
        // 0.5dp past the box on every side.
        Canvas(
            modifier = Modifier
                .padding(
                    start = 5.dp,
                    top = 8.dp,
                    end = 5.dp,
                    bottom = 6.dp,
                )
                .size(2.dp),
            onDraw = {
                drawCircle(
                    fontColor,
                    style = Stroke(width = 1.dp.toPx()),
                    radius = 1.dp.toPx(),
                )
            }
        )
        // fillMaxWidth takes the rest of the row after the bullet, so long notices wrap beside the
        // bullet and not under it.
        LMText(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            lineHeight = dimensionResource(R.dimen.my_post_notification_text_line_height).dpToSp(),
            style = TextStyle(
                color = fontColor,
                fontSize = dimensionResource(id = R.dimen.my_post_notification_text_size).dpToSp(),
                lineHeight = dimensionResource(R.dimen.my_post_notification_text_line_height).dpToSp(),
            ),
        )
    }
}
