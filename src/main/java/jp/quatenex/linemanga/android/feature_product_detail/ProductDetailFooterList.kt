/*
 * Lays out a titled horizontal product row and reports which of its items are fully on screen. A
 * LazyRow state remembered here is shared by the LazyRow and by an effect keyed on the tick from
 * compactDisplay. Each time the tick changes to a positive value, the effect reads the row's
 * current layout and reports the fully visible index range through onSeeMore. Each product is
 * drawn by ProductItem, a fixed-width column holding a thumbnail, an optional label and a two-line
 * name. A tap reports the product and its position in items.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage

/**
 * A titled horizontal list of products at the bottom of the product detail screen. [compactDisplay]
 * reads the parent's visibility tick: each time it grows, the fully shown items of the row are
 * reported through [onSeeMore] as (start, end exclusive).
 */
@Composable
fun ProductDetailFooterList(
    padding: Float,
    title: String,
    hasMore: Boolean,
    compactDisplay: () -> Any?,
    isAlignToTitleInset: Boolean,
    hasIcon: Boolean,
    items: List<Product>,
    onTagClick: (() -> Any?)?,
    onItemClick: (Product, Int) -> Any?,
    onSeeMore: (Int, Int) -> Any?,
    onVisibilityChanged: ((Boolean) -> Unit)? = null,
) {
    // The effect below reads this state's layoutInfo, so it must be the same state object given to
    // the LazyRow.
    val rowState = rememberLazyListState()
    // compactDisplay must return an Int. Any other value makes this cast throw during composition.
    val tick = compactDisplay() as Int
    // The effect restarts whenever the tick value changes and does nothing again for an unchanged
    // value. A tick of zero or below reports nothing.
    LaunchedEffect(tick) {
        if (tick > 0) {
            // This is a snapshot of the row's layout at the moment the effect runs.
            val info = rowState.layoutInfo
            val visible = info.visibleItemsInfo.filter {
                // Only whole items count. With a viewport of 0 to 1000, an item at offset 900 with
                // size 200 ends at 1100 and is left out, as is an item cut off at the start.
                it.offset >= info.viewportStartOffset && it.offset + it.size <= info.viewportEndOffset
            }
            // Visible items come in index order, so first and last bound the range. For indices 2,
            // 3 and 4 the call is onSeeMore(2, 5). Nothing is reported when no item is fully
            // visible.
            if (visible.isNotEmpty()) onSeeMore(visible.first().index, visible.last().index + 1)
        }
    }
    // Without a callback, no visibility effect is set up at all.
    if (onVisibilityChanged != null) {
        // Keyed on the callback: when a new lambda instance is passed, the old effect reports
        // false and the new one reports true again.
        DisposableEffect(onVisibilityChanged) {
            // Reports true when the row enters composition.
            onVisibilityChanged(true)
            // Reports false when it leaves.
            onDispose { onVisibilityChanged(false) }
        }
    }
    // The row sits 24dp below whatever comes before it.
    Column(modifier = Modifier.fillMaxWidth().padding(top = 24.dp)) {
        // The title row uses the padding argument as dp on both sides. The title and the more link
        // are spread to opposite ends.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = padding.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weight 1 gives the title all the width the link leaves, so a long title ellipsizes
            // on one line instead of pushing the link out.
            LMText(
                text = title,
                modifier = Modifier.weight(1f),
                color = MangaText_01,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The more link needs both hasMore and a non-null onTagClick.
            if (hasMore && onTagClick != null) {
                LMText(
                    text = stringResource(R.string.home_recommend_item_more_text),
                    modifier = Modifier.clickable { onTagClick() },
                    color = MangaText_04,
                    fontSize = 13.sp,
                )
            }
        }
        // This one spacing serves as the gap between items. It is also the row's edge padding
        // unless the row aligns to the title.
        val itemSpace = dimensionResource(R.dimen.product_detail_list_footer_item_horizontal_space)
        // With isAlignToTitleInset, the edge padding equals the title's padding, so the first
        // thumbnail lines up under the title text.
        LazyRow(
            state = rowState,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
            contentPadding = PaddingValues(horizontal = if (isAlignToTitleInset) padding.dp else itemSpace),
            horizontalArrangement = Arrangement.spacedBy(itemSpace),
        ) {
            // The index passed to onItemClick is the product's position in items.
            itemsIndexed(items) { index, product ->
                val tagRes = product.getTagStringRes()
                // A tag resource of 0 means no tag: then no string is looked up and no label is
                // shown. The label also needs hasIcon. The null paddings and the null label colour
                // take ProductItem's defaults.
                ProductItem(
                    Thumbnail(136, 96, product.thumbnail),
                    product.name ?: "",
                    null,
                    hasIcon && tagRes != 0,
                    null,
                    if (tagRes != 0) stringResource(tagRes) else null,
                    null,
                ) { onItemClick(product, index) }
            }
        }
    }
}

/**
 * One product of the footer row: the thumbnail (sized by its aspect ratio when known), an optional
 * label under it and the name. Null paddings fall back to none.
 */
@JvmName("ProductItem")
@Composable
fun ProductItem(
    thumbnail: Thumbnail?,
    name: String,
    topPadding: Int?,
    showLabel: Boolean,
    startPadding: Int?,
    label: String?,
    labelColor: Color?,
    onClick: () -> Unit,
) {
    // Padding comes before the width, so the 96dp content width is kept and the padding is added
    // outside it. The click area is the 96dp column only.
    Column(
        modifier = Modifier
            .padding(top = (topPadding ?: 0).dp, start = (startPadding ?: 0).dp)
            .width(96.dp)
            .clickable(onClick = onClick)
    ) {
        // A thumbnail with a known size keeps its own proportions at 96dp wide.
        val imageModifier = if (thumbnail != null && thumbnail.hasSize()) {
            Modifier.width(96.dp).aspectRatio(thumbnail.aspectRatio)
        } else {
            // With no thumbnail, or one without a size, a fixed 96 by 136dp box is used.
            Modifier.width(96.dp).height(136.dp)
        }
        // A missing thumbnail gives an empty url. The name doubles as the content description.
        NetworkImage(
            url = thumbnail?.url ?: "",
            modifier = imageModifier,
            contentDescription = name,
            contentScale = ContentScale.Crop,
        )
        // The label needs both showLabel and non-empty text. A null labelColor falls back to
        // MangaText_04.
        if (showLabel && !label.isNullOrEmpty()) {
            LMText(text = label, color = labelColor ?: MangaText_04, fontSize = 10.sp, maxLines = 1)
        }
        // The name wraps to at most two lines and ellipsizes beyond that.
        LMText(
            text = name,
            modifier = Modifier.padding(top = 4.dp),
            color = MangaText_01,
            fontSize = 12.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
