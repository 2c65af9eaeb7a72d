/*
 * Builds the top block of a list screen by stacking three parts: a tappable header bar, a campaign
 * info bar and a list header. Each part gets its own slice of GarriFenHeaderState, and the
 * callbacks from that state are passed through unchanged. The header bar shares the caller's
 * LazyListState, so a tap on the bar scrolls that list back to its first item. The back arrow and
 * the right-hand text button each have their own click handlers inside the bar.
 */
package jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlinx.coroutines.launch

/**
 * The caller's modifier applies only to the outer Column. The child sections get a fresh Modifier,
 * so the caller's padding or size never reaches them twice.
 */
@Composable
fun GarriFenHeader(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    state: GarriFenHeaderState,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The label is resolved from the resource id here, so Header only deals with a plain
        // String. When titleRes changes, recomposition picks up the new text.
        val selectLabel = stringResource(state.titleRes)

        Header(
            listState = listState,
            onClickBackButton = state.onClickBackButton,
            selectLabel = selectLabel,
            onClickSelectedToggle = state.onClickSelectedToggle
        )

        // The state objects are handed down as they are. Whatever the caller changes in them shows
        // up in these bars on the next recomposition.
        CampaignInfoBar(Modifier, state.campaignInfoBarState)
        GarriFenListHeader(Modifier, state.garriFenListHeaderState)
    }
}

@Composable
fun Header(
    listState: LazyListState,
    onClickBackButton: () -> Unit,
    selectLabel: String,
    onClickSelectedToggle: () -> Unit
) {
    // The scope is tied to this composition, so a scroll that is still animating is cancelled if
    // Header leaves the screen.
    val scope = rememberCoroutineScope()
    val commonSideMargin = dimensionResource(id = R.dimen.common_side_margin)

    // The outer handler wraps the arrow and the button, which have handlers of their own. Their
    // taps are taken by those inner handlers, so only taps elsewhere on the bar start the scroll
    // to index 0.
    ConstraintLayout(
        Modifier
            // Tapping the header scrolls the list back to the top
            .debouncingOnClick(
                onClick = { scope.launch { listState.animateScrollToItem(0) } },
                enabled = true
            )
            .height(dimensionResource(id = R.dimen.bulk_purchase_header_height))
            .fillMaxWidth()
    ) {
        // One reference is created for each child that gets constrained below. The destructuring
        // expects exactly four.
        val (iconBarArrow, selectText, title, divider) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.ic_icon_bar_arrow),
            contentDescription = null,
            modifier = Modifier
                .debouncingOnClick(
                    onClick = onClickBackButton,
                    enabled = true
                )
                .padding(
                    start = commonSideMargin,
                    end = dimensionResource(id = R.dimen.header_back_button_padding_end)
                )
                .width(dimensionResource(id = R.dimen.header_back_button_width))
                .fillMaxHeight()
                .constrainAs(iconBarArrow) {
                    // Only the start edge is linked. Because of fillMaxHeight, the arrow's tap
                    // area still covers the full bar height.
                    start.linkTo(parent.start)
                },
        )

        LMText(
            text = stringResource(R.string.bulk_purchase_title),
            modifier = Modifier.constrainAs(title) {
                // The title spans the whole parent width, so center alignment puts it in the
                // middle of the bar. It is not centered between the arrow and the button, so both
                // sides of the bar can differ in width without moving the title.
                width = Dimension.matchParent
                centerVerticallyTo(parent)
            },
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.bulk_purchase_header_title_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            letterSpacing = TextUnit(0f, TextUnitType.Sp),
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(id = R.dimen.bulk_purchase_header_title_text_line_height).dpToSp(),
        )

        // With fillMaxHeight and zero vertical padding, the button's tap area covers the full bar
        // height. Its horizontal padding uses the same side margin as the arrow.
        DebouncingButton(
            onClick = onClickSelectedToggle,
            modifier = Modifier
                .fillMaxHeight()
                .constrainAs(selectText) {
                    end.linkTo(parent.end)
                },
            shape = RectangleShape,
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = MangaText_04
            ),
            contentPadding = PaddingValues(
                horizontal = commonSideMargin,
                vertical = 0.dp
            )
        ) {
            LMText(
                text = selectLabel,
                fontSize = dimensionResource(id = R.dimen.bulk_purchase_header_select_text_size).dpToSp(),
                letterSpacing = TextUnit(0f, TextUnitType.Sp),
                lineHeight = dimensionResource(id = R.dimen.bulk_purchase_header_title_text_line_height).dpToSp()
            )
        }

        // Only the bottom edge is linked, so the divider sits along the bar's lower edge.
        MangaDivider(modifier = Modifier.constrainAs(divider) {
            bottom.linkTo(parent.bottom)
        })
    }

}
