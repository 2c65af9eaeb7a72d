/*
 * Draws one book row for phone layouts and hands tablet contexts to LegacyTabletListItemBook
 * instead. The row puts a 134dp-tall thumbnail beside a text column of the same height. That
 * column stacks an optional coin-back label, the title with an optional option menu, optional
 * captions and rating, and finally a pair of action buttons pushed to the bottom. An optional
 * divider follows the row. Each optional piece appears only when its model field is non-null or
 * its flag is true, and every click callback receives the whole ListItemBookModel. The private
 * helpers below draw the thumbnail badge, the two title ellipsis modes, the rating, the buttons
 * and a tooltip whose digit runs are drawn larger.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import java.text.NumberFormat
import jp.quatenex.linemanga.android.data.ListItemBookModel
import jp.quatenex.linemanga.android.data.ListItemBookPrimaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookRatingBar
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainTextColor
import jp.quatenex.linemanga.android.data.ListItemBookThumbnail
import jp.quatenex.linemanga.android.data.ListItemBookThumbnailBatch
import jp.quatenex.linemanga.android.data.ListItemBookTitle
import jp.quatenex.linemanga.android.data.ListItemBookTitleEllipsize
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.filledStarIconColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaLine_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.HighlightedMiddleEllipsisText
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LegacyTabletListItemBook
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBar
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet

/**
 * Entry point for a list row. The three callbacks are invoked with the same data instance that was
 * passed in, so callers can tell rows apart without building a closure per row.
 */
@Composable
fun ListItemBook(
    data: ListItemBookModel,
    modifier: Modifier,
    onPrimaryActionButtonClick: (ListItemBookModel) -> Unit,
    onSecondaryActionButtonClick: (ListItemBookModel) -> Unit,
    onOptionMenuClick: (ListItemBookModel) -> Unit,
) {
    // Tablet contexts get the legacy layout with identical arguments, so the phone layout below
    // applies only when isTablet is false.
    if (LocalContext.current.isTablet) {
        LegacyTabletListItemBook(
            data, modifier, onPrimaryActionButtonClick, onSecondaryActionButtonClick, onOptionMenuClick
        )
        // Without this return the phone layout would be composed as well, and both layouts would
        // be emitted for a single row.
        return
    }

    // The internal padding comes before the caller's modifier in the chain, so anything the caller
    // adds (a background, a click handler) applies inside the padded area rather than across it.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                start = dimensionResource(id = R.dimen.list_Item_book_padding_horizontal),
                top = 9.dp,
                end = dimensionResource(id = R.dimen.list_Item_book_padding_horizontal)
            )
            .then(modifier)
    ) {
        Column {
            Row {
                // The width comes from the fixed height: 134dp × 0.70422536 ≈ 94.4dp, so the
                // thumbnail keeps the same size whatever the row width.
                Box(modifier = Modifier
                    .height(134.dp)
                    .aspectRatio(ratio = 0.70422536f)) {
                    // The thumbnail uses matchParentSize, so it fills the sized Box without
                    // changing that Box's measured size.
                    BookThumbnail(
                        thumbnail = data.thumbnail,
                        modifier = Modifier.matchParentSize(),
                    )
                    // This 0.5dp frame is declared after the thumbnail in the same Box, so it
                    // draws on top of the image edges.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .border(
                                width = 0.5.dp,
                                color = mangaLine_04,
                                shape = RectangleShape
                            )
                    )
                }

                // The column uses the thumbnail's 134dp height so that the weighted spacer below
                // can push the buttons down to line up with the thumbnail's bottom edge.
                Column(
                    modifier = Modifier
                        .height(134.dp)
                        .padding(start = 14.dp)
                ) {
                    Spacer(modifier = Modifier.height(1.dp))
                    // When shown, the coin-back label sits above the title and shifts every line
                    // below it down by its height plus 3dp.
                    if (data.showGarriFenCoinBack) {
                        GarriFenCoinBack(Modifier.padding(bottom = 3.dp))
                    }
                    Row(
                        modifier = Modifier.padding(bottom = 3.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the title all the width left in the row, which keeps
                        // the option menu visible at the end instead of pushed off by a long
                        // title.
                        BookTitle(
                            title = data.title,
                            modifier = Modifier.weight(1f),
                        )
                        // The 3dp gap is added only together with the menu, so without a menu the
                        // title reaches the right edge.
                        if (data.showOptionMenu) {
                            Spacer(modifier = Modifier.width(3.dp))
                            OptionMenu(
                                onClick = { onOptionMenuClick(data) },
                            )
                        }
                    }

                    // Each caption, and the rating, renders only when its model value is non-null.
                    // Absent entries take no space, and the next entry moves up.
                    data.firstCaption?.let { firstCaption ->
                        Caption(
                            text = firstCaption,
                            modifier = Modifier.padding(bottom = 3.dp, top = 1.dp),
                        )
                    }

                    data.secondCaption?.let { secondCaption ->
                        Caption(
                            text = secondCaption,
                            modifier = Modifier.padding(bottom = 3.dp),
                        )
                    }

                    data.rating?.let { rating ->
                        BookRatingBar(
                            rating = rating,
                            modifier = Modifier.padding(bottom = 3.dp),
                        )
                    }

                    data.bottomCaption?.let { bottomCaption ->
                        Caption(
                            text = bottomCaption,
                        )
                    }

                    // The weighted spacer takes whatever height the content above leaves free
                    // inside the 134dp column, which is what anchors HorizontalButtons to the
                    // bottom.
                    Spacer(modifier = Modifier.weight(1f))

                    val primaryActionButton = data.primaryActionButton
                    val secondaryActionButton = data.secondaryActionButton
                    // The buttons get no-argument lambdas that forward this row's data, so
                    // HorizontalButtons stays unaware of the model type.
                    HorizontalButtons(
                        primaryButton = primaryActionButton,
                        secondaryActionButton = secondaryActionButton,
                        onPrimaryButtonClick = { onPrimaryActionButtonClick(data) },
                        onSecondaryButtonClick = { onSecondaryActionButtonClick(data) }
                    )
                }

                Spacer(
                    modifier = Modifier.height(
                        height = dimensionResource(
                            id = R.dimen.list_Item_book_padding_horizontal
                        )
                    )
                )
            }

            // This 9dp gap under the row mirrors the 9dp top padding, so the divider sits the same
            // distance below the content as the content sits below the row start.
            Spacer(modifier = Modifier.height(height = 9.dp))

            if (data.showDivider) {
                MangaDivider()
            }
        }
    }
}

