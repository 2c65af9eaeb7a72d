/*
 * Builds two stateless Compose cells for a bookshelf listing: a "more" cell and a book cell. The
 * "more" cell stacks a circular chevron icon over a one-line label and centers both vertically.
 * The book cell stacks a thumbnail of a given width over a one-line title that ends in an ellipsis
 * if it is too long. Callers control placement and size through the modifier each function takes.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.annotation.ColorInt
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.thumbnailFromThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Sizes in this cell come from dimension resources, apart from the fixed 44dp icon circle.
 */
@Composable
fun BookshelfMoreItemSet(modifier: Modifier) {
    // fillMaxHeight lets the column take the full height the caller's modifier allows, so
    // Arrangement.Center can center the icon and label inside it.
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The background draws a 44dp circle behind the chevron, and ContentScale.Inside keeps the
        // chevron at its own size when it fits. It is scaled down only if it is larger than the
        // circle.
        Image(
            painter = painterResource(id = R.drawable.icon_chevron_h12_dynamic_color),
            contentDescription = "more",
            modifier = Modifier
                .size(44.dp)
                .background(color = MangaBg_04, shape = CircleShape),
            contentScale = ContentScale.Inside
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.home_recommend_bookshelf_item_subtitle_margin_compose)))
        LMText(
            text = stringResource(id = R.string.home_recommend_item_more_text),
            color = MangaText_04,
            fontSize = dimensionResource(id = R.dimen.home_recommend_item_subtitle_size_compose).dpToSp(),
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Nothing in the body reads fallback.
 */
@Composable
@JvmName("bookshelfItem")
fun bookshelfItem(
    modifier: Modifier,
    freeMarkRes: Int?,
    showOriginal: Boolean,
    thumbnails: Thumbnails,
    width: Dp,
    title: String,
    @ColorInt fallback: Int? = null,
    @ColorInt textColor: Int? = null
) {
    // wrapContentSize comes before the caller's modifier in the chain, so the caller's size or
    // padding modifiers apply after it.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .wrapContentSize()
            .then(modifier)
    ) {
        // Only the thumbnail's width is fixed here, and thumbnailFromThumbnails decides its
        // height.
        thumbnailFromThumbnails(
            modifier = Modifier.width(width = width),
            thumbnails = thumbnails,
            freeMarkRes = freeMarkRes,
            showOriginal = showOriginal
        )
        // A null textColor becomes Color.Unspecified. An ARGB int such as 0xFF000000 becomes
        // opaque black. With the 10dp size, -0.03em spacing tightens each character by about 0.3
        // of that unit.
        LMText(
            text = title,
            modifier = Modifier.padding(top = 6.dp),
            color = textColor?.let { Color(textColor) } ?: Color.Unspecified,
            fontSize = 10.dp.dpToSp(),
            letterSpacing = (-0.03).em,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
