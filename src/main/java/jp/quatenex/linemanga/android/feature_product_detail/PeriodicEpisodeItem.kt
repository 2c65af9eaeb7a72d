/*
 * Draws one row of a periodic episode list in Compose. On the left is a thumbnail, with an
 * optional collecting-volume badge over it. On the right is a custom-measured column holding the
 * title and status texts, a top divider, a bookmark icon and a mark area with charge marks and a
 * tooltip balloon. PeriodicEpisodeItem derives every display value from the Book (title, release
 * date text, remaining read seconds, thumbnail, read state) and passes them to
 * PeriodicEpisodeItemContent and MarkArea. The remaining seconds feed both formatCountDownTime,
 * for the status line, and the tooltip factory, whose result decides which balloon MarkArea draws.
 * Two layout modifiers widen the row and the text column past the horizontal padding, so the read
 * background and the right-hand marks reach the row edges.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.StringUtil
import jp.quatenex.linemanga.android.ui_core.compose.colors.CoinBackBalloonFill
import jp.quatenex.linemanga.android.ui_core.compose.colors.CoinBackBalloonStroke
import jp.quatenex.linemanga.android.ui_core.compose.colors.CouponBalloonBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.DimmedText
import jp.quatenex.linemanga.android.ui_core.compose.colors.DividerColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.FreeText
import jp.quatenex.linemanga.android.ui_core.compose.colors.GenkaitoppaBalloonBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.PrimaryText
import jp.quatenex.linemanga.android.ui_core.compose.colors.ReadItemBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.SubText
import jp.quatenex.linemanga.android.ui_core.compose.colors.TextOnColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.ThumbnailBorder
import jp.quatenex.linemanga.android.ui_core.compose.colors.VideoRewardBalloonBackground
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.toMangaSp
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

/**
 * Composes a single row. Index 0 gets extra top space and no divider. A selectedId equal to
 * book.id shows the bookmark. useLarge picks the large thumbnail instead of the middle one. A
 * click passes the same Book to onEpisodeItemClick through debouncingOnClick.
 */