/**
 * Picks the badge drawn over the cover from the sealed batch type. The when covers all three
 * subclasses, and only BenefitIcon passes a drawable through to Thumbnail.
 */
@Composable
private fun BookThumbnail(
    thumbnail: ListItemBookThumbnail,
    modifier: Modifier,
) {
    when (val batch = thumbnail.batch) {
        is ListItemBookThumbnailBatch.BenefitIcon -> {
            Thumbnail(
                modifier = modifier,
                thumbnails = thumbnail.thumbnails,
                benefitIconDrawableId = batch.drawableId,
                placeHolderColorInt = thumbnail.placeHolderColorInt,
            )
        }

        is ListItemBookThumbnailBatch.Ranking -> {
            // Ranks below 4 get the manga_bg_32 background and all others get manga_bg_07. For
            // example, rank 3 uses bg_32, while rank 4 and rank 10 use bg_07.
            val backgroundColorId = if (batch.rank < 4) R.color.manga_bg_32 else R.color.manga_bg_07
            // This wrapper Box fills the thumbnail box, and its children stack in declaration
            // order. The rank square is declared second with no alignment, so it is drawn over the
            // cover at the top-start corner.
            Box(modifier = Modifier.fillMaxSize()) {
                Thumbnail(
                    modifier = modifier,
                    thumbnails = thumbnail.thumbnails,
                    benefitIconDrawableId = null,
                    placeHolderColorInt = thumbnail.placeHolderColorInt,
                )

                // The rank square is a fixed 23dp box, and the number inside it is centred.
                Box(
                    modifier = Modifier
                        .size(23.dp)
                        .background(color = colorResource(backgroundColorId))
                ) {
                    // Zero letter spacing keeps multi-digit ranks such as "12" as narrow as
                    // possible inside the 23dp square.
                    LMText(
                        text = batch.rank.toString(),
                        modifier = Modifier.align(Alignment.Center),
                        color = colorResource(R.color.manga_text_12),
                        fontSize = 11.dp.dpToSp(),
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.dp.dpToSp(),
                    )
                }
            }
        }

        is ListItemBookThumbnailBatch.Nothing -> {
            Thumbnail(
                modifier = modifier,
                thumbnails = thumbnail.thumbnails,
                benefitIconDrawableId = null,
                placeHolderColorInt = thumbnail.placeHolderColorInt,
            )
        }
    }
}

