/*
 * Renders a carousel of fixed-width pages. Each page is either a full image or a product card, and
 * both kinds pass the tapped item and its index to the same onGoto1stEpisodeClick handler. On
 * non-tablet devices a dot indicator below follows the pager's current page: a plain row for up to
 * six pages, or a scrolling row for more, whose dot sizes and shifts come from the nine-entry
 * dotSizes and dotOffsets tables and whose ends are moved by baseOffset. The pager reports its
 * current page through onPagerChanged and animates back to page 0 when gender changes.
 */
package jp.quatenex.linemanga.android.feature_recommend.home.component.parts

import androidx.compose.ui.unit.times
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat
import jp.quatenex.linemanga.android.data.api.recommend.PickUpAdImageSection
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_05
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_33
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToPx
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.R as CoreR
import app.layout.modifier.RecommendItemActionHandler

// 表示範囲内の位置ごとのドットの大きさ
private val dotSizes = arrayOf(
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_none_size,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_small_size,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_medium_size,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_large_size,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_large_size,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_large_size,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_medium_size,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_small_size,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_none_size
)
// 表示範囲内の位置ごとのドットのずらし量とその向き
private val dotOffsets = arrayOf(
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_none_offset to 1,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_small_offset to 1,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_medium_offset to 1,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_large_offset to 0,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_large_offset to 0,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_large_offset to 0,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_medium_offset to -1,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_small_offset to -1,
    CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_none_offset to -1
)

/**
 * Index must lie in 0..8 or the array access throws; OverflowDotIndicator keeps this by passing
 * only slot or slot + 1 for slots 0..7.
 */
@Composable
private fun dotSize(index: Int): Dp = dimensionResource(dotSizes[index])

/**
 * Multiplies the dimension by its paired sign, so positions 0 to 2 shift right, 3 to 5 stay put
 * and 6 to 8 shift left; the same 0..8 index range applies.
 */
@Composable
private fun dotOffset(index: Int): Dp = dotOffsets[index].let { (id, multiplier) ->
    dimensionResource(id) * multiplier
}

// fractionに応じてstartからendへ補間する
private fun interpolate(fraction: Float, start: Dp, end: Dp): Dp =
    (1 - fraction) * start + end * fraction

// リストの端付近でドット列全体をずらす量
@Composable
private fun baseOffset(firstVisibleIndex: Int, fraction: Float, pageCount: Int): Dp {
    val baseOffset0 = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_base_offset_0)
    val baseOffset1 = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_base_offset_1)
    // firstVisibleIndex runs from 0 to pageCount - 3 (pageCount + 4 slots, seven visible), so the
    // ends get a fixed shift: -baseOffset0 at the start and +baseOffset0 at the end, eased through
    // baseOffset1 over the two neighbouring positions. For example, index 1 with fraction 0.5
    // gives -baseOffset1 / 2. With more than six pages, as the pager supplies, pageCount - 5 is at
    // least 2, so start and end branches never overlap.
    return when (firstVisibleIndex) {
        0 -> -interpolate(fraction, baseOffset0, baseOffset1)
        1 -> -interpolate(fraction, baseOffset1, 0.dp)
        pageCount - 5 -> interpolate(fraction, 0.dp, baseOffset1)
        pageCount - 4 -> interpolate(fraction, baseOffset1, baseOffset0)
        pageCount - 3 -> baseOffset0
        else -> 0.dp
    }
}

/**
 * items sets both the page count and which page composable each index uses; size only changes page
 * height, and gender only triggers the return to page 0.
 */