@Composable
@JvmName("periodicEpisodeItem")
fun PeriodicEpisodeItem(
    index: Int,
    book: Book,
    canCharge: Boolean,
    selectedId: String?,
    useLarge: Boolean,
    horizontalPadding: Dp,
    onEpisodeItemClick: (Book) -> Unit
) {
    // The formatted date is built only for an advance release that also has a public release date.
    // When it is non-null, PeriodicEpisodeItemContent picks the preview title mark and hides the
    // like count. Locale.US fixes the locale that SimpleDateFormat uses to render the date.
    val publicReleaseDateText = if (book.isAdvanceRelease && book.publicReleaseDate != null) {
        SimpleDateFormat(stringResource(id = R.string.dateformat_md_2), Locale.US).format(book.publicReleaseDate)
    } else {
        null
    }
    // With an episode volume, the title is the formatted episode number, a period, a space and the
    // name; otherwise it is the name alone.
    val text = if (book.episodeVolume != null) {
        "${stringResource(id = R.string.episode_no, book.episodeVolume.toString())}. ${book.name}"
    } else {
        book.name
    }
    // expiredOn is compared in seconds against the current epoch seconds, so a null expiry, or one
    // already past, yields 0 or a negative value.
    val countdown = book.expiredOn?.let { (it - System.currentTimeMillis() / 1000).toInt() } ?: 0
    // Caps the remaining seconds at book.expirationSec. For example, an expiry 7200 s away with
    // expirationSec 3600 gives time 3600, while an expired book gives 0, which hides the countdown
    // text in PeriodicEpisodeItemContent.
    val time = if (countdown > 0) {
        min(countdown, book.expirationSec)
    } else {
        0
    }
    // A no-image book gets no thumbnail and falls into the default-picture branch; otherwise
    // useLarge chooses between the two thumbnail sizes.
    val image = if (book.isNoImage) {
        null
    } else if (useLarge) {
        book.thumbnails?.large
    } else {
        book.thumbnails?.middle
    }
    // A missing image counts as portrait. This means that in the landscape branch below, image is
    // never null.
    val isPortrait = image == null || image.hasSize()
    val isSelected = selectedId == book.id
    // Read styling applies only when the book is read and not rejected by the app store.
    // PeriodicEpisodeItemContent works out its own read flag differently, treating rejection as
    // read.
    val read = book.is_read && !book.isRejectedAByAppstore()
    val isNotFirst = index != 0
    // This space is added as top padding only for the first item (index 0); every later row gets
    // 0.dp.
    val firstItemSpace = dimensionResource(id = R.dimen.book_list_periodic_item_first_item_space)
    val context = LocalContext.current
    // The tooltip is rebuilt only when book or canCharge changes. The time and context captured on
    // that first build stay in use until one of those keys changes.
    val tooltip = remember(book, canCharge) {
        derivedStateOf(BookTooltipFactory(book, time, canCharge, context))
    }
    // Copied into a local so the draw lambda below reads a plain value.
    val readBackground = ReadItemBackground
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .padding(horizontal = horizontalPadding)
            .padding(
                top = if (index == 0) {
                    firstItemSpace
                } else {
                    0.dp
                }
            )
            .height(IntrinsicSize.Min)
            .debouncingOnClick(onClick = { onEpisodeItemClick(book) }, enabled = true)
            .drawWithContent {
                // drawWithContent sits before the widening layout modifier in the chain, so it
                // paints over the widened size, padding included, and then draws the row on top.
                if (read) {
                    drawRect(color = readBackground)
                }
                drawContent()
            }
            .layout { measurable, constraints ->
                // Reports a size that also covers the horizontal padding so the background reaches the edges
                val horizontal = horizontalPadding.roundToPx()
                // Measured with the incoming constraints unchanged; only the reported width grows
                // by twice the padding.
                val placeable = measurable.measure(constraints)
                // For example, a 300 px child with 16 px padding reports 332 px and places the
                // child at x = 16.
                layout(placeable.width + horizontal * 2, placeable.height) {
                    placeable.placeRelative(horizontal, 0)
                }
            }
    ) {
        // The thumbnail box gets fixed top and bottom margins; the collecting-volume badge is
        // stacked over the image in this same box.
        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.book_list_periodic_item_image_top_margin),
                    bottom = dimensionResource(id = R.dimen.book_list_periodic_item_image_bottom_margin)
                )
        ) {
            // Portrait and missing images share one fixed width with a height taken from an aspect
            // ratio. Landscape images use a fixed width and height instead.
            if (isPortrait) {
                // This spacer gives the box its minimum height; the image is stacked over it and
                // centered.
                Spacer(
                    modifier = Modifier.height(dimensionResource(id = R.dimen.book_list_periodic_item_portrait_image_min_height))
                )
                // A portrait image with a blank or missing URL falls through to the bundled
                // default thumbnail.
                if (image != null && !image.url.isNullOrBlank()) {
                    // The aspect ratio comes from the image's own width and height, so the
                    // displayed height follows from the fixed portrait width.
                    val ratio = image.width.toFloat() / image.height.toFloat()
                    // The thumbnail's background color is parsed with 0 as the fallback. It fills
                    // behind the image and also serves as the placeholder color while the image
                    // loads.
                    val backgroundColor = ThumbnailUtils.parseColorOrDefault(0, book.thumbnails.backgroundColor)
                    NetworkImage(
                        url = image.url!!,
                        modifier = Modifier
                            .width(
                                dimensionResource(id = R.dimen.book_list_periodic_item_portrait_image_width)
                            )
                            .aspectRatio(ratio)
                            .background(Color(backgroundColor))
                            .align(Alignment.Center)
                            .border(width = 0.5.dp, color = ThumbnailBorder, shape = RectangleShape),
                        placeholderColor = backgroundColor,
                        contentScale = ContentScale.Crop,
                    )
                } else {
                    // This fallback keeps the same portrait width with a fixed aspect ratio, so
                    // rows without an image line up with the others.
                    Image(
                        painter = painterResource(id = R.drawable.home_store_default_thumbnail),
                        contentDescription = "default thumbnail",
                        modifier = Modifier
                            .width(dimensionResource(id = R.dimen.book_list_periodic_item_portrait_image_width))
                            .aspectRatio(0.70422536f)
                    )
                }
            } else {
                // image is non-null here because a null image makes isPortrait true. orEmpty only
                // covers a null URL.
                NetworkImage(
                    url = image?.url.orEmpty(),
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.book_list_periodic_item_landscape_image_width))
                        .height(dimensionResource(id = R.dimen.book_list_periodic_item_landscape_image_height))
                        .align(Alignment.Center)
                        .border(width = 0.5.dp, color = ThumbnailBorder, shape = RectangleShape),
                    contentScale = ContentScale.Crop,
                )
            }
            // The badge shows only when a collecting volume is set and the book is not rejected by
            // the app store; the text itself is collectingVolumeName, with null shown as empty.
            if (book.collectingVolume != null && !book.isRejectedAByAppstore()) {
                // Copied into a local for use inside the draw lambda.
                val collectingVolumeBackground = MangaBg_14
                // Aligned to the bottom-end corner of the thumbnail box, with only its top-start
                // corner rounded.
                LMText(
                    text = book.collectingVolumeName.orEmpty(),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .clip(RoundedCornerShape(topStart = 2.dp))
                        .drawWithContent {
                            // The rectangle is drawn before the content so the text sits on top of
                            // the colored fill. The clip above rounds that fill's top-start
                            // corner.
                            drawRect(color = collectingVolumeBackground)
                            drawContent()
                        }
                        .padding(all = 3.dp),
                    color = TextOnColor,
                    fontSize = dimensionResource(id = R.dimen.book_list_periodic_item_collecting_volume_text_size)
                        .toMangaSp()
                )
            }
        }
        // Fixed gap between the thumbnail and the text column.
        Spacer(
            modifier = Modifier
                .width(
                    dimensionResource(id = R.dimen.book_list_periodic_item_title_start_margin)
                )
        )
        // The four children must stay in this order, because the measure lambda destructures them
        // positionally as content, divider, bookmark and mark area.
        Layout(
            content = {
                listOf(
                    PeriodicEpisodeItemContent(
                        book = book,
                        releaseText = publicReleaseDateText,
                        time = time,
                        titleText = text!!
                    ),
                    Divider(color = DividerColor, thickness = 0.5.dp),
                    BookMark(),
                    MarkArea(
                        allowCharge = book.allowCharge,
                        enableZeroPass = book.enableZeroPass,
                        allowChargeByZeroPass = book.allowChargeByZeroPass,
                        readingRestricted = book.readingRestricted,
                        isFree = book.isFree(),
                        canCharge = canCharge,
                        isRead = read,
                        tooltip = tooltip.value
                    )
                )
            },
            modifier = Modifier
                .weight(1f)
                .layout { measurable, constraints ->
                    // Lets the column run on into the end padding
                    val end = horizontalPadding.roundToPx()
                    // The column is measured as if it were `end` pixels wider, yet reports only
                    // the original maxWidth. Anything right-aligned to the wider width, such as
                    // the mark area and bookmark, therefore extends into the row's end padding.
                    val placeable = measurable.measure(constraints.copy(maxWidth = constraints.maxWidth + end))
                    // The reported height is the measured height, so the row's IntrinsicSize.Min
                    // height still follows the texts.
                    layout(constraints.maxWidth, placeable.height) {
                        // Placed at the start, so any extra width overflows toward the end edge
                        // only.
                        placeable.placeRelative(0, 0)
                    }
                }
        ) { (contentMeasurable, dividerMeasurable, bookMarkMeasurable, markAreaMeasurable), constraints ->
            val divider = dividerMeasurable.measure(
                constraints.copy(minWidth = constraints.maxWidth, maxWidth = constraints.maxWidth)
            )
            // The bookmark and the mark area are measured loosely, up to the full width and
            // height, before the texts. The texts' width depends on the mark area's measured
            // width.
            val bookMark = bookMarkMeasurable.measure(
                constraints.copy(
                    minWidth = 0,
                    maxWidth = constraints.maxWidth,
                    minHeight = 0,
                    maxHeight = constraints.maxHeight
                )
            )
            // The mark area's measured width is later subtracted from the text width, so a wider
            // balloon or mark narrows the title's ellipsis point.
            val markArea = markAreaMeasurable.measure(
                constraints.copy(
                    minWidth = 0,
                    maxWidth = constraints.maxWidth,
                    minHeight = 0,
                    maxHeight = constraints.maxHeight
                )
            )
            // The texts take what the mark area leaves free
            val content = contentMeasurable.measure(
                constraints.copy(
                    minWidth = 0,
                    maxWidth = constraints.maxWidth - markArea.measuredWidth,
                    maxHeight = constraints.maxHeight
                )
            )
            // The column is as tall as the texts; the divider, bookmark and mark area do not add
            // to the height.
            layout(constraints.maxWidth, content.measuredHeight) {
                // The texts start at the top-left corner; the other children are drawn over or
                // beside them.
                content.placeRelative(0, 0)
                // The first row has no divider above it; every later row draws one across the full
                // width at the top.
                if (isNotFirst) {
                    divider.placeRelative(0, 0)
                }
                // The bookmark sits at the top-right corner and only on the selected row.
                if (isSelected) {
                    // The x position is computed from the measured width, so the icon's right edge
                    // meets the column's right edge.
                    bookMark.placeRelative(constraints.maxWidth - bookMark.width, 0)
                }
                // The mark area is bottom-right aligned, with its bottom at the texts' bottom
                // edge. A balloon taller than the texts therefore extends upward over them.
                markArea.placeRelative(
                    constraints.maxWidth - markArea.width,
                    content.measuredHeight - markArea.height
                )
            }
        }
    }
}

