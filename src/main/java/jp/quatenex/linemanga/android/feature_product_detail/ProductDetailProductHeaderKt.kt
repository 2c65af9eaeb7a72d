/*
 * Builds the top of a product detail screen: a cover thumbnail on the left and, to its right, a
 * column of tags, title, genre, authors, read count and ranking, with a detail-info link under
 * that column. ProductDetailProductHeader composes three children in a fixed order and hands them
 * to ProductDetailProductHeaderMeasurePolicy, which places them side by side. Most text rows are
 * composed only when their data is present. Taps go out through the caller's callbacks. The title
 * reports through onVisibilityChange whether it still sits below the simple header's height.
 * drawShadow paints the blurred shadow behind both the real and the placeholder thumbnail.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.data.Author
import jp.quatenex.linemanga.android.data.IntegratedProductDetail
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.data.product_detail.RepresentativeProduct
import jp.quatenex.linemanga.android.data.utils.StringUtil
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_20
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

@Composable
internal fun ProductDetailProductHeader(
    title: String,
    product: RepresentativeProduct?,
    hideThumbnail: Boolean,
    showOriginalBadge: Boolean,
    tagA: String?,
    tagB: String?,
    authorList: List<Author>,
    genre: String?,
    readCount: Long,
    ranking: IntegratedProductDetail.Ranking?,
    onClickThumbnail: (url: String) -> Unit,
    onClickAuthorName: (name: String, id: String) -> Unit,
    onDetailInfoClick: () -> Unit,
    onRankingClick: (ranking: IntegratedProductDetail.Ranking) -> Unit,
    onVisibilityChange: (visible: Boolean) -> Unit
) {
    // Null when there is no product, and ProductTopThumbnail then shows the placeholder image.
    val thumbnails = product?.thumbnails
    // The text column and the detail-info row share this start padding, so both begin at the same
    // x past the thumbnail.
    val topTextStartMargin = dimensionResource(R.dimen.product_detail_top_text_start_margin)
    // The three children must stay in this order, because the measure policy reads them by index
    // as thumbnail, text column and detail-info row.
    Layout(
        content = {
            ProductTopThumbnail(
                thumbnails = thumbnails,
                hideThumbnail = hideThumbnail,
                showOriginalBadge = showOriginalBadge,
                onClickThumbnail = onClickThumbnail
            )
            Column(
                modifier = Modifier.padding(
                    start = topTextStartMargin,
                    top = dimensionResource(R.dimen.product_detail_top_text_top_margin)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The tag row and its bottom margin appear only when at least one tag is
                // non-empty. A null or empty tag gets no chip.
                if (!tagA.isNullOrEmpty() || !tagB.isNullOrEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.product_detail_top_tag_end_margin)),
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.product_detail_top_tag_bottom_margin))
                    ) {
                        tagA?.takeIf { it.isNotEmpty() }?.let { Tag(tag = it) }
                        tagB?.takeIf { it.isNotEmpty() }?.let { Tag(tag = it) }
                    }
                }
                // Unlike the rows around it, the title row has no presence check and is always
                // composed.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.product_detail_top_title_bottom_margin))
                ) {
                    TitleText(title = title, onVisibilityChange = onVisibilityChange)
                }
                // A null or empty genre drops the whole row, including its bottom margin.
                genre?.let {
                    if (it.isNotEmpty()) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                            modifier = Modifier.padding(bottom = dimensionResource(R.dimen.product_detail_top_genre_bottom_margin))
                        ) {
                            GenreText(title = it)
                        }
                    }
                }
                // With no authors the row is skipped rather than composing an empty clickable
                // text.
                if (authorList.isNotEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.product_detail_top_author_bottom_margin))
                    ) {
                        AuthorText(authorList = authorList, onClick = onClickAuthorName)
                    }
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.product_detail_top_read_count_bottom_margin))
                ) {
                    // This row and its bottom padding are always composed, but ReadCountText emits
                    // nothing when the count rounds to zero, so only the padding remains.
                    ReadCountText(readCount)
                }
                ranking?.let {
                    // The whole row, with trophy, text and chevron, is one debounced tap target
                    // that hands back this same ranking.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier.debouncingOnClick(
                            onClick = { onRankingClick(ranking) }
                        )
                    ) {
                        RankingGroup(ranking)
                    }
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
                modifier = Modifier.padding(
                    start = topTextStartMargin,
                    top = dimensionResource(R.dimen.product_detail_top_detail_info_top_padding)
                )
            ) {
                // The measure policy puts this row directly under the text column, so its y
                // follows the column's height rather than the thumbnail's.
                DetailInfoButton(onClick = onDetailInfoClick)
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                bottom = dimensionResource(R.dimen.product_detail_top_bottom_margin),
            ),
        measurePolicy = ProductDetailProductHeaderMeasurePolicy
    )
}

@Composable
private fun TitleText(
    title: String,
    onVisibilityChange: (visible: Boolean) -> Unit
) {
    val density = LocalDensity.current
    // The simple header's height in pixels is the line that the title's top edge is compared
    // against.
    val titleVisibleThresholdPx = with(density) {
        dimensionResource(R.dimen.simple_header_height).toPx()
    }

    // Long titles are cut to two lines and end with an ellipsis.
    LMText(
        text = title,
        color = MangaText_07,
        fontSize = dpToSp(dimensionResource(R.dimen.product_detail_top_title_text_size)),
        fontWeight = FontWeight.Bold,
        letterSpacing = dpToSp(0.dp),
        textAlign = TextAlign.Start,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { layoutCoordinates ->
                val offsetInRootY = layoutCoordinates.positionInWindow().y
                // This runs whenever the title's global position changes, so the same value may be
                // reported many times. It gives true while the title's top in the window is below
                // the header height and false once it reaches or passes that line.
                onVisibilityChange(offsetInRootY > titleVisibleThresholdPx)
            }
    )
}

@Composable
private fun GenreText(
    title: String,
) {
    LMText(
        text = title,
        color = MangaText_07,
        fontSize = dpToSp(dimensionResource(R.dimen.product_detail_top_sub_text_size)),
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun AuthorText(
    authorList: List<Author>,
    onClick: (name: String, id: String) -> Unit
) {
    // Each name is paired with its id, so the visible text and the click payload come from the
    // same author.
    val authorIdList = authorList.map {
        it.name to it.id
    }
    val annotatedString = buildAnnotatedString {
        authorIdList.forEachIndexed { index, (name, id) ->
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                // The annotation holds the author id. withStyle's closing pop also ends this
                // annotation, so it covers only the name. Name and id must be non-null, or !!
                // throws.
                pushStringAnnotation("", id!!)
                append(name!!)
            }
            // Separators go only between names and carry no annotation, so a tap on a comma does
            // nothing. For example, three authors give "A, B, C".
            if (index < authorIdList.size - 1) {
                append(", ")
            }
        }
    }
    // A tap looks up annotations at the tapped character offset. The first match yields the name,
    // read back as that annotation's text range, and the id. The text is limited to one line with
    // an ellipsis, so authors cut off by the ellipsis cannot be tapped.
    ClickableText(
        text = annotatedString,
        style = TextStyle(
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(R.dimen.product_detail_top_sub_text_size)),
            fontWeight = FontWeight.Normal,
            letterSpacing = (-0.01).sp,
        ),
        onClick = { offset ->
            val annotations = annotatedString.getStringAnnotations(start = offset, end = offset)
            annotations.firstOrNull()?.let { annotation ->
                onClick(annotatedString.text.substring(annotation.start, annotation.end), annotation.item)
            }
        },
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun DetailInfoButton(
    onClick: () -> Unit
) {
    // The label and the chevron form one debounced tap target.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.debouncingOnClick(onClick = onClick)
    ) {
        LMText(
            text = stringResource(R.string.periodic_product_info),
            color = MangaText_02,
            fontSize = dpToSp(dimensionResource(R.dimen.product_detail_top_detail_info_text_size)),
            fontWeight = FontWeight.Normal,
            letterSpacing = dpToSp(0.dp),
            textAlign = TextAlign.Start,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.width(3.dp))
        Image(
            painter = painterResource(R.drawable.icon_text_button_chevron),
            contentDescription = "ranking group",
            modifier = Modifier.size(8.dp)
        )
    }
}

@Composable
private fun Tag(tag: String) {
    // The clip comes before the background so the fill gets the 2dp rounded corners. The padding
    // comes last so it insets the label inside the fill.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .clip(RoundedCornerShape(2.dp))
            .background(MangaBg_09)
            .padding(
                horizontal = dimensionResource(R.dimen.product_detail_top_tag_horizontal_padding),
                vertical = dimensionResource(R.dimen.product_detail_top_tag_vertical_padding)
            )
    ) {
        LMText(
            text = tag,
            fontSize = dpToSp(dimensionResource(R.dimen.product_detail_top_tag_text_size)),
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            color = MangaText_01
        )
    }
}

@Composable
internal fun ReadCountText(readCount: Long) {
    // readCount is rounded half up to a whole number of 10,000s. For example, 123,456,789 gives
    // 12,345 with remainder 6,789; since 6,789 is at least 5,000, the result becomes 12,346.
    val unit = 10_000L
    var realReadCount = readCount / unit
    if (readCount % unit >= unit / 2) {
        realReadCount++
    }

    // oku holds the part of the rounded value below 10,000 and man the part above it. For example,
    // 12,346 gives oku 2,346 and man 1.
    val oku = (realReadCount % unit).toInt()
    val man = (realReadCount / unit).toInt()

    // The first matching branch wins. For 12,346 the text is formatted man, the oku-unit string,
    // formatted oku, then the man-unit string. A round 10,000 gives man 1 and oku 0, so only the
    // oku-unit form is used. Once man reaches 10, which happens from a readCount of 999,995,000
    // upward, the text is fixed at "10" plus the oku unit. Any readCount below 5,000 rounds to 0
    // and gives null.
    val text = when {
        man >= 10 -> "10" + stringResource(R.string.product_detail_read_count_unit_oku)
        man > 0 && oku > 0 -> StringUtil.getNumberFormatString(man) + stringResource(R.string.product_detail_read_count_unit_oku) + StringUtil.getNumberFormatString(oku) + stringResource(R.string.product_detail_read_count_unit_man)
        man > 0 -> StringUtil.getNumberFormatString(man) + stringResource(R.string.product_detail_read_count_unit_oku)
        oku > 0 -> StringUtil.getNumberFormatString(oku) + stringResource(R.string.product_detail_read_count_unit_man)
        else -> null
    }

    // Null text composes nothing. Otherwise the number is bold and is followed by a space and the
    // label.
    text?.let {
        val annotatedString = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                append(it)
            }
            append(' ')
            append(stringResource(R.string.product_detail_read_count_label))
        }
        LMText(
            text = annotatedString,
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(R.dimen.product_detail_top_sub_text_size)),
            fontWeight = FontWeight.Normal,
            letterSpacing = dpToSp(0.dp),
            textAlign = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun RankingGroup(ranking: IntegratedProductDetail.Ranking) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.icon_trophy),
            contentDescription = "ranking group",
            modifier = Modifier.size(width = 18.dp, height = 15.dp)
        )
        LMText(
            text = ranking.text,
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(R.dimen.product_detail_top_sub_text_size)),
            fontWeight = FontWeight.Bold,
            letterSpacing = dpToSp(0.dp),
            textAlign = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(start = 2.dp)
        )
        Spacer(modifier = Modifier.width(4.dp))
        Image(
            painter = painterResource(R.drawable.icon_ranking_more_chevron),
            contentDescription = "ranking group",
            modifier = Modifier.size(8.dp)
        )
    }
}

@Composable
internal fun ProductTopThumbnail(
    thumbnails: Thumbnails?,
    hideThumbnail: Boolean,
    showOriginalBadge: Boolean,
    onClickThumbnail: (url: String) -> Unit
) {
    // The placeholder and the real image use the same shadow offset, so in both cases the shadow
    // starts this far below the image's top edge.
    val shadowTopMargin =
        dimensionResource(R.dimen.product_detail_top_image_shadow_top_margin)
    val context = LocalContext.current
    // When the thumbnail is hidden or there are no thumbnails, selection is skipped and the
    // placeholder is used.
    val thumbnail =
        if (hideThumbnail || thumbnails == null) null else ThumbnailUtils.selectThumbnail(
            context,
            thumbnails
        )
    // This fixed height bounds both branches, and the custom Layout below reports exactly this
    // height.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.height(dimensionResource(R.dimen.product_detail_top_image_height))
    ) {
        // A thumbnail with no URL or no dimensions cannot be sized by aspect ratio, so it is
        // treated like a missing one.
        if (thumbnail == null || thumbnail.url.isNullOrEmpty() || !thumbnail.hasSize()) {
            val width =
                dimensionResource(R.dimen.product_placeholder_header_image_width)
            // The placeholder keeps its own width-to-height ratio within the Box's fixed height.
            Image(
                painter = painterResource(R.drawable.home_store_default_thumbnail),
                contentDescription = "default thumbnail",
                modifier = Modifier
                    .aspectRatio(
                        width / dimensionResource(R.dimen.product_placeholder_header_image_height)
                    )
                    .drawBehind {
                        drawShadow(
                            shadowTopMargin = shadowTopMargin
                        )
                    }
            )
            // Here the badge is an ordinary Box child aligned to the bottom center and given the
            // placeholder's width.
            if (showOriginalBadge) {
                OriginalBadge(modifier = Modifier.width(width).align(Alignment.BottomCenter))
            }
        } else {
            val widthMax =
                dimensionResource(R.dimen.product_detail_top_image_width_max)
            val heightMax =
                dimensionResource(R.dimen.product_detail_top_image_height)

            // The aspect ratio is capped at the maximum width over the header height. For example,
            // a 1000×500 image has ratio 2.0. If that exceeds maxRatio, maxRatio is used and
            // ContentScale.Crop trims the overflow. Narrower images keep their own ratio.
            val ratio = thumbnail.width.toFloat() / thumbnail.height.toFloat()
            val maxRatio = widthMax / heightMax
            val size = minOf(maxRatio, ratio)
            Layout(
                content = {
                    NetworkImage(
                        url = thumbnail.url!!,
                        modifier = Modifier
                            .aspectRatio(size)
                            .drawBehind {
                                drawShadow(
                                    shadowTopMargin = shadowTopMargin
                                )
                            }
                            .debouncingOnClick(
                                onClick = {
                                    onClickThumbnail(thumbnail.url!!)
                                }
                            ),
                        contentScale = ContentScale.Crop
                    )
                    // Always composed; only placed when the badge is to be shown
                    OriginalBadge(modifier = Modifier.width(widthMax).align(Alignment.BottomCenter))
                }
            ) { measurables, constraints ->
                val imageMeasurable = measurables[0]
                // These fixed indices depend on the content order above: image first, badge
                // second.
                val badgeMeasurable = measurables[1]

                // Both minimums are dropped so that aspectRatio can derive the width from the
                // available height.
                val placeable1 = imageMeasurable.measure(
                    constraints.copy(minWidth = 0, minHeight = 0)
                )
                // The width follows the image. The height is always the full header height, even
                // when the image comes out shorter.
                return@Layout layout(placeable1.width, heightMax.roundToPx()) {
                    placeable1.placeRelative(0, 0)
                    if (showOriginalBadge) {
                        // The badge is measured and placed only when shown, and its width is
                        // capped at the image's width so it never extends past it.
                        val placeable2 = badgeMeasurable.measure(
                            constraints.copy(minWidth = 0, minHeight = 0, maxWidth = placeable1.width)
                        )
                        // y comes from the incoming max height, which the enclosing Box's fixed
                        // height bounds, so the badge sits at the bottom edge.
                        placeable2.placeRelative(
                            x = 0,
                            y = constraints.maxHeight - placeable2.height
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun OriginalBadge(modifier: Modifier) {
    // The caller's modifier is applied first, so its width and alignment take effect before the
    // fixed height and the background fill.
    val badgeModifier = Modifier
        .then(modifier)
        .height(dimensionResource(R.dimen.product_detail_top_original_badge_height))
        .background(MangaBg_20)
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = badgeModifier
    ) {
        Image(
            painter = painterResource(R.drawable.icon_original),
            contentDescription = "original badge",
            contentScale = ContentScale.FillHeight,
            modifier = Modifier
                .height(14.dp)
        )
    }
}

/**
 * Draws a 20% black rounded rectangle behind the content, from shadowTopMargin below the top down
 * to the bottom edge, with a 14dp blur. Because the top is offset, the visible shadow falls mostly
 * toward the bottom.
 */
