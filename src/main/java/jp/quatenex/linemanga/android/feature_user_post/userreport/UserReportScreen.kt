/*
 * Renders the user report form and its reason picker from a view model's UI state and forwards
 * user actions back to that model. UserReportScreen collects the state and passes plain values and
 * callbacks down to the stateless UserReportView. UserReportView switches between the reason list
 * and the report form on isReasonListOpen, so one screen serves both steps. UserReportScreen also
 * takes one-shot events from the state's event list, calls the matching host callback, and then
 * hands each event back to consumeEvent. The lower composables only lay out the header, the reason
 * selector, the detail input with its character counter, and the send button.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.interaction.MutableInteractionSource
import jp.quatenex.linemanga.android.data.userreport.UserReportType
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_05
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.onSurfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The four callbacks let the host react to finished, failed, rejected or closed reports, so the
 * composable never navigates by itself.
 */
@Composable
fun UserReportScreen(
    model: UserReportViewModel2,
    onCommentLengthValidationError: () -> Unit,
    onError: (Throwable) -> Unit,
    onComplete: (Boolean) -> Unit,
    onFinish: () -> Unit,
) {
    // The empty UserReportUiState() is what the first frame renders before the flow delivers a
    // value, and collection follows the lifecycle of the host.
    val uiState by model.uiState.collectAsStateWithLifecycle(UserReportUiState())
    // Each callback is a bound reference wrapped in remember(model), so the same function object
    // is passed on every recomposition and is rebuilt only when a different model instance
    // arrives.
    UserReportView(
        reportType = uiState.reportType,
        isReasonListOpen = uiState.isReasonListOpen,
        targetCommentBody = uiState.targetCommentBody,
        reasonInputBody = uiState.reasonInputBody,
        reasonInputCount = uiState.reasonInputCount,
        reasons = uiState.reasons,
        selectedReason = uiState.selectedReason,
        isCommentRequired = uiState.isCommentRequired,
        canReport = uiState.canReport,
        onReasonSelectClick = remember(model) { model::onReasonSelectClick },
        onReasonItemClick = remember(model) { model::onReasonItemClick },
        onReasonInputBodyUpdate = remember(model) { model::onReasonInputBodyUpdate },
        onReportButtonClick = remember(model) { model::onReportButtonClick },
        onBackButtonClick = remember(model) { model::onBackButtonClick },
    )
    // The loading overlay is emitted in addition to the view, not in its place, so the form stays
    // composed and keeps its scroll and input state while a request runs.
    if (uiState.isLoading) {
        LoadingContent()
    }
    // Only the head of the event list is handled in a given composition. Any later events wait
    // until the state changes and the screen recomposes.
    uiState.events.firstOrNull()?.also { event ->
        when (event) {
            is UserReportEvent.ReportCompleted -> {
                // The host callback runs before consumeEvent in every branch, so the host sees the
                // event before the model is told to drop it.
                onComplete(event.isSuccess)
                model.consumeEvent(event)
            }
            is UserReportEvent.Error -> {
                onError(event.throwable)
                model.consumeEvent(event)
            }
            // CommentLengthValidationError and Finish carry no data, so they are matched by
            // identity rather than with is.
            UserReportEvent.CommentLengthValidationError -> {
                onCommentLengthValidationError()
                model.consumeEvent(event)
            }
            UserReportEvent.Finish -> {
                onFinish()
                model.consumeEvent(event)
            }
        }
    }
}

/**
 * Stateless: everything shown comes from the parameters, so previews or tests can drive it with
 * fixed values.
 */
@Composable
fun UserReportView(
    reportType: UserReportType,
    isReasonListOpen: Boolean,
    targetCommentBody: String,
    reasonInputBody: String,
    reasonInputCount: Int,
    reasons: List<UserReportReason>,
    selectedReason: UserReportReason?,
    isCommentRequired: Boolean,
    canReport: Boolean,
    onReasonSelectClick: () -> Unit,
    onReasonItemClick: (UserReportReason) -> Unit,
    onReasonInputBodyUpdate: (String) -> Unit,
    onReportButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // While the reason list is open its own title replaces the report title, so the header
        // always names the step currently on screen.
        val title = if (isReasonListOpen) {
            stringResource(R.string.user_report_reason_list_title)
        } else {
            // This when is an expression and covers only COMMENT and BOOK. Adding another report
            // type will not compile until it gets a title here.
            when (reportType) {
                UserReportType.COMMENT -> stringResource(R.string.comment_report_title)
                UserReportType.BOOK -> stringResource(R.string.user_report)
            }
        }
        // The back callback is shared by both steps, so the model decides whether back closes the
        // list or leaves the screen.
        SimpleHeader(
            title = title,
            onBackClick = onBackButtonClick,
        )
        // The list and the form are never shown together. Picking a reason goes through
        // onReasonItemClick, and the model is expected to flip isReasonListOpen.
        if (isReasonListOpen) {
            UserReportReasonListView(reasons, selectedReason, onReasonItemClick)
        } else {
            UserReportReportView(
                reportType = reportType,
                targetCommentBody = targetCommentBody,
                reasonInputBody = reasonInputBody,
                reasonInputCount = reasonInputCount,
                selectedReason = selectedReason,
                isCommentRequired = isCommentRequired,
                canReport = canReport,
                onReasonInputBodyUpdate = onReasonInputBodyUpdate,
                onReasonSelectClick = onReasonSelectClick,
                onReportButtonClick =  onReportButtonClick,
            )
        }
    }
}