/**
 * Splits seconds into days, hours and minutes and picks the coarsest non-zero unit. For example,
 * 90061 s gives 1 day and 1 hour in the day-hour format, 18120 s gives 5 hours and 2 minutes in
 * the hour-minute format, and 59 s gives 0 minutes, which is shown as 1.
 */
@Composable
internal fun formatCountDownTime(time: Int): String {
    // Integer division drops the remainder, so each unit is truncated, never rounded.
    val days = time / 86400
    // The modulo keeps hours within 0 to 23 once whole days have been taken out.
    val hours = time / 3600 % 24
    // Minutes come from the seconds left within the current hour, so they range from 0 to 59.
    val minutes = time % 3600 / 60
    // Seconds are never shown. When days are shown, minutes are dropped; when hours are the top
    // unit, seconds are dropped.
    return when {
        days > 0 -> {
            stringResource(id = R.string.date_format_DH, days, hours)
        }
        hours > 0 -> {
            stringResource(id = R.string.date_format_HM, hours, minutes)
        }
        else -> {
            stringResource(
                id = R.string.date_format_M,
                if (minutes < 1) 1 else minutes,
            )
        }
    }
}

/**
 * Lays out the charge mark at the end of a ConstraintLayout and anchors the tooltip balloon above
 * it. Each balloon is bottom-linked to the icon box's top and end-linked to its end, then nudged
 * sideways by its own offset dimension.
 */