internal fun DrawScope.drawShadow(
    shadowTopMargin: Dp
) {
    val canvas = drawContext.canvas
    val shadowColor = Color.Black.copy(alpha = 0.2f)

    val shadowOffsetX = 0.dp
    val shadowOffsetY = shadowTopMargin
    val shadowRadius = 14.dp

    // The blur mask filter can only be set on the Android framework paint, so the Compose paint is
    // unwrapped.
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()

    // Spread and horizontal offset are both zero, so the rectangle spans exactly the drawn width.
    val spreadPx = 0.dp.toPx()
    val shadowLeft = 0f - spreadPx + shadowOffsetX.toPx()
    val shadowTop = shadowOffsetY.toPx() + (0f - spreadPx)
    val shadowRight = size.width + spreadPx - shadowOffsetX.toPx()
    val shadowBottom = size.height

    if (shadowRadius != 0.dp) {
        // With the SOLID style the shape stays opaque inside and only its outer edge is blurred.
        frameworkPaint.maskFilter =
            BlurMaskFilter(shadowRadius.toPx(), BlurMaskFilter.Blur.SOLID)
    }
    frameworkPaint.color = shadowColor.toArgb()
    canvas.drawRoundRect(
        shadowLeft,
        shadowTop,
        shadowRight,
        shadowBottom,
        2.dp.toPx(),
        2.dp.toPx(),
        paint
    )
}