@Composable
fun PickUpAdImagePager(
    items: List<PickUpAdImagePageItem>,
    size: PickUpAdImageSection.ItemSize?,
    gender: Gender,
    modifier: Modifier,
    onGoto1stEpisodeClick: RecommendItemActionHandler,
    onPagerChanged: (Int) -> Unit
) {
    val state = rememberPagerState(pageCount = { items.size })
    // 性別が切り替わったら先頭ページに戻す
    var lastGender by remember { mutableStateOf(gender) }
    // Compared before lastGender is overwritten, so this is true only in the composition where a
    // new gender first arrives, and false on first composition.
    val genderChanged = lastGender != gender
    lastGender = gender
    // Keyed on gender, the effect relaunches on each change but scrolls only when genderChanged
    // was set, so the first launch leaves the pager where it is.
    LaunchedEffect(gender) {
        if (genderChanged) {
            state.animateScrollToPage(0)
        }
    }
    val sideMargin = dimensionResource(CoreR.dimen.common_side_margin)
    val pageSpacing = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_page_spacing)
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val context = LocalContext.current
    // Screen width minus one side margin and one page spacing, divided by a float resource ratio;
    // for example, a 360dp screen, 16dp margin, 8dp spacing and ratio 1.25 give 268.8dp.
    val pageWidth = (screenWidth - sideMargin - pageSpacing) / ResourcesCompat.getFloat(
        context.resources,
        CoreR.dimen.recommend_home_pick_up_ad_image_pager_page_width_ratio
    )
    // Follows the section's height/width ratio, capped at 1 so a page is never taller than wide:
    // 400x600 gives 1.5, capped to 1, while 600x400 gives about 0.67 of pageWidth. A null or
    // invalid size falls back to a square page.
    val pageHeight = (if (size != null && size.isValid) {
        (size.height.toFloat() / size.width).coerceAtMost(1.0f)
    } else {
        1.0f
    }) * pageWidth

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed page size plus side-margin padding lays each page out at pageWidth with
        // pageSpacing gaps; the item's subtype picks the content.
        HorizontalPager(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .height(pageHeight),
            contentPadding = PaddingValues(horizontal = sideMargin),
            pageSize = PageSize.Fixed(pageWidth),
            pageSpacing = pageSpacing
        ) { page ->
            when (val item = items[page]) {
                is PickUpAdImagePageItem.ImagePage -> ImagePage(item, page, onGoto1stEpisodeClick)
                is PickUpAdImagePageItem.ProductPage -> ProductPageContent(
                    item,
                    page,
                    pageWidth,
                    onGoto1stEpisodeClick
                )
            }
        }
        // snapshotFlow emits the page when collection starts and then each distinct new value, so
        // the caller gets the initial page as well as every change.
        LaunchedEffect(state) {
            snapshotFlow { state.currentPage }.collect { index ->
                onPagerChanged(index)
            }
        }
        Spacer(
            modifier = Modifier.height(dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_page_margin_bottom2))
        )
        // Tablets get neither the indicator nor its bottom spacer.
        if (!isTablet(LocalContext.current)) {
            // 一般のスマホのみドットインジケータを表示する
            if (items.size <= 6) {
                // Up to six dots fit the plain row; more switch to the scrolling row, whose
                // baseOffset branches assume at least seven pages.
                SimpleDotIndicator(items.size, state.currentPage)
            } else {
                // The last forward scroll is passed as atStart and the last backward scroll as
                // atEnd; the indicator uses them only to pick which way to scroll its row.
                OverflowDotIndicator(
                    items.size,
                    state.currentPage,
                    state.lastScrolledForward,
                    state.lastScrolledBackward
                )
            }
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_indicator_bottom_margin)
                )
            )
        }
    }
}

/**
 * Shows a seven-slot window onto a LazyRow of pageCount + 4 equal slots, with two empty slots at
 * each end so the first and last dots need not sit at the window's edge. Every slot is dotSpacing
 * wide, which makes the first item's scroll offset divided by dotSpacing a 0..1 fraction for
 * easing sizes and shifts between table positions. Each page change scrolls the row so the current
 * dot stays among the large-dot positions.
 */