@Composable
fun MarkArea(
    allowCharge: Boolean,
    enableZeroPass: Boolean,
    allowChargeByZeroPass: Boolean,
    readingRestricted: Boolean,
    isFree: Boolean,
    canCharge: Boolean,
    isRead: Boolean,
    tooltip: Tooltip
) {
    // ConstraintLayout lets the balloons anchor to the icon box that is measured in the same pass.
    ConstraintLayout {
        val (
            iconCoinBack,
            tooltipAdvanceVideoRewardLambda,
            coinBack,
            coupon,
        ) = createRefs()
        // The icon box is pinned to the parent's end. An extra top padding leaves room under a
        // balloon, and its top edge serves as the balloon anchor.
        Box(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.book_list_tooltip_coin_back_icon_offset),
                    bottom = 1.dp
                )
                .constrainAs(iconCoinBack) {
                    end.linkTo(parent.end)
                }
        ) {
            // The branches are checked in order: allowCharge wins over readingRestricted, which
            // wins over isFree. If none holds, the box stays empty but still anchors the tooltip.
            if (allowCharge) {
                // The free mark always shows here; it is dimmed when canCharge is false.
                Row(verticalAlignment = Alignment.Top) {
                    Image(
                        painter = painterResource(
                            id = if (canCharge) {
                                R.drawable.free_mark_integrated
                            } else {
                                R.drawable.free_mark_integrated_dimmed
                            }
                        ),
                        contentDescription = null,
                        contentScale = ContentScale.FillHeight,
                        modifier = Modifier.height(17.dp)
                    )
                    // The zero-pass mark appears only when enableZeroPass is set, and is dimmed
                    // unless allowChargeByZeroPass is true.
                    if (enableZeroPass) {
                        Spacer(
                            modifier = Modifier.width(
                                dimensionResource(id = R.dimen.book_list_periodic_item_mark_between_margin)
                            )
                        )
                        Image(
                            painter = painterResource(
                                id = if (allowChargeByZeroPass) {
                                    R.drawable.zero_pass_integrated
                                } else {
                                    R.drawable.zero_pass_integrated_dimmed
                                }
                            ),
                            contentDescription = null,
                            contentScale = ContentScale.FillHeight,
                            modifier = Modifier.height(17.dp)
                        )
                    }
                }
            } else if (readingRestricted) {
                // When charging isn't allowed but reading is restricted, a coin icon takes the
                // place of the free marks.
                Coin()
            } else if (isFree) {
                // The free label turns to the dimmed color once the episode has been read.
                LMText(
                    text = stringResource(id = R.string.free),
                    color = if (isRead) {
                        DimmedText
                    } else {
                        FreeText
                    },
                    fontSize = dimensionResource(id = R.dimen.book_list_periodic_item_sub_text_size)
                        .toMangaSp(),
                    maxLines = 1
                )
            }
        }
        // Each branch tests the same tooltip value by type; any other tooltip type draws no
        // balloon.
        if (tooltip is Tooltip.AdvanceVideoReward) {
            TooltipAdvanceVideoReward(
                modifier = Modifier
                    .constrainAs(tooltipAdvanceVideoRewardLambda) {
                        bottom.linkTo(iconCoinBack.top)
                        end.linkTo(iconCoinBack.end)
                    }
                    .offset(x = dimensionResource(id = R.dimen.tooltip_advance_video_reword_offset_x))
            )
        }
        // The coin-back balloon shows tooltip.text and uses its own horizontal offset dimension.
        if (tooltip is Tooltip.CoinBack) {
            CoinBackBalloon(
                text = tooltip.text,
                modifier = Modifier
                    .constrainAs(coinBack) {
                        bottom.linkTo(iconCoinBack.top)
                        end.linkTo(iconCoinBack.end)
                    }
                    .offset(x = dimensionResource(id = R.dimen.book_list_tooltip_coin_back_offset_x))
            )
        }
        // The coupon balloon and the following one constrain the same `coupon` reference, and both
        // use the coupon offset dimension.
        if (tooltip is Tooltip.Coupon) {
            Coupon(
                text = tooltip.text,
                modifier = Modifier
                    .constrainAs(coupon) {
                        bottom.linkTo(iconCoinBack.top)
                        end.linkTo(iconCoinBack.end)
                    }
                    .offset(x = dimensionResource(id = R.dimen.periodic_book_list_coupon_balloon_offset_x))
            )
        }
        if (tooltip is Tooltip.GenkaitoppaCampaign) {
            GenkaitoppaBalloon(
                text = tooltip.text,
                modifier = Modifier
                    .constrainAs(coupon) {
                        bottom.linkTo(iconCoinBack.top)
                        end.linkTo(iconCoinBack.end)
                    }
                    .offset(x = dimensionResource(id = R.dimen.periodic_book_list_coupon_balloon_offset_x))
            )
        }
    }
}

