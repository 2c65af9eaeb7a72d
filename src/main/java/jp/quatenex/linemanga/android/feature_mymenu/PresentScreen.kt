/*
 * Builds the Compose UI for the present list screen. PresentScreen collects PresentUIState from
 * PresentViewModel and handles its pending events one at a time. It then shows a header and either
 * an empty view or the present list, plus a loading indicator while loading. The list rows use
 * PresentListItemView, PresentItemTitle and PresentButton, and the LazyColumn content comes from
 * PresentListContent. Taps go back to the view model through receive and loadList, and each
 * handled event is cleared with removeEvent so the next one can be shown.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.callbacks4.PresentListContent
import jp.quatenex.linemanga.android.data.Present
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_10
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.DefaultDialog
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.EmptyContent
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * Draws a fixed-size, square-cornered, debounced button whose text is held to one bold line.
 * Content padding is zero so the label can use the whole fixed width. When disabled, the
 * background becomes transparent and the text switches to MangaText_04, so it reads as a plain
 * label.
 */
@Composable
fun PresentButton(text: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier) {
    DebouncingButton(
        onClick = onClick,
        modifier = modifier
            .width(dimensionResource(id = R.dimen.present_list_item_btn_width))
            .height(dimensionResource(id = R.dimen.present_list_item_btn_height)),
        enabled = enabled,
        shape = RoundedCornerShape(0),
        contentPadding = PaddingValues(0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MangaBg_10,
            contentColor = MangaText_01,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = MangaText_04
        )
    ) {
        LMText(
            text = text,
            fontWeight = FontWeight.Bold,
            fontSize = dpToSp(dimensionResource(id = R.dimen.present_list_item_btn_text_size)),
            maxLines = 1,
        )
    }
}

/**
 * Shows a present title in one line. When annotateBadge is true, MiddleEllipsisText is used.
 * Otherwise LMText cuts overflow with a trailing ellipsis. PresentListView passes isTablet() as
 * this flag, so only tablets get the MiddleEllipsisText variant.
 */
@Composable
fun PresentItemTitle(text: String, annotateBadge: Boolean) {
    if (annotateBadge) {
        MiddleEllipsisText(
            text = text,
            fontWeight = FontWeight.Bold,
            fontSize = dpToSp(dimensionResource(id = R.dimen.present_list_item_title_size)),
            color = MangaText_07
        )
    } else {
        LMText(
            text = text,
            fontWeight = FontWeight.Bold,
            fontSize = dpToSp(dimensionResource(id = R.dimen.present_list_item_title_size)),
            color = MangaText_07,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
fun PresentListEmptyView() {
    EmptyContent(
        body1 = stringResource(id = R.string.present_list_empty)
    )
}

/**
 * Lays out one row of the list. A null badge or rightTopLabel is left out rather than drawn as
 * empty text. The button is drawn only when rightBottomLabel is not null, so buttonEnable and
 * onClickButton have no effect without it.
 */
@Composable
fun PresentListItemView(
    title: String,
    badge: String?,
    rightTopLabel: String?,
    rightBottomLabel: String?,
    buttonEnable: Boolean,
    annotateTitle: Boolean,
    onClickButton: () -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin))
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.present_list_item_height)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The weight of 1f gives the text column all the width the button does not take. This
        // keeps the button at its fixed size while long titles are ellipsized.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
        ) {
            PresentItemTitle(text = title, annotateBadge = annotateTitle)

            if (badge != null) {
                LMText(
                    text = badge,
                    fontWeight = FontWeight.Bold,
                    fontSize = dpToSp(dimensionResource(id = R.dimen.present_list_item_title_size)),
                    color = MangaText_07,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            if (rightTopLabel != null) {
                LMText(
                    modifier = Modifier.padding(top = dimensionResource(id = R.dimen.present_list_item_text_margin)),
                    text = rightTopLabel,
                    color = MangaText_04,
                    fontSize = dpToSp(dimensionResource(id = R.dimen.present_list_item_sub_text_size)),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }

        // The start padding keeps a side margin between the text column and the button.
        if (rightBottomLabel != null) {
            PresentButton(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.common_side_margin)),
                text = rightBottomLabel,
                onClick = onClickButton,
                enabled = buttonEnable
            )
        }
    }
}

@Composable
fun PresentListView(
    list: List<Present>,
    appliedIdList: List<String>,
    onClickPresent: (Present) -> Unit,
    onLoadList: () -> Unit,
) {
    val context = LocalContext.current
    // This is read from the current context on each composition, so the title style follows the
    // device type.
    val annotateTitle = context.isTablet()
    val size = list.size
    // The list, its size, the applied ids, the tablet flag and both callbacks all go to
    // PresentListContent, which builds the LazyColumn's item content.
    LazyColumn(content = PresentListContent(list, context, appliedIdList, annotateTitle, onClickPresent, size, onLoadList))
}

@Composable
fun PresentScreen(
    viewModel: PresentViewModel,
    openScheme: (String) -> Unit,
    onError: (Throwable) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // An empty PresentUIState() serves as the initial value until the view model's flow emits.
    // Collection is tied to the lifecycle.
    val properties = viewModel.uiStateFlow.collectAsStateWithLifecycle(PresentUIState())

    // Only the first queued event is handled in each composition. Removing it changes the state,
    // and the next composition then takes the next event. A ReceivePresent event stays first until
    // its dialog is dismissed, so any later events wait behind it.
    properties.value.events.firstOrNull()?.let { event ->
        when (event) {
            is PresentEvent.ReceivePresent -> {
                // The dialog remains in the composition until onDismiss removes this event from
                // the state.
                ReceivePresentDialog(event.present) {
                    viewModel.removeEvent(event)
                }
            }
            is PresentEvent.OpenApplyForm -> {
                // The scheme is opened and the event is removed in the same pass, so it is handled
                // only once.
                openScheme(event.applyFormUri)
                viewModel.removeEvent(event)
            }
            is PresentEvent.Error -> {
                onError(event.throwable)
                viewModel.removeEvent(event)
            }
        }
    }

    Column(
        modifier = Modifier.background(MangaBg_01_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(title = stringResource(id = R.string.present), onBackButtonClick)

        // A null list shows only the header, while an empty list shows the empty view. For
        // example, list = null gives just the header, list = [] gives PresentListEmptyView, and
        // three presents give the list.
        properties.value.list?.also { list ->
            if (list.isEmpty())
                PresentListEmptyView()
            else
                PresentListView(
                    list = list,
                    appliedIdList = properties.value.appliedIdList,
                    onClickPresent = viewModel::receive,
                    onLoadList = viewModel::loadList
                )
        }
    }

    // Loading
    if (properties.value.isLoading)
        // This is driven only by isLoading, so it can show over the empty view, over the list or
        // when the list is null.
        LoadingContent()
}

@Composable
fun ReceivePresentDialog(present: Present, onDismissRequest: () -> Unit) {
    DefaultDialog(
        isOpen = remember { mutableStateOf(true) }.apply { value = true },
        message = stringResource(R.string.present_receive_message, present.label),
        positiveText = stringResource(R.string.lm_ok),
        onDismiss = onDismissRequest,
        cancelable = false,
        dismissOnClickOutside = false
    )
}