@Composable
internal fun OverflowDotIndicator(
    pageCount: Int,
    currentPage: Int,
    atStart: Boolean,
    atEnd: Boolean,
    listState: LazyListState = rememberLazyListState()
) {
    // derivedStateOf narrows the reads to these two values, which set each slot's table position
    // and the easing fraction.
    val firstVisibleIndexState = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    val scrollOffsetState = remember { derivedStateOf { listState.firstVisibleItemScrollOffset } }
    val largeDotSize = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_large_size)
    val dotSpacing = largeDotSize + dimensionResource(
        CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_between_space
    )
    val dotSpacingPx = dpToPx(dotSpacing)
    // Fraction of one slot scrolled past the first visible item: 0 at rest, nearing 1 just before
    // the next item becomes first.
    val offset = scrollOffsetState.value / dpToPx(dotSpacing)
    val startOffset = baseOffset(firstVisibleIndexState.value, offset, pageCount)
    LazyRow(
        modifier = Modifier.width(dotSpacing * 7),
        state = listState
    ) {
        items(pageCount + (4)) { index ->
            val currentIndex = index - firstVisibleIndexState.value
            // Items 0 and 1 are the leading empty slots, so item 2 shows page 0.
            val drawIndex = index - 2
            val inRange = drawIndex in 0..<pageCount
            val color = if (drawIndex == currentPage) {
                MangaBg_09
            } else {
                MangaBg_05
            }
            // Only real pages in window positions 0..7 draw a dot, the eighth being the one partly
            // shown while scrolling. Every other slot still takes dotSpacing, so all items keep
            // the same width.
            if (inRange && currentIndex in 0..<8) {
                // At rest a slot uses the table entry one position to its right and eases to its
                // own entry as fraction reaches 1. That matches what it gets once firstVisible
                // advances and fraction drops to 0, so sizes never jump; window slot 0 goes from
                // small at rest to the none entry as it scrolls out.
                val currentDotSize = interpolate(offset, dotSize(currentIndex + 1), dotSize(currentIndex))
                val currentDotOffset = interpolate(offset, dotOffset(currentIndex + 1), dotOffset(currentIndex))
                Canvas(
                    modifier = Modifier
                        .width(dotSpacing)
                        .height(largeDotSize),
                    onDraw = {
                        drawCircle(
                            color = color,
                            radius = currentDotSize.toPx() / 2,
                            center = Offset(
                                x = center.x + (startOffset + currentDotOffset).toPx(),
                                y = center.y
                            )
                        )
                    }
                )
            } else {
                // 余白埋める用
                Spacer(
                    modifier = Modifier.width(dotSpacing)
                )
            }
        }
    }
    // Reruns on each page change, reading atStart, atEnd and the list position as they are at that
    // moment.
    LaunchedEffect(currentPage) {
        val targetOffset = when {
            // The current page's item sits at window slot currentPage + 2 - firstVisible, so this
            // is (slot - 4) slots minus the partial scroll, kept non-negative. It scrolls right
            // only when the dot is past slot 4, the last large slot at rest; firstVisible 0 and
            // currentPage 3 give slot 5, a scroll of one dotSpacing.
            atStart -> {
                (dotSpacingPx * (currentPage - 2 - firstVisibleIndexState.value) - scrollOffsetState.value)
                    .coerceAtLeast(0f)
            }

            // Works out to (slot - 2) slots minus the partial scroll, kept non-positive, so it
            // scrolls left only when the dot is before slot 2, the first large slot at rest.
            atEnd -> {
                (dotSpacingPx * (currentPage - firstVisibleIndexState.value) - scrollOffsetState.value)
                    .coerceAtMost(0f)
            }

            else -> {
                0f
            }
        }

        // A zero target, meaning the dot is already in range or neither scroll flag is set, starts
        // no animation.
        if (targetOffset != 0f) {
            listState.animateScrollBy(
                targetOffset,
                animationSpec = tween(
                    durationMillis = 300
                )
            )
        }
    }
}

/**
 * One debounced click target over the whole card, holding a centred title, a thumbnail whose
 * height follows the loaded image, and a fixed-size label.
 */