/**
 * Draws a rounded balloon on a Canvas, sized to the measured text, with a tail image under its end
 * edge.
 */
@Composable
fun CoinBackBalloon(text: String, modifier: Modifier) {
    Box(modifier = modifier) {
        val fillColor = CoinBackBalloonFill
        val strokeColor = CoinBackBalloonStroke
        // The corner radius and text size come from dimension resources and are turned into pixels
        // or sp when drawing.
        val radius = dimensionResource(id = R.dimen.bulk_purchase_reward_coin_balloon_small_radius)
        val textSize = dimensionResource(id = R.dimen.book_list_tooltip_coin_back_text_size)
        val density = LocalDensity.current
        val textPainter = rememberTextMeasurer()
        val textStyle = TextStyle(
            fontSize = textSize.toMangaSp(),
            color = TextOnColor,
            fontWeight = FontWeight.Bold,
        )
        // The measurement is cached per text only; a change in text style or density while the
        // text stays the same keeps the earlier measurement.
        val textLayoutResult = remember(text) {
            textPainter.measure(text = text, style = textStyle)
        }
        // Twice the side margin, one margin for each side of the text.
        val textSideMargins = dimensionResource(id = R.dimen.book_list_tooltip_coin_back_text_side_margin) * 2
        Column {
            // The width is the text's pixel width converted to dp, plus both margins, and never
            // below the minimum width. For example, 90 px of text at density 3 gives 30 dp plus
            // the margins.
            Canvas(
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.book_list_tooltip_coin_back_height))
                    .widthIn(min = dimensionResource(id = R.dimen.book_list_tooltip_coin_back_min_width))
                    .width(textLayoutResult.size.width.dp / density.density + textSideMargins)
            ) {
                // The fill is painted first and the 1 dp stroke is drawn over it, so the border
                // sits on top of the fill color.
                val cornerRadius = CornerRadius(radius.toPx())
                drawRoundRect(color = fillColor, cornerRadius = cornerRadius)
                drawRoundRect(color = strokeColor, cornerRadius = cornerRadius, style = Stroke(width = 1.dp.toPx()))
                // Centers the measured text within whatever size the Canvas ended up with,
                // including when the minimum width made it wider than the text.
                drawText(
                    textMeasurer = textPainter,
                    text = text,
                    style = textStyle,
                    topLeft = Offset(
                        x = (size.width - textLayoutResult.size.width) / 2f,
                        y = (size.height - textLayoutResult.size.height) / 2f
                    )
                )
            }
            // The tail sits under the end edge, moved 8 dp inward and 1 dp up, so it overlaps the
            // balloon's bottom border.
            Image(
                painter = painterResource(id = R.drawable.tooltip_periodic_tail),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.End)
                    .offset((-8).dp, (-1).dp)
            )
        }
    }
}

