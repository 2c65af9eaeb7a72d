// helpersHashCode is only published for the inline ConstraintLayout content
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.material.MaterialTheme
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick

/**
 * Builds the header inside a ConstraintLayout scope: a back arrow pinned to the start, a title
 * spanning the full width, an Edit/Done toggle pinned to the end, and a bottom divider shown only
 * in edit mode. Each click forwards to its callback, and onLayoutChanged runs after the
 * constraints are declared.
 */
@Composable
internal fun ConstraintLayoutScope.PurchasedBooksHeaderContent(
    onLayoutChanged: () -> Unit,
    onBackClick: () -> Unit,
    headerTitle: String,
    headerRightTextClick: () -> Unit,
    isEditMode: Boolean,
) {
    // The hash is read before reset so that the check at the end compares the old helpers with the
    // ones declared below.
    val previousHelpersHashCode = helpersHashCode
    // Clears the constraints recorded by the previous composition so the references below are
    // declared afresh every time.
    reset()

    // The five references are taken by position through componentN, so their order matters when
    // one is added or moved.
    createRefs().apply {
        // Reference for the back arrow.
        val ref0 = this.component1()

        // Title, right-side toggle and divider use ref1, ref3 and ref4 in that order.
        val ref1 = this.component2()
        val ref2 = this.component3()
        val ref3 = this.component4()
        val ref4 = this.component5()

        // The back arrow ignores repeated taps through the debounced click, fills the header
        // height and is anchored only to the parent's start edge.
        Image(
            painter = painterResource(R.drawable.ic_icon_bar_arrow),
            contentDescription = null,
            modifier = Modifier
                .debouncingOnClick(onClick = { onBackClick() }, enabled = true)
                .padding(
                    start = dimensionResource(R.dimen.common_side_margin),
                    end = dimensionResource(R.dimen.header_back_button_padding_end),
                )
                .width(dimensionResource(R.dimen.header_back_button_width))
                .fillMaxHeight()
                .constrainAs(ref0) { start.linkTo(parent.start) },
        )
        // The title is as wide as the parent and its text is centered, so it stays centered
        // however wide the side controls are. Its paddings keep the text clear of those controls,
        // and a long title is cut to one line with an ellipsis.
        LMText(
            text = headerTitle,
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.purchase_detail_tab_title_left_padding),
                    end = dimensionResource(R.dimen.purchase_detail_tab_title_right_padding),
                )
                .constrainAs(ref1) {
                    // Only the vertical position is constrained here, because the width takes care
                    // of horizontal placement.
                    centerVerticallyTo(parent)
                    width = Dimension.matchParent
                },
            color = MangaText_07,
            fontSize = dpToSp(dp = dimensionResource(R.dimen.header_title_text_size)),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        Box(
            modifier = Modifier
                .noRippleOnClick(onClick = { headerRightTextClick() })
                .fillMaxHeight()
                .padding(
                    start = dimensionResource(R.dimen.header_back_button_padding_end),
                    end = dimensionResource(R.dimen.common_side_margin)
                )
                .constrainAs(ref3) { end.linkTo(parent.end) },
            contentAlignment = Alignment.Center
        ) {
            // Edit mode shows "done" in MangaText_14, and otherwise "edit" appears in the theme's
            // onSurface color.
            LMText(
                text = stringResource(id = if (isEditMode) R.string.done else R.string.edit),
                fontSize = dpToSp(dimensionResource(R.dimen.download_menu_edit_text_size)),
                color = if (isEditMode) MangaText_14 else MaterialTheme.colors.onSurface,
                textAlign = TextAlign.Center
            )
        }

        // The divider is declared only in edit mode and sits on the header's bottom edge.
        if (isEditMode) MangaDivider(modifier = Modifier
            .constrainAs(ref4) { bottom.linkTo(parent.bottom) })
    }

    // Helpers changed since the last composition, so the layout has to be rebuilt
    if (helpersHashCode != previousHelpersHashCode) onLayoutChanged()
}