/**
 * Shows every reason in order and marks the one equal to selectedReason. With a null selection
 * nothing is checked.
 */
@Composable
fun UserReportReasonListView(
    reasons: List<UserReportReason>,
    selectedReason: UserReportReason?,
    onReasonItemClick: (UserReportReason) -> Unit,
) {
    val listState = rememberLazyListState()
    // Computed once and compared against each index so the last row gets no divider. For three
    // reasons lastIndex is 2, so rows 0 and 1 show a divider and row 2 does not. An empty list
    // yields -1 and draws no rows at all.
    val lastIndex = reasons.lastIndex
    Column(
        modifier = Modifier
            .background(color = MangaBg_01_2)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(
            state = listState,
        ) {
            // Selection uses ==, so it depends on UserReportReason equality rather than on
            // position in the list.
            itemsIndexed(reasons) { index, item ->
                UserReportReasonListItem(
                    reason = item,
                    isSelected = item == selectedReason,
                    showDivider = index != lastIndex,
                    onClick = { onReasonItemClick(item) }
                )
            }
        }
    }
}

/**
 * One tappable row with the reason label and an optional check icon, followed by an inset divider
 * when showDivider is true.
 */
@Composable
fun UserReportReasonListItem(
    reason: UserReportReason,
    isSelected: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit
) {
    // The click modifier comes after the height and padding modifiers, so the whole padded row is
    // the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.user_report_reason_list_item_height))
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
            .debouncingOnClick(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the label take all remaining width, which pushes the check icon to the
        // end of the row.
        LMText(
            text = stringResource(reason.labelResId),
            modifier = Modifier.weight(1f),
            color = MangaText_07,
            fontSize = dimensionResource(R.dimen.user_report_reason_list_item_font_size).dpToSp(),
        )
        if (isSelected) {
            // The check icon is decorative, so it has a null contentDescription.
            Image(
                painter = painterResource(R.drawable.icon_check_22),
                contentDescription = null
            )
        }
    }
    // The divider uses the same horizontal side margin as the row, so it lines up with the label
    // text.
    if (showDivider) {
        MangaDivider(
            modifier = Modifier
                .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
                .fillMaxWidth()
        )
    }
}

/**
 * Report form: the target comment for comment reports, the required reason selector, the detail
 * input, an explanatory note for comment reports, and the send button.
 */