/**
 * Stacks a rounded label (coupon icon plus bold text) over a tail image aligned to its end.
 */
@Composable
fun Coupon(text: String, modifier: Modifier) {
    Column(
        modifier = modifier
    ) {
        // The label has a fixed height and the coin-back balloon's minimum width, and its content
        // is centered.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .height(height = dimensionResource(id = R.dimen.periodic_book_list_coupon_balloon_label_height))
                .widthIn(min = dimensionResource(id = R.dimen.book_list_tooltip_coin_back_min_width))
                .background(
                    color = CouponBalloonBackground,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.periodic_book_list_coupon_balloon_corner_radius))
                )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.periodic_book_list_coupon_balloon_label_horizontal_padding)
                    )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_coupon),
                    contentDescription = null,
                    modifier = Modifier
                        .width(12.dp)
                        .height(8.dp)
                )
                Spacer(modifier = Modifier.width(3.dp))
                LMText(
                    text = text,
                    color = TextOnColor,
                    fontSize = dimensionResource(id = R.dimen.periodic_book_list_coupon_balloon_text_size)
                        .toMangaSp(),
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // The tail is shifted inward and upward by dimension resources so it joins the label's
        // rounded bottom.
        Image(
            painter = painterResource(id = R.drawable.periodic_list_coupon_balloon_tail),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .offset(
                    x = -dimensionResource(id = R.dimen.periodic_book_list_coupon_balloon_tail_end_margin),
                    y = -dimensionResource(id = R.dimen.periodic_book_list_coupon_balloon_tail_offset_y),
                )
        )
    }
}

/**
 * Draws a pill-shaped text label over a vector tail, with a taller pill on tablets.
 */
