/*
 * Draws a fixed grey skeleton of the book detail screen: a row of three thumbnail boxes, two text
 * bars, then two item blocks split by a thin line. Every grey bar goes through PlaceholderSpacer,
 * which paints MangaBg_04 and then applies the size the caller passes, so every size comes from a
 * dimension resource. The thumbnail row uses ConstraintLayout so the side boxes can be placed
 * relative to the centred one. ThumbnailPlaceholder picks the large or small size by whether a
 * constraint block is given. Nothing here holds state or takes input.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_07

/**
 * Lays the parts out top to bottom, centred. No Spacer sits between the second text bar and the
 * first item, because ItemPlaceholder begins with its own top-margin spacer.
 */
@Composable
internal fun BookDetailPlaceholder() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ThumbnailsPlaceholder()
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.book_detail_placeholder_text1_top_margin))
        )
        PlaceholderSpacer(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.book_detail_placeholder_text1_width))
                .height(dimensionResource(id = R.dimen.book_detail_placeholder_text1_height))
        )
        Spacer(
            modifier = Modifier
                .height(
                    dimensionResource(id = R.dimen.book_detail_placeholder_text2_top_margin)
                )
        )
        PlaceholderSpacer(
            modifier = Modifier
                .width(dimensionResource(id = R.dimen.book_detail_placeholder_text2_width))
                .height(dimensionResource(id = R.dimen.book_detail_placeholder_text2_height))
        )
        ItemPlaceholder()
        // A full-width 0.5dp line in MangaLine_07 that parts the two item blocks. It uses a plain
        // Spacer, not PlaceholderSpacer, so it gets no MangaBg_04 fill.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(MangaLine_07)
        )
        ItemPlaceholder()
    }
}

/**
 * The column has a fixed height from a dimension resource and is padded by the common side margin
 * on both sides. Its three bars are left-aligned, and the last one fills the width inside that
 * padding.
 */
@Composable
private fun ItemPlaceholder() {
    Column(
        modifier = Modifier
            .height(
                dimensionResource(id = R.dimen.book_detail_placeholder_item_height)
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.common_side_margin)
            ),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .height(
                    dimensionResource(id = R.dimen.book_detail_placeholder_item_text1_top_margin)
                )
        )
        PlaceholderSpacer(
            modifier = Modifier
                .width(
                    dimensionResource(id = R.dimen.book_detail_placeholder_item_text1_width)
                )
                .height(
                    dimensionResource(id = R.dimen.book_detail_placeholder_item_text1_height)
                )
        )
        Spacer(
            modifier = Modifier
                .height(
                    dimensionResource(id = R.dimen.book_detail_placeholder_item_text2_top_margin)
                )
        )
        PlaceholderSpacer(
            modifier = Modifier
                .width(
                    dimensionResource(id = R.dimen.book_detail_placeholder_item_text2_width)
                )
                .height(
                    dimensionResource(id = R.dimen.book_detail_placeholder_item_text2_height)
                )
        )
        Spacer(
            modifier = Modifier
                .height(
                    dimensionResource(id = R.dimen.book_detail_placeholder_item_text3_top_margin)
                )
        )
        PlaceholderSpacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    dimensionResource(id = R.dimen.book_detail_placeholder_item_text3_height)
                )
        )
    }
}

/**
 * The background comes first in the chain and the caller's modifier follows. Spacer has no
 * content, so the grey box is exactly as big as the caller's width and height make it.
 */
@Composable
private fun PlaceholderSpacer(modifier: Modifier) {
    Spacer(
        modifier = Modifier
            .background(MangaBg_04)
            .then(modifier)
    )
}

// Without a constraint block the thumbnail is the centre one and uses the large size.
@Composable
private fun ConstraintLayoutScope.ThumbnailPlaceholder(
    reference: ConstrainedLayoutReference,
    block: (ConstrainScope.() -> Unit)? = null
) {
    // A non-null block means a side thumbnail, which gets the small width and height. A null block
    // gives the large pair. For example, refMain passes a block and gets the small size, while
    // refCurrent passes none and gets the large one.
    val (w, h) = block?.let {
        dimensionResource(id = R.dimen.book_detail_placeholder_small_image_width) to dimensionResource(
            id = R.dimen.book_detail_placeholder_small_image_height
        )
    } ?: (dimensionResource(id = R.dimen.book_detail_placeholder_large_image_width) to dimensionResource(
        id = R.dimen.book_detail_placeholder_large_image_height
    ))
    // The 0.5dp MangaLine_04 border outlines the grey box. When no block is given, the fallback
    // centres the box in the parent. This fallback and the size check above both key on the same
    // null block, so the centred box is always the large one.
    PlaceholderSpacer(
        modifier = Modifier
            .border(0.5.dp, MangaLine_04)
            .width(w)
            .height(h)
            .constrainAs(reference, block ?: { centerHorizontallyTo(parent) })
    )
}

@Composable
internal fun ThumbnailsPlaceholder() {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = dimensionResource(id = R.dimen.book_detail_placeholder_top_margin)
            )
    ) {
        // Only horizontal links are set. refCurrent is centred in the row, refMain ends sideMargin
        // before refCurrent starts, and refNext starts sideMargin after refCurrent ends.
        val (refMain, refCurrent, refNext) = createRefs()
        // One margin is used on both sides, so the row is symmetric: its span is the large width
        // plus twice the small width plus twice this margin.
        val sideMargin = dimensionResource(id = R.dimen.book_detail_placeholder_image_margin)
        ThumbnailPlaceholder(reference = refMain,
            block = {
                end.linkTo(refCurrent.start, sideMargin)
            })
        ThumbnailPlaceholder(reference = refCurrent)
        ThumbnailPlaceholder(reference = refNext,
            block = {
                start.linkTo(refCurrent.end, sideMargin)
            })
    }
}