@Composable
fun UserReportReportView(
    reportType: UserReportType,
    targetCommentBody: String,
    reasonInputBody: String,
    reasonInputCount: Int,
    selectedReason: UserReportReason?,
    isCommentRequired: Boolean,
    canReport: Boolean,
    onReasonInputBodyUpdate: (String) -> Unit,
    onReasonSelectClick: () -> Unit,
    onReportButtonClick: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // Background is applied before padding, so the fill reaches under the side margins.
    // verticalScroll comes last, so the whole padded column scrolls when the keyboard or long text
    // overflows it.
    Column(
        modifier = Modifier
            .background(color = MangaBg_01_2)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
            .fillMaxHeight()
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(Modifier.height(dimensionResource(R.dimen.user_report_report_view_spacing_top)))
        // Only comment reports show the reported comment body under its own heading. Book reports
        // skip straight to the reason section.
        if (reportType == UserReportType.COMMENT) {
            UserReportHeading(stringResource(R.string.comment_report_target))
            LMText(
                text = targetCommentBody,
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.user_report_comment_body_padding_top),
                    bottom = dimensionResource(R.dimen.user_report_comment_body_padding_bottom)
                ),
                color = MangaText_04,
                fontSize = dimensionResource(R.dimen.user_report_comment_body_font_size).dpToSp(),
                lineHeight = dimensionResource(R.dimen.user_report_comment_body_line_height).dpToSp(),
            )
        }
        // The heading is built as an annotated string so the required mark can be colored red
        // while the rest keeps the heading color.
        UserReportHeading(
            buildAnnotatedString {
                append(stringResource(R.string.user_report_type_title))
                // Red "required" mark
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFF14B39),
                    )
                ) {
                    append(stringResource(R.string.user_report_required))
                }
            },
        )
        // Tapping the selector only reports the click. Opening the list is up to the model through
        // isReasonListOpen.
        ReportReasonSelect(
            selectedReason = selectedReason,
            onClick = onReasonSelectClick,
        )
        // The detail heading mirrors isCommentRequired: with the red required mark when true, and
        // the plain optional title otherwise. The input below is the same in both cases.
        if (isCommentRequired) {
            UserReportHeading(
                buildAnnotatedString {
                    append(stringResource(R.string.user_report_detail_title))
                    withStyle(
                        style = SpanStyle(
                            color = Color(0xFFF14B39),
                        )
                    ) {
                        append(stringResource(R.string.user_report_required))
                    }
                },
            )
        } else {
            UserReportHeading(
                text = stringResource(R.string.user_report_detail_title_optional)
            )
        }
        // The input is fully controlled: it shows reasonInputBody, and every edit goes to the
        // model, which must send the new text back or typing has no visible effect.
        ReportReasonInput(
            value = reasonInputBody,
            reasonInputCount = reasonInputCount,
            onValueChange = onReasonInputBodyUpdate,
        )
        // The explanatory note appears only for comment reports, just like the target comment
        // block above.
        if (reportType == UserReportType.COMMENT) {
            LMText(
                text = stringResource(R.string.comment_report_description),
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.user_report_description_padding_top),
                    bottom = dimensionResource(R.dimen.user_report_description_padding_bottom),
                ),
                color = MangaText_04,
                fontSize = dimensionResource(R.dimen.user_report_description_font_size_2).dpToSp(),
                lineHeight = dimensionResource(R.dimen.user_report_description_line_height_2).dpToSp(),
            )
        }
        // The button's enabled state comes straight from canReport, so every validity rule lives
        // in the model.
        ReportButton(
            enabled = canReport,
            onClick = onReportButtonClick
        )
        // The bottom spacer keeps the button clear of the screen edge once the column is scrolled
        // to its end.
        Spacer(Modifier.height(dimensionResource(R.dimen.user_report_report_view_spacing_bottom)))
    }
}

/**
 * Plain-text section heading. Its padding, color, size, weight and line height match the
 * AnnotatedString overload, and the two must be changed together to stay consistent.
 */
@Composable
fun UserReportHeading(text: String) {
    LMText(
        text = text,
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.user_report_section_title_padding_top),
            bottom = dimensionResource(R.dimen.user_report_section_title_padding_bottom)
        ),
        color = MangaText_07,
        fontSize = dimensionResource(R.dimen.user_report_section_title_font_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = dimensionResource(R.dimen.user_report_section_title_line_height).dpToSp(),
    )
}

/**
 * Overload for headings with styled spans, used for the red required mark. Span styles override
 * the base color only inside their range.
 */
@Composable
fun UserReportHeading(text: AnnotatedString) {
    LMText(
        text = text,
        modifier = Modifier.padding(
            top = dimensionResource(R.dimen.user_report_section_title_padding_top),
            bottom = dimensionResource(R.dimen.user_report_section_title_padding_bottom)
        ),
        color = MangaText_07,
        fontSize = dimensionResource(R.dimen.user_report_section_title_font_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = dimensionResource(R.dimen.user_report_section_title_line_height).dpToSp(),
    )
}

/**
 * Full-width send button, with its top spacing supplied by the wrapping Box.
 */
@Composable
fun ReportButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(top = dimensionResource(R.dimen.user_report_report_button_padding_top_2)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Every elevation is set to zero, so the flat button never gains or changes shadow when
        // pressed, hovered, focused or disabled. Only the background color tells enabled from
        // disabled.
        DebouncingButton(
            onClick = onClick,
            modifier = Modifier
                .height(dimensionResource(R.dimen.user_report_report_button_height_2))
                .fillMaxWidth(),
            enabled = enabled,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                disabledElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp,
                pressedElevation = 0.dp,
            ),
            shape = RoundedCornerShape(
                size = 2.dp,
            ),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = MangaBg_09,
                disabledBackgroundColor = MangaBg_05,
            )
        ) {
            // The label color is fixed and does not follow the enabled state.
            LMText(
                text = stringResource(id = R.string.send),
                color = MangaBg_01,
                fontSize = dimensionResource(R.dimen.user_report_report_button_font_size_2).dpToSp(),
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/**
 * Dropdown-style field that shows the chosen reason's label, or a prompt when selectedReason is
 * null.
 */
@Composable
fun ReportReasonSelect(
    selectedReason: UserReportReason?,
    onClick: () -> Unit,
) {
    // The bottom padding comes first in the chain, so the background, border and click area stop
    // above that margin. defaultMinSize lets the box grow taller when a long label wraps.
    Column(
        modifier = Modifier
            .padding(
                bottom = dimensionResource(R.dimen.user_report_reason_select_padding_bottom)
            )
            .background(color = MangaBg_01_2)
            .fillMaxWidth()
            .defaultMinSize(minHeight = dimensionResource(R.dimen.user_report_reason_select_height_2))
            .border(0.5.dp, MangaLine_07)
            .debouncingOnClick(onClick = onClick),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .padding(end = dimensionResource(R.dimen.user_report_reason_select_padding_end)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Text and color switch together: a chosen reason is drawn in onSurfaceColor, and the
            // prompt is drawn in surfaceColor.
            LMText(
                text = if (selectedReason != null) {
                    stringResource(selectedReason.labelResId)
                } else {
                    stringResource(R.string.choose_user_report_please)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.user_report_reason_select_padding_start)
                    )
                    .weight(1f),
                color = selectedReason?.let { onSurfaceColor } ?: surfaceColor,
                fontSize = dimensionResource(R.dimen.user_report_reason_select_font_size_2)
                    .dpToSp(),
            )
            // The chevron sits in a fixed-size centered box, so its slot stays the same whatever
            // the icon's own size is.
            Box(
                modifier = Modifier
                    .size(dimensionResource(R.dimen.user_report_reason_select_chevron_size)),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.icon_chevron_16),
                    contentDescription = null
                )
            }
        }
    }
}