@Composable
fun GenkaitoppaBalloon(text: String, modifier: Modifier) {
    val context = LocalContext.current
    Column(
        modifier = modifier
    ) {
        // The pill is offset 1 dp right and down. Its height is 21 dp when the context reports a
        // tablet and 17 dp otherwise, with 7 dp of padding on each side.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .offset(1.dp, 1.dp)
                .height(if (context.isTablet) 21.dp else 17.dp)
                .background(
                    color = GenkaitoppaBalloonBackground,
                    shape = RoundedCornerShape(15.dp)
                )
                .padding(horizontal = 7.dp)
        ) {
            // Text size is a fixed 9 dp converted through toMangaSp, not a dimension resource.
            LMText(
                text = text,
                color = TextOnColor,
                fontSize = 9.dp.toMangaSp(),
                fontWeight = FontWeight.Bold
            )
        }
        // The tail is a vector resource moved inward only horizontally, with no vertical overlap.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.genkaitoppa_tooltip_tail),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .offset(
                    x = -dimensionResource(id = R.dimen.periodic_book_list_genkaitoppa_balloon_tail_end_margin),
                    y = 0.dp
                )
        )
    }
}

/**
 * Draws a fixed-size label with an icon and the video-reward string, with a tail aligned to its
 * end.
 */
@Composable
fun TooltipAdvanceVideoReward(modifier: Modifier) {
    Column(
        modifier = modifier
    ) {
        // Unlike the coupon balloon, the label's width and height are both fixed, so a longer
        // string has to fit inside the given width.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .height(height = dimensionResource(id = R.dimen.tooltip_advance_video_reword_label_height))
                .width(width = dimensionResource(id = R.dimen.tooltip_advance_video_reword_label_width))
                .background(
                    color = VideoRewardBalloonBackground,
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.tooltip_advance_video_reword_corner_radius))
                )
                .padding(
                    horizontal = dimensionResource(id = R.dimen.tooltip_advance_video_reword_label_horizontal_padding)
                )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_icon_cm),
                    contentDescription = null,
                    modifier = Modifier
                        .width(9.dp)
                        .height(8.dp)
                )
                Spacer(modifier = Modifier.width(3.dp))
                LMText(
                    text = stringResource(R.string.read_video_reward),
                    color = TextOnColor,
                    fontSize = dimensionResource(id = R.dimen.tooltip_advance_video_reword_text_size)
                        .toMangaSp(),
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = 0.sp
                )
            }
        }
        // This tail reuses the coupon balloon's end margin and is shifted only horizontally.
        Image(
            painter = painterResource(id = R.drawable.advance_video_reword_balloon_tail),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.End)
                .offset(
                    x = -dimensionResource(id = R.dimen.periodic_book_list_coupon_balloon_tail_end_margin),
                )
        )
    }
}

/**
 * The bookmark icon; PeriodicEpisodeItem places it at the top-right corner of the selected row.
 */
@Composable
fun BookMark() {
    Image(
        painter = painterResource(
            id = R.drawable.ic_detail_list_read_mark
        ),
        contentDescription = null
    )
}

/**
 * The coin icon, shown by MarkArea for reading-restricted episodes that can't be charged.
 */
@Composable
fun Coin() {
    Image(
        painter = painterResource(id = R.drawable.ic_detail_list_free_coin),
        contentDescription = null,
        contentScale = ContentScale.FillHeight,
        modifier = Modifier.height(18.dp)
    )
}

/**
 * Shows two lines: the title with an optional leading mark, then a sub line with likes, a video
 * icon and a status text. Every optional part depends on book flags and on whether releaseText is
 * present.
 */
