/*
 * Draws a tablet-only book row from a ListItemBookModel, and draws nothing with only an info log
 * when the context is not a tablet. The row puts a 170dp thumbnail at the left, a weighted column
 * of title, captions and rating in the middle, and a 181dp-wide stack of action buttons at the
 * right. An option-menu button is laid over the top-end corner, and a 16dp gap plus an optional
 * divider follow. The row holds no state: which pieces appear is decided at each composition from
 * nullable fields, flags and enums on the model. Each click lambda hands the whole model back to
 * the caller's callback.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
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
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_19
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_12
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.thumbnailFromThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleOnClick
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import timber.log.Timber

// It is a different design for Tablet
@Composable
fun LegacyTabletListItemBook(
    data: ListItemBookModel,
    modifier: Modifier,
    onPrimaryActionButtonClick: (model: ListItemBookModel) -> Unit,
    onSecondaryActionButtonClick: (model: ListItemBookModel) -> Unit,
    onOptionMenuClick: (model: ListItemBookModel) -> Unit,
) {
    // On a non-tablet context the function returns before emitting any layout, so the caller's
    // modifier is never applied and the row takes no space in its parent.
    if (!LocalContext.current.isTablet()) {
        Timber.i("This design is for Tablet only")
        return
    }

    // The caller's modifier comes first and the fixed padding is added after it; the bottom gap
    // comes from the 16dp spacer below rather than from padding, so an optional divider sits under
    // that gap.
    Column(
        modifier = modifier.padding(
            top = 16.dp,
            start = 36.dp,
            end = 36.dp,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 170dp height matches the height given to every thumbnail branch in Thumbnail. The
        // text column and the button stack share that height and do not grow when their content is
        // taller.
        Row(
            modifier = Modifier
                .height(170.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            Thumbnail(thumbnail = data.thumbnail)

            // Children of this Box stack in order, so the option-menu Box declared after the Row
            // is drawn over it.
            Box(
                modifier = Modifier
                    .padding(start = 18.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // weight(1f) gives the text column all the width left after the 36dp spacer
                    // and the button stack. fillMaxHeight with CenterStart centres the caption
                    // stack vertically inside the 170dp row.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The coin-back badge is shown only when the flag is set and always
                            // sits above the title.
                            if (data.showGarriFenCoinBack) {
                                SizedItem(
                                    bottomPadding = 5.dp,
                                )
                            }
                            // The title is always drawn. Each optional line after it carries its
                            // own 4dp bottom padding, so spacing exists only between lines that
                            // are present.
                            BookTitle(
                                title = data.title,
                                bottomPadding = 4.dp,
                            )
                            data.firstCaption?.let {
                                BookLabel(
                                    text = it,
                                    bottomPadding = 4.dp,
                                )
                            }
                            data.secondCaption?.let {
                                BookLabel(
                                    text = it,
                                    bottomPadding = 4.dp,
                                )
                            }
                            data.rating?.let {
                                BookRatingBar(
                                    bar = it,
                                    bottomPadding = 4.dp,
                                )
                            }
                            // BookLabel's default bottom padding of 0dp applies here.
                            data.bottomCaption?.let {
                                BookLabel(
                                    text = it,
                                    // Does not have bottom padding for the last one
                                )
                            }
                        }
                    }

                    // This fixed gap plus the 181dp button stack set how much width the weighted
                    // text column loses.
                    Spacer(Modifier.width(36.dp))
                    // Each lambda captures the current model, so the button callbacks receive the
                    // model of the row that was tapped.
                    VerticalButtons(
                        primaryActionButton = data.primaryActionButton,
                        secondaryActionButton = data.secondaryActionButton,
                        onPrimaryClick = { onPrimaryActionButtonClick(data) },
                        onSecondaryClick = { onSecondaryActionButtonClick(data) },
                    )
                }

                // Render over the Row above
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The enclosing Box is aligned TopEnd in the outer Box, so the menu overlaps
                    // the top-right corner of the button stack and is drawn above it.
                    if (data.showOptionMenu) {
                        OptionMenuButton(onClick = { onOptionMenuClick(data) })
                    }
                }
            }
        }

        Spacer(Modifier.height(16.dp))
        if (data.showDivider) {
            MangaDivider()
        }
    }
}

/**
 * Draws a row of small stars, with the same dimension used for width and height, followed 6dp
 * later by the valuation count formatted through R.string.parentheses. Callers choose the bottom
 * padding.
 */