/**
 * Bordered multi-line input that is fixed in height and has a placeholder and a character counter.
 * The experimental opt-in is there for TextFieldDecorationBox.
 */
@OptIn(androidx.compose.material.ExperimentalMaterialApi::class)
@Composable
fun ReportReasonInput(
    value: String,
    reasonInputCount: Int,
    onValueChange: (String) -> Unit,
) {
    // One horizontal inset is shared by the text field and the counter so their edges line up, and
    // one vertical gap is shared by the top and bottom spacers.
    val horizontalPadding = 15.dp
    val spacer = 14.dp
    Box(
        modifier = Modifier
            .background(
                color = MangaBg_01_2
            )
            .fillMaxWidth()
            .border(0.5.dp, MangaLine_07),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(
                modifier = Modifier
                    .height(spacer)
                    .fillMaxWidth(),
            )
            // BasicTextField draws the text, and the Material decoration box adds the placeholder.
            // The value given to the decoration box must match the field's value, because the
            // placeholder shows only while that value is empty.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .height(dimensionResource(R.dimen.user_report_report_view_inner_height))
                    .padding(horizontal = horizontalPadding),
                textStyle = LocalTextStyle.current.copy(
                    color = MangaText_07,
                    fontSize = dimensionResource(R.dimen.user_report_report_view_font_size)
                        .dpToSp(),
                    lineHeight = dimensionResource(R.dimen.user_report_report_view_line_height)
                        .dpToSp(),
                ),
                keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = true),
                cursorBrush = SolidColor(MaterialTheme.colors.primary),
                decorationBox = { innerTextField ->
                    TextFieldDefaults.TextFieldDecorationBox(
                        value = value,
                        innerTextField = innerTextField,
                        placeholder = {
                            Text(
                                text = stringResource(R.string.submit_sub_info),
                                fontSize = dimensionResource(R.dimen.user_report_report_view_font_size)
                                    .dpToSp()
                            )
                        },
                        enabled = true,
                        singleLine = false,
                        visualTransformation = VisualTransformation.None,
                        interactionSource = remember { MutableInteractionSource() },
                        contentPadding = PaddingValues(0.dp),
                        colors = TextFieldDefaults.textFieldColors(
                            textColor = MangaText_07,
                            cursorColor = MaterialTheme.colors.primary,
                            backgroundColor = MangaBg_01_2,
                        )
                    )
                },
            )
            // The field itself places no limit on length. reasonInputCount is displayed exactly as
            // the caller supplies it, so "0/200" appears for an empty input.
            Spacer(
                modifier = Modifier
                    .height(10.dp)
                    .fillMaxWidth(),
            )
            // Counter of entered characters against the 200 character limit
            LMText(
                text = stringResource(R.string.comment_length, reasonInputCount, 200),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalPadding),
                color = MangaText_04,
                fontSize = dimensionResource(R.dimen.user_report_report_view_limit_font_size)
                    .dpToSp(),
                textAlign = TextAlign.End,
                lineHeight = dimensionResource(R.dimen.user_report_report_view_limit_line_height)
                    .dpToSp(),
            )
            // The same spacer as at the top closes the box, so the content is framed by equal top
            // and bottom gaps inside the border.
            Spacer(
                modifier = Modifier
                    .height(spacer)
                    .fillMaxWidth(),
            )
        }
    }
}