/**
 * A single-line, end-ellipsized caption in manga_text_04 at 10dp. It is internal so that other
 * components in the module can reuse the same caption style.
 */
@Composable
internal fun Caption(
    text: String,
    modifier: Modifier = Modifier,
) {
    LMText(
        text = text,
        modifier = modifier,
        color = colorResource(R.color.manga_text_04),
        fontSize = 10.dp.dpToSp(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

/**
 * Draws 9dp stars followed, after a 2dp gap, by the count of ratings.
 */
@Composable
private fun BookRatingBar(
    rating: ListItemBookRatingBar,
    modifier: Modifier
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        RatingBar(
            rating = rating.starRating,
            width = 9.dp,
            height = 9.dp,
            painterOff = painterResource(R.drawable.icon_star_off),
            painterOn = painterResource(R.drawable.icon_star_on),
            filterOn = ColorFilter.tint(color = filledStarIconColor),
        )

        Spacer(modifier = Modifier.width(2.dp))

        // NumberFormat.getInstance() groups digits for the default locale, so a count of 12345
        // becomes "12,345" in an English locale. That string is then the format argument of
        // R.string.parentheses.
        LMText(
            text = stringResource(
                id = R.string.parentheses,
                NumberFormat.getInstance().format(rating.valuationCount)
            ), color = mangaText_04,
            fontSize = 10.dp.dpToSp(),
            maxLines = 1,
        )
    }
}

/**
 * Both branches share the same colour and size. MIDDLE delegates truncation to
 * HighlightedMiddleEllipsisText, while END cuts a single line at the end with an ellipsis.
 */
@Composable
private fun BookTitle(
    title: ListItemBookTitle,
    modifier: Modifier
) {
    when (title.ellipsize) {
        ListItemBookTitleEllipsize.MIDDLE -> {
            HighlightedMiddleEllipsisText(
                text = title.text,
                modifier = modifier,
                color = colorResource(R.color.manga_text_07),
                fontSize = 13.dp.dpToSp(),
            )
        }

        ListItemBookTitleEllipsize.END -> {
            LMText(
                text = title.text,
                modifier = modifier,
                color = colorResource(R.color.manga_text_07),
                fontSize = 13.dp.dpToSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * A 9×13dp "more" icon that calls onClick without a ripple. It has no content description.
 */
@Composable
internal fun OptionMenu(
    onClick: () -> Unit
) {
    Image(
        modifier = Modifier
            .height(height = 13.dp)
            .width(width = 9.dp)
            .noRippleOnClick { onClick() },
        painter = painterResource(id = R.drawable.icon_more_h13),
        contentDescription = null
    )
}

/**
 * A campaign icon plus a single-line label from a string resource, shown above the title when
 * showGarriFenCoinBack is true.
 */
@Composable
private fun GarriFenCoinBack(
    modifier: Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.icon2_status_campaign_h13),
            contentDescription = null,
            modifier = Modifier
                .height(height = 13.dp)
                .width(width = 21.dp)
        )

        Spacer(modifier = Modifier.width(width = 2.dp))

        LMText(
            text = stringResource(id = R.string.list_item_book_bulk_purchase_coin_back),
            color = mangaText_14,
            fontSize = 10.dp.dpToSp(),
            maxLines = 1,
        )
    }
}

/**
 * Lays out two equal-weight slots with a 3dp gap. A null button leaves its slot empty, so the
 * other button still takes only half the width and keeps its position.
 */
@Composable
internal fun HorizontalButtons(
    primaryButton: ListItemBookPrimaryActionButton?,
    secondaryActionButton: ListItemBookSecondaryActionButton?,
    onPrimaryButtonClick: () -> Unit,
    onSecondaryButtonClick: () -> Unit,
) {
    // Bottom alignment keeps the two buttons level even when the primary slot is taller because a
    // tooltip sits above it.
    Row(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(), verticalAlignment = Alignment.Bottom) {
        Box(modifier = Modifier.weight(1f)) {
            primaryButton?.let { button ->
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The 3dp offset moves the tooltip down without changing the layout, so it
                    // overlaps the top of the button. zIndex 1 makes the tooltip draw over the
                    // button rather than under it.
                    primaryButton.tooltip?.let { tooltip ->
                        PrimaryActionButtonTooltip(
                            modifier = Modifier
                                .offset(y = 3.dp)
                                .zIndex(1f),
                            text = tooltip,
                        )
                    }

                    PrimaryActionButton(
                        button = button,
                        onClick = onPrimaryButtonClick,
                    )
                }
            }
        }
        Spacer(modifier = Modifier.width(width = 3.dp))
        Box(modifier = Modifier.weight(1f)) {
            secondaryActionButton?.let { button ->
                SecondaryActionButton(button, onClick = onSecondaryButtonClick)
            }
        }
    }
}

/**
 * A filled 32dp button whose content row shows, in order and each only when present, a coin icon,
 * struck-through text and plain text.
 */
@Composable
private fun PrimaryActionButton(
    button: ListItemBookPrimaryActionButton,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clip comes before background so the fill gets the 2dp rounded corners. The click handler is
    // attached to the clipped, full-width box.
    Box(
        modifier = modifier
            .height(32.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(2.dp))
            .background(colorResource(R.color.manga_bg_09))
            .noRippleOnClick { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (button.showCoinIcon) {
                Image(
                    painter = painterResource(id = R.drawable.ic_coin_12_x_12),
                    contentDescription = null,
                    modifier = Modifier.size(size = 14.dp)
                )
                Spacer(modifier = Modifier.width(width = 4.dp))
            }

            // For example, strikeThroughText "100" with plainText "80" renders "100" with a line
            // through it in manga_text_05, then a 2dp gap, then "80" in manga_text_01.
            button.strikeThroughText?.let { strikeThroughText ->
                val annotatedText = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(textDecoration = TextDecoration.LineThrough)
                    ) {
                        append(strikeThroughText)
                    }
                }
                LMText(
                    text = annotatedText,
                    modifier = Modifier,
                    color = colorResource(R.color.manga_text_05),
                    fontSize = 13.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )

                Spacer(modifier = Modifier.width(width = 2.dp))
            }

            button.plainText?.let { plainText ->
                LMText(
                    text = plainText,
                    color = colorResource(R.color.manga_text_01),
                    fontSize = 13.dp.dpToSp(),
                    fontWeight = FontWeight.Bold,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * Builds tooltip text in which every run of digits is drawn at 11dp while the rest stays at 10dp.
 */
@Composable
private fun ToolTipText(text: String, modifier: Modifier = Modifier) {
    val numberFontSize = 11.dp.dpToSp()
    // Digits in the text are drawn with a larger font size
    val annotatedText = remember(text) {
        buildAnnotatedString {
            var lastMatchEnd = 0

            val regex = "\\d+".toRegex()
            val matches = regex.findAll(text)

            // The loop copies the text between matches unstyled, then each digit run with the
            // larger size. For "Get 50 coins back", the match "50" covers 4..5, so "Get " is
            // appended, then "50" is styled, and lastMatchEnd becomes 6.
            matches.forEach { matchResult ->
                append(text.substring(lastMatchEnd, matchResult.range.first))

                withStyle(
                    style = SpanStyle(
                        fontSize = numberFontSize,
                    )
                ) {
                    append(matchResult.value)
                }

                // range.last is inclusive, so adding 1 moves past the match. Without it, the last
                // digit would be appended again with the next plain segment.
                lastMatchEnd = matchResult.range.last + 1
            }

            // Appends the tail after the last match, " coins back" in the example. Text with no
            // digits is appended whole, because lastMatchEnd is still 0. An empty string appends
            // nothing.
            if (lastMatchEnd < text.length) {
                append(text.substring(lastMatchEnd))
            }
        }
    }

    // The base size of 10dp applies everywhere except the digit spans, which override it with
    // 11dp.
    LMText(
        text = annotatedText,
        modifier = modifier,
        color = mangaText_12,
        fontSize = 10.dp.dpToSp(),
        fontWeight = FontWeight.SemiBold,
        maxLines = 1,
    )
}

/**
 * Stacks a rounded pill holding a coin icon and the text above a triangle image. The triangle is
 * centred and offset up by 1.1dp, so it overlaps the pill's lower edge and points down at the
 * button.
 */
@Composable
private fun PrimaryActionButtonTooltip(
    text: String,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // Coin background
        Box(
            modifier = Modifier
                .height(21.dp)
                .wrapContentWidth()
                .background(
                    color = mangaBg_19,
                    shape = RoundedCornerShape(10.5.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            // The pill is 21dp tall with a 10.5dp corner radius, half its height, so both ends are
            // fully round. The 8dp horizontal padding sets the gap between those ends and the
            // content, since the width wraps the content.
            Row(
                modifier = Modifier.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_coin_12_x_12),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )

                // Space between coin icon and text tool tips
                Spacer(modifier = Modifier.width(2.dp))

                // ToolTipText keeps to one line, so a long tooltip widens the pill rather than
                // wrapping.
                ToolTipText(text)
            }
        }

        // Tooltip icon
        Image(
            painter = painterResource(R.drawable.periodic_coin_back_balloon_tri_red),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .offset(y = -1.1.dp),
        )
    }
}

/**
 * An outlined 32dp button with a single-line main text and an optional caption under it, centred
 * as a column.
 */
@Composable
private fun SecondaryActionButton(
    button: ListItemBookSecondaryActionButton,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // The border uses the same 2dp rounded shape as the clip, so the outline follows the clipped
    // corners.
    Box(
        modifier = modifier
            .height(32.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(2.dp))
            .border(0.5.dp, colorResource(R.color.manga_line_11), RoundedCornerShape(2.dp))
            .background(colorResource(R.color.manga_bg_36))
            .noRippleOnClick { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The main text shrinks from 11dp to 10dp when a caption is present. With line heights
            // of 15dp and 12dp, the two lines need 27dp and fit inside the 32dp button.
            LMText(
                text = button.mainText.text,
                color = when (button.mainText.color) {
                    // The colour enum maps BLACK to manga_text_07 and RED to manga_line_12. The
                    // when covers both values, so a new enum value would fail to compile here
                    // until it is mapped.
                    ListItemBookSecondaryActionButtonMainTextColor.BLACK -> colorResource(R.color.manga_text_07)
                    ListItemBookSecondaryActionButtonMainTextColor.RED -> colorResource(R.color.manga_line_12)
                },
                fontSize = if (button.bottomCaption == null) 11.dp.dpToSp() else 10.dp.dpToSp(),
                fontWeight = FontWeight.Bold,
                lineHeight = 15.dp.dpToSp(),
                maxLines = 1,
            )

            // The caption is 8dp text in manga_text_04 and is limited to one line. When it is null
            // the column holds only the main text, which is centred alone.
            button.bottomCaption?.let { bottomCaption ->
                LMText(
                    text = bottomCaption,
                    color = colorResource(R.color.manga_text_04),
                    fontSize = 8.dp.dpToSp(),
                    lineHeight = 12.dp.dpToSp(),
                    maxLines = 1,
                )
            }
        }
    }
}

/** ListItemBook under the lower-case name some screens call. */
@Composable
fun listItemBook(
    book: ListItemBookModel,
    modifier: Modifier,
    onPrimaryActionButtonClick: (ListItemBookModel) -> Unit,
    onSecondaryActionButtonClick: (ListItemBookModel) -> Unit,
    onOptionMenuClick: (ListItemBookModel) -> Unit,
) = ListItemBook(book, modifier, onPrimaryActionButtonClick, onSecondaryActionButtonClick, onOptionMenuClick)