@Composable
@JvmName("BookRatingBar")
internal fun BookRatingBar(
    bar: ListItemBookRatingBar,
    bottomPadding: Dp,
) {
    Row(
        modifier = Modifier
            .padding(bottom = bottomPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RatingBar(
            rating = bar.starRating,
            width = dimensionResource(id = R.dimen.rating_star_small_size),
            height = dimensionResource(id = R.dimen.rating_star_small_size),
            painterOff = painterResource(id = R.drawable.icon_star_off),
            painterOn = painterResource(id = R.drawable.icon_star_on),
        )

        Spacer(Modifier.width(6.dp))

        // valuationCount is the format argument of the parentheses string and is kept to a single
        // line.
        LMText(
            text = stringResource(R.string.parentheses, bar.valuationCount),
            color = colorResource(id = R.color.list_item_caption_color),
            fontSize = dpToSp(12.dp),
            letterSpacing = dpToSp(0.dp),
            maxLines = 1,
        )
    }
}

/**
 * With a primary button, a ConstraintLayout centres a column holding the primary button and,
 * optionally, the secondary button 6dp below it, with an optional tooltip floating above. Without
 * a primary button, a full-height 181dp Box centres the secondary button alone. The fixed width
 * keeps the text column the same width even when both buttons are null.
 */
@Composable
internal fun VerticalButtons(
    primaryActionButton: ListItemBookPrimaryActionButton?,
    secondaryActionButton: ListItemBookSecondaryActionButton?,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    if (primaryActionButton != null) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxHeight(),
        ) {
            // Both references are created even when there is no tooltip; tooltipRef is then simply
            // unused.
            val (tooltipRef, buttonRef) = createRefs()

            primaryActionButton.tooltip?.let { tooltip ->
                PrimaryActionButtonTooltip(
                    text = tooltip,
                    modifier = Modifier
                        .constrainAs(tooltipRef) {
                            // The tooltip's bottom is tied to the button column's top and centred
                            // on it. Together with the 2dp downward offset and zIndex(1f), its
                            // tail overlaps the button by 2dp and is drawn on top of it.
                            bottom.linkTo(buttonRef.top)
                            centerHorizontallyTo(buttonRef)
                        }
                        .offset(y = 2.dp)
                        .zIndex(1f),
                )
            }

            Column(
                modifier = Modifier.constrainAs(buttonRef) {
                    // Only a vertical constraint is given, so the button column is centred in the
                    // full row height. The tooltip hangs above it without pushing it down.
                    centerVerticallyTo(parent)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                PrimaryActionButton(
                    button = primaryActionButton,
                    onClick = onPrimaryClick,
                )

                // The 6dp gap is added only when a secondary button follows the primary one.
                if (secondaryActionButton != null) {
                    Spacer(Modifier.height(6.dp))
                    SecondaryActionButton(
                        button = secondaryActionButton,
                        onClick = onSecondaryClick,
                    )
                }
            }
        }
    } else {
        // 181dp is the fixed width of both button kinds, so a lone secondary button lines up with
        // the stacked layout.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(181.dp),
            contentAlignment = Alignment.Center,
        ) {
            if (secondaryActionButton != null) {
                SecondaryActionButton(
                    button = secondaryActionButton,
                    onClick = onSecondaryClick,
                )
            }
        }
    }
}

/**
 * Builds a pill holding a coin icon and text, with a triangle image centred under it. The caller's
 * modifier, which carries the constraints, is applied to the outer Column.
 */
@Composable
private fun PrimaryActionButtonTooltip(
    text: String,
    modifier: Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The 17dp corner radius exceeds half of the 30dp height, so the pill's ends are fully
        // round. wrapContentWidth lets the text width decide the pill width.
        Box(
            modifier = Modifier
                .height(30.dp)
                .wrapContentWidth()
                .background(
                    color = MangaBg_19,
                    shape = RoundedCornerShape(17.dp),
                ),
            contentAlignment = Alignment.Center,
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_coin_12_x_12),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                )

                Spacer(Modifier.width(3.dp))

                LMText(
                    text = text,
                    color = MangaText_12,
                    fontSize = dpToSp(12.dp),
                    fontWeight = FontWeight.SemiBold,
                    letterSpacing = dpToSp(0.dp),
                )
            }
        }

        // The -0.1dp offset pulls the triangle up into the pill so no seam shows between them.
        Image(
            painter = painterResource(id = R.drawable.periodic_coin_back_balloon_tri_red),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .offset(y = (-0.1f).dp),
        )
    }
}