@Composable
@JvmName("ProductPageContent")
internal fun ProductPageContent(
    item: PickUpAdImagePageItem.ProductPage,
    index: Int,
    pageWidth: Dp,
    onGoto1stEpisodeClick: RecommendItemActionHandler
) {
    // drawBorder comes before padding, so the border outlines the whole card, not the padded area.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MangaBg_33)
            .debouncingOnClick({ onGoto1stEpisodeClick.invoke(item, index) }, true)
            .drawBorder()
            .padding(bottom = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_product_content_padding_bottom)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null title shows as an empty string, cut to two lines with an ellipsis.
        LMText(
            text = item.productTitle ?: "",
            modifier = Modifier.padding(
                start = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_product_title_margin_horizontal2),
                end = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_product_title_margin_horizontal2),
                bottom = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_product_title_margin_bottom)
            ),
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_product_title_size)),
            textAlign = TextAlign.Center,
            lineHeight = dpToSp(dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_product_title_line_height)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // pageWidth minus a fixed dimension, divided by an integer resource, so the thumbnail
        // scales with the page.
        val thumbnailWidth = (pageWidth -
                dimensionResource(id = CoreR.dimen.recommend_home_pick_up_ad_image_pager_thumbnail_diff)) /
                integerResource(id = CoreR.integer.recommend_home_pick_up_ad_image_pager_thumbnail_div)
        // Stays null until an image loads; remembered so a measured height survives recomposition.
        var thumbnailHeight: Dp? by remember { mutableStateOf(null) }
        // Fallback keeps a 96:135 width-to-height shape, so a 96dp-wide thumbnail is 135dp tall.
        val defaultThumbnailHeight =
            (thumbnailWidth.value * 135) / 96

        NetworkImage(
            url = item.imageUrl,
            placeholderRes = CoreR.drawable.home_store_default_thumbnail,
            modifier = Modifier
                .padding(
                    bottom = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_thumbnail_margin_bottom)
                )
                .width(thumbnailWidth)
                .height(thumbnailHeight ?: defaultThumbnailHeight.dp)
                .background(Color(ThumbnailUtils.parseColorOrDefault(-1, item.backgroundColor)))
                .drawBorder(),
            onState = { state ->
                // 読み込んだ画像の縦横比に合わせてサムネイルの高さを決める
                val image = (state as? ImageLoadState.Success)?.drawable
                if (image != null && image.intrinsicWidth > 0) {
                    // Set only on a successful load with positive intrinsic width, scaling the
                    // width by the image's height/width; 80dp wide with a 200x300 image gives
                    // 120dp. Other states keep the last height.
                    thumbnailHeight = thumbnailWidth * (image.intrinsicHeight.toFloat() / image.intrinsicWidth)
                }
            },
            transition = ImageLoadTransition.NO_TRANSITION
        )

        // wrapContentHeight centres the text vertically inside the fixed button height over the
        // rounded background.
        LMText(
            text = stringResource(id = R.string.read_episode_1),
            modifier = Modifier
                .width(dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_button_width))
                .height(dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_button_height))
                .background(
                    MangaBg_09,
                    RoundedCornerShape(CornerSize(dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_button_corner_size)))
                )
                .wrapContentHeight(Alignment.CenterVertically),
            color = MangaText_01,
            fontSize = dpToSp(dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_button_text_size)),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Full-page image with a background colour parsed from item.backgroundColor, -1 being the parse
 * default; tapping passes item and index to the handler.
 */
@Composable
internal fun ImagePage(
    item: PickUpAdImagePageItem.ImagePage,
    index: Int,
    onGoto1stEpisodeClick: RecommendItemActionHandler
) {
    NetworkImage(
        url = item.imageUrl,
        modifier = Modifier
            .fillMaxSize()
            .background(Color(ThumbnailUtils.parseColorOrDefault(-1, item.backgroundColor)))
            .debouncingOnClick({ onGoto1stEpisodeClick.invoke(item, index) }, true)
            .drawBorder(),
        placeholderRes = CoreR.drawable.default_pick_up_ad_image,
        transition = ImageLoadTransition.NO_TRANSITION
    )
}

/**
 * Seven slots wide, matching OverflowDotIndicator, with one centred slot per page; the caller
 * passes at most six pages.
 */
@Composable
private fun SimpleDotIndicator(
    pageCount: Int,
    currentPage: Int
) {
    val dotSize = dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_large_size)
    val dotSpacing = dotSize +
        dimensionResource(CoreR.dimen.recommend_home_pick_up_ad_image_pager_dot_between_space)
    Row(
        modifier = Modifier.width(dotSpacing * 7),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        repeat(pageCount) { index ->
            val color = if (index == currentPage) MangaBg_09 else MangaBg_05
            // drawCircle without a radius uses half the canvas's smaller side, here dotSize,
            // centred in the wider slot.
            Canvas(
                modifier = Modifier
                    .width(dotSpacing)
                    .height(dotSize),
                onDraw = {
                    drawCircle(
                        color = color
                    )
                }
            )
        }
    }
}

/**
 * Composable because the stroke width comes from a dimension resource; the returned modifier draws
 * the content first and the frame over it.
 */
@Composable
private fun Modifier.drawBorder(): Modifier {
    val strokeWidth = dpToPx(dimensionResource(CoreR.dimen.home_recommend_item_thumbnail_border))
    val strokeStyle = Stroke(
        width = strokeWidth
    )
    val lineBrush = SolidColor(MangaLine_04)
    return drawWithContent {
        drawContent()
        // A stroke straddles the rect's edge, so insetting by the full stroke width keeps the
        // line's outer edge half a stroke inside the bounds.
        inset(strokeWidth, strokeWidth) {
            drawRect(
                brush = lineBrush,
                topLeft = Offset.Zero,
                size = size,
                style = strokeStyle
            )
        }
    }
}