@Composable
fun PeriodicEpisodeItemContent(
    book: Book,
    releaseText: String?,
    time: Int,
    titleText: String
) {
    Column {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Here, rejection by the app store also counts as read, so the title of a rejected
            // book is dimmed.
            val read = book.is_read || book.isRejectedAByAppstore()
            // Precedence: an undecided charge state or any release text gives the preview mark,
            // and an unread new book gives the new mark. 0 means no mark, and the check below
            // skips the image and its spacer.
            val titleMark = if (book.isAllowChargeUndecided) {
                R.drawable.ic_detail_list_preview
            } else if (!releaseText.isNullOrBlank()) {
                R.drawable.ic_detail_list_preview
            } else if (book.is_new && !read) {
                R.drawable.ic_detail_volume_up_periodic
            } else {
                0
            }
            if (titleMark != 0) {
                Image(
                    painter = painterResource(id = titleMark),
                    contentDescription = "title mark",
                    contentScale = ContentScale.FillHeight,
                    modifier = Modifier.height(13.dp)
                )
                Spacer(
                    modifier = Modifier.width(4.dp)
                )
            }
            // The title stays on one line and is cut with an ellipsis. Its width is limited by the
            // column width left after the mark area.
            LMText(
                text = titleText,
                color = if (read) {
                    DimmedText
                } else {
                    PrimaryText
                },
                fontSize = dimensionResource(id = R.dimen.book_list_periodic_item_title_text_size).toMangaSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Spacer(
            modifier = Modifier.height(dimensionResource(id = R.dimen.book_list_periodic_item_sub_top_margin))
        )

        Row(verticalAlignment = Alignment.CenterVertically) {
            // Likes show only when the count is zero or above, the book is not rejected, there is
            // no release text and the charge state is decided. A negative count hides them.
            val showLike = (book.iineCount >= 0 && !book.isRejectedAByAppstore() && releaseText.isNullOrBlank() && !book.isAllowChargeUndecided)
            if (showLike) {
                Image(
                    painter = painterResource(
                        id = if (!book.is_read) {
                            // The icon is dimmed by is_read alone, and the count always uses the
                            // sub-text color.
                            R.drawable.ic_detail_list_like
                        } else {
                            R.drawable.ic_detail_list_like_dimmed
                        }
                    ),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                    modifier = Modifier
                        .height(7.dp)
                )
                Spacer(modifier = Modifier.width(3.dp))
                LMText(
                    text = StringUtil.getNumberFormatString(book.iineCount),
                    color = SubText,
                    fontSize = dimensionResource(id = R.dimen.book_list_periodic_item_sub_text_size).toMangaSp(),
                    maxLines = 1,
                )
                Spacer(
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.book_list_periodic_item_like_icon_right_margin))
                )
            }
            // The video icon needs the video flag and a book that is not rejected.
            if (book.hasVideo && !book.isRejectedAByAppstore()) {
                Image(
                    painter = painterResource(id = R.drawable.ic_detail_list_video),
                    contentDescription = null,
                    contentScale = ContentScale.FillHeight,
                    modifier = Modifier
                        .height(7.dp)
                )
                Spacer(
                    Modifier
                        .width(dimensionResource(id = R.dimen.book_list_periodic_item_video_icon_right_margin))
                )
            }
            // Second element is the maximum number of lines for the sub text
            val countDownPair = when {
                // The first matching branch wins. Rejection beats full purchase, which beats a
                // running countdown, then an undecided charge state, then the unreleased date
                // text. For example, a purchased book with time 3600 shows the purchased text, not
                // the countdown.
                book.isRejectedAByAppstore() -> {
                    Pair(
                        first = stringResource(id = R.string.periodic_episode_reject_by_app_store),
                        second = 2
                    )
                }
                book.didFullPurchase -> {
                    Pair(
                        first = stringResource(id = R.string.periodic_purchased),
                        second = 1
                    )
                }
                // The countdown is chosen only for a positive time, which PeriodicEpisodeItem sets
                // to 0 when the book has expired.
                time > 0 -> {
                    Pair(
                        first = stringResource(R.string.periodic_purchase_read_time_remain, formatCountDownTime(time)),
                        second = 1
                    )
                }
                book.isAllowChargeUndecided -> {
                    Pair(
                        first = stringResource(id = R.string.periodic_series_list_un_public_preview),
                        second = 2
                    )
                }
                // The unreleased text needs charging disallowed, reading restricted and a
                // non-blank release date, which is inserted into the string.
                !book.allowCharge && book.readingRestricted && !releaseText.isNullOrBlank() -> {
                    Pair(
                        first = stringResource(
                            id = R.string.periodic_series_list_un_public,
                            releaseText
                        ),
                        second = 2
                    )
                }
                else -> {
                    // With no status, the text is null and the check below draws nothing.
                    Pair(first = null, second = 0)
                }
            }

            val text = countDownPair.first
            val maxLines = countDownPair.second
            // A null or empty status text skips the label, so the sub line may end with the like
            // and video icons alone.
            if (!text.isNullOrEmpty()) {
                LMText(
                    text = text,
                    color = SubText,
                    fontSize = dimensionResource(id = R.dimen.book_list_periodic_item_sub_text_size).toMangaSp(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines
                )
            }
        }
    }
}