@Composable
private fun PrimaryActionButton(
    button: ListItemBookPrimaryActionButton,
    onClick: () -> Unit,
) {
    // The same 2dp radius is used for clipping; clip runs before background, so the fill follows
    // the rounded corners.
    val rounded = 2.dp
    // The whole 38dp by 181dp area is the tap target, and it uses noRippleOnClick.
    Box(
        modifier = Modifier
            .height(38.dp)
            .width(181.dp)
            .clip(RoundedCornerShape(rounded))
            .background(colorResource(id = R.color.common_button_secondary_bg))
            .noRippleOnClick { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When shown, the coin icon is 17dp with a 3dp gap, larger than the 14dp icon in the
            // tooltip.
            if (button.showCoinIcon) {
                Image(
                    painter = painterResource(id = R.drawable.ic_coin_12_x_12),
                    contentDescription = null,
                    modifier = Modifier.size(17.dp),
                )
                Spacer(Modifier.width(3.dp))
            }

            // Copying the property to a local val allows a smart cast to non-null inside the
            // string builder.
            val strikeThroughText = button.strikeThroughText
            // With strike text "100" and plain text "50", the row reads coin, 3dp gap,
            // struck-through "100" in manga_text_05, 7dp gap, then "50" in white. With only one
            // text present, no 7dp gap is added.
            if (strikeThroughText != null) {
                LMText(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(textDecoration = TextDecoration.LineThrough)) {
                            append(strikeThroughText)
                        }
                    },
                    color = colorResource(id = R.color.manga_text_05),
                    fontSize = dpToSp(15.dp),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = dpToSp(0.dp),
                    maxLines = 1,
                    modifier = Modifier.offset(y = 0.5.dp), // Special case offsets for text in the button
                )
            }

            // Special case to add Spacing in the button between the texts
            if (button.strikeThroughText != null && button.plainText != null) {
                Spacer(Modifier.width(7.dp))
            }

            // The plain text is drawn in white on the common_button_secondary_bg fill.
            button.plainText?.let { text ->
                LMText(
                    text = text,
                    color = colorResource(id = R.color.white),
                    fontSize = dpToSp(15.dp),
                    fontWeight = FontWeight.Bold,
                    letterSpacing = dpToSp(0.dp),
                    maxLines = 1,
                    modifier = Modifier.offset(y = 0.5.dp) /* Special case offsets for text in the button */,
                )
            }
        }
    }
}

@Composable
private fun SecondaryActionButton(
    button: ListItemBookSecondaryActionButton,
    onClick: () -> Unit,
) {
    val rounded = 2.dp

    // As a when expression over the enum it must be exhaustive, so any new colour value needs a
    // branch here.
    val mainTextColor = when (button.mainText.color) {
        ListItemBookSecondaryActionButtonMainTextColor.BLACK -> colorResource(id = R.color.manga_text_07)
        ListItemBookSecondaryActionButtonMainTextColor.RED -> colorResource(id = R.color.manga_line_12)
    }

    // The border comes earlier in the chain than background, so the 0.5dp outline is drawn over
    // the manga_bg_36 fill. Both the clip and the border share the 2dp rounded shape.
    Box(
        modifier = Modifier
            .height(38.dp)
            .width(181.dp)
            .clip(RoundedCornerShape(rounded))
            .border(
                width = 0.5.dp,
                color = colorResource(id = R.color.manga_line_11),
                shape = RoundedCornerShape(rounded),
            )
            .background(colorResource(id = R.color.manga_bg_36))
            .noRippleOnClick { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LMText(
                text = button.mainText.text,
                color = mainTextColor,
                fontSize = dpToSp(13.dp),
                fontWeight = FontWeight.Bold,
                letterSpacing = dpToSp(0.dp),
                maxLines = 1,
            )

            // The optional 10sp caption goes under the 13sp main text. Both are single-line and
            // centred in the fixed 38dp height.
            button.bottomCaption?.let {
                LMText(
                    text = it,
                    color = colorResource(id = R.color.manga_text_04),
                    fontSize = dpToSp(10.dp),
                    letterSpacing = dpToSp(0.dp),
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
private fun Thumbnail(
    thumbnail: ListItemBookThumbnail,
) {
    // Only the Ranking branch wraps the thumbnail in a Box to overlay a badge. BenefitIcon passes
    // its drawable as freeMarkRes, while Nothing and Ranking pass null.
    when (val batch = thumbnail.batch) {
        is ListItemBookThumbnailBatch.BenefitIcon -> thumbnailFromThumbnails(
            modifier = Modifier.height(170.dp),
            thumbnails = thumbnail.thumbnails,
            freeMarkRes = batch.drawableId,
        )

        is ListItemBookThumbnailBatch.Nothing -> thumbnailFromThumbnails(
            modifier = Modifier.height(170.dp),
            thumbnails = thumbnail.thumbnails,
            freeMarkRes = null,
        )

        is ListItemBookThumbnailBatch.Ranking -> {
            val rank = batch.rank
            // Ranks below 4 use manga_bg_32 and all others use manga_bg_07; for example, rank 3
            // gives manga_bg_32 and rank 4 gives manga_bg_07. Zero or negative ranks also fall
            // into the first case.
            val rankBackgroundColor = if (rank < 4) {
                R.color.manga_bg_32
            } else {
                R.color.manga_bg_07
            }

            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                thumbnailFromThumbnails(
                    modifier = Modifier.height(170.dp),
                    thumbnails = thumbnail.thumbnails,
                    freeMarkRes = null,
                )

                // The 25dp square is declared after the thumbnail in a TopStart Box, so it sits on
                // the thumbnail's top-left corner. The rank number is centred inside it.
                Box(
                    modifier = Modifier
                        .size(25.dp)
                        .background(colorResource(id = rankBackgroundColor)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    LMText(
                        text = rank.toString(),
                        color = colorResource(id = R.color.real_white),
                        fontSize = dpToSp(12.dp),
                        fontWeight = FontWeight.Bold,
                        letterSpacing = dpToSp(0.dp),
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }
        }
    }
}

/**
 * Draws a single-line caption at 13sp in list_item_caption_color, ending in an ellipsis when too
 * long. bottomPadding defaults to 0dp.
 */
@Composable
@JvmName("BookLabel")
internal fun BookLabel(
    text: String,
    bottomPadding: Dp = 0.dp,
) {
    LMText(
        text = text,
        modifier = Modifier.padding(bottom = bottomPadding),
        color = colorResource(id = R.color.list_item_caption_color),
        fontSize = dpToSp(13.dp),
        letterSpacing = dpToSp(0.dp),
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}

/**
 * The tap area is a 20dp square holding the dot image at its top end. The image has no content
 * description.
 */
@Composable
private fun OptionMenuButton(
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(20.dp)
            .noRippleOnClick { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(id = R.drawable.dot),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd),
        )
    }
}

/**
 * Draws the deals icon at 10dp height, a 3dp gap and the bulk-purchase coin-back string at 12sp in
 * manga_text_14. The row is vertically centred, with caller-chosen bottom padding.
 */
@Composable
@JvmName("SizedItem")
internal fun SizedItem(
    bottomPadding: Dp,
) {
    Row(
        modifier = Modifier.padding(bottom = bottomPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.icon_deals),
            contentDescription = null,
            modifier = Modifier.height(10.dp),
        )
        Spacer(Modifier.width(3.dp))
        LMText(
            text = stringResource(id = R.string.list_item_book_bulk_purchase_coin_back),
            color = colorResource(id = R.color.manga_text_14),
            fontSize = dpToSp(12.dp),
            letterSpacing = dpToSp(0.dp),
        )
    }
}

/**
 * MIDDLE hands the text to MiddleEllipsisText without a maxLines or letterSpacing argument. END
 * draws a single line truncated at the end. Both are 15sp in black_pure with the given bottom
 * padding.
 */
@Composable
@JvmName("BookTitle")
internal fun BookTitle(
    title: ListItemBookTitle,
    bottomPadding: Dp,
) {
    when (title.ellipsize) {
        ListItemBookTitleEllipsize.MIDDLE -> MiddleEllipsisText(
            text = title.text,
            modifier = Modifier.padding(bottom = bottomPadding),
            fontSize = dpToSp(15.dp),
            color = colorResource(id = R.color.black_pure),
        )

        ListItemBookTitleEllipsize.END -> LMText(
            text = title.text,
            modifier = Modifier.padding(bottom = bottomPadding),
            color = colorResource(id = R.color.black_pure),
            fontSize = dpToSp(15.dp),
            letterSpacing = dpToSp(0.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
