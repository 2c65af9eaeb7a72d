/*
 * Renders a paged list of book purchase history entries in Jetpack Compose, plus a centered
 * loading view. BookPurchaseList lays out one BookHistoryListItem per model in a lazy column,
 * followed by a footer that calls onLoadNextPage while params.hasNextPage is true. Each row shows
 * a middle-ellipsized title, a price line with an optional struck-through regular price and coupon
 * details, and a date line. When not selecting, each row also has a trailing BookHistoryButton.
 * The isSelecting flag changes the title text and which date is shown, and removes that button.
 * Row taps and button taps both pass the row's own model back through onItemClick and
 * onButtonClick.
 */
@file:JvmName("BookPurchaseListScreenKt")

package jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history

import android.text.TextPaint
import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_mymenu.R
import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.BuyHistoryUIModel.BookPurchaseHistoryButtonKind
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_05
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_42
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_20
import jp.quatenex.linemanga.android.ui_core.compose.component.DebouncingButton
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Stateless list of purchase history rows for one LoadedBookHistory. The caller owns paging: it
 * must append entries and update hasNextPage after onLoadNextPage, and this composable simply
 * redraws from params.
 */
@Composable
fun BookPurchaseList(
    params: LoadedBookHistory,
    isSelecting: Boolean = false,
    onLoadNextPage: () -> Unit,
    onItemClick: (BuyHistoryUIModel) -> Unit,
    onButtonClick: (BuyHistoryUIModel) -> Unit
) {
    // Remembered across recompositions, so the scroll position is kept when a new page is appended
    // and params.list grows.
    val listState = rememberLazyListState()
    // Side margins and a bottom padding sized by the footer_tab_height dimension wrap the whole
    // list, so the last row and the load-more footer sit above that height.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = dimensionResource(id = R.dimen.common_side_margin),
                end = dimensionResource(id = R.dimen.common_side_margin),
                bottom = dimensionResource(id = R.dimen.footer_tab_height)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LazyColumn(state = listState) {
            // isLast compares the index with the final index. For example, with 3 entries only
            // index 2 gets isLast = true, so the divider under it is skipped.
            itemsIndexed(params.list) { index, model ->
                BookHistoryListItem(
                    param = model,
                    isSelecting = isSelecting,
                    isLast = index == params.list.size - 1,
                    onItemClick = onItemClick,
                    onButtonClick = onButtonClick
                )
            }
            // Footer item that requests the next page of the history
            item {
                // LazyColumn composes items only near the viewport, so this footer asks for the
                // next page when the user scrolls to the end, while there is one.
                if (params.hasNextPage) LoadMoreItem(onLoadNextPage)
            }
        }
    }

}

/**
 * One history row. The left column takes the remaining width and holds the title, price and date
 * lines; the right column, present only when not selecting, holds the action button. A divider
 * follows unless the row is last.
 */
@Composable
fun BookHistoryListItem(
    param: BuyHistoryUIModel,
    isSelecting: Boolean,
    isLast: Boolean,
    onItemClick: (BuyHistoryUIModel) -> Unit,
    onButtonClick: (BuyHistoryUIModel) -> Unit
) {
    // The whole row is a debounced tap target that reports the row's model. The action button
    // inside handles its own clicks separately through onButtonClick.
    Row(
        modifier = Modifier
            .debouncingOnClick(
                onClick = {
                    onItemClick.invoke(param)
                })
            .height(height = dimensionResource(id = R.dimen.book_purchase_history_list_item_height)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives this column whatever width is left after the button column. With no
        // button column in selecting mode, the title gets the full row width.
        Column(
            modifier = Modifier
                .weight(1f)
                .height(height = dimensionResource(id = R.dimen.book_purchase_history_list_item_inner_height)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // BoxWithConstraints exposes the width left after the 10dp end padding, and that width
            // is the limit the title is ellipsized to.
            BoxWithConstraints(
                modifier = Modifier.padding(end = 10.dp)
            ) {
                val localStyle = LocalTextStyle.current
                val density = LocalDensity.current
                val textSizeValue = dimensionResource(id = R.dimen.book_purchase_history_list_title_text_size)
                // Paint used to measure the title for middle ellipsizing
                val paint = remember(density, localStyle) {
                    // The paint exists only to measure text for TextUtils.ellipsize. Letter
                    // spacing is set to 0 to match the 0.sp letterSpacing passed to LMText below,
                    // so the measured width matches the drawn width.
                    TextPaint().also {
                        // The title size dimension is converted from dp to pixels with the current
                        // density. For example, 14dp at density 3 becomes 42px, the same unit as
                        // constraints.maxWidth.
                        it.textSize = with(density) { textSizeValue.toPx() }
                        it.letterSpacing = 0.0f
                    }
                }
                // bookName is the default title. In selecting mode it is replaced by the product
                // name followed by either the entry's name or a localized episode label built from
                // episodeVolume.
                var text = param.bookName
                if (isSelecting) {
                    val episodeVolume = param.episodeVolume
                    // A null episodeVolume falls back to "productName name", joined by one space.
                    text = if (episodeVolume == null) {
                        "${param.productName} ${param.name}"
                    } else {
                        "${param.productName} ${stringResource(id = R.string.episode_no, episodeVolume.toString())}"
                    }
                }
                // The title is shortened in code before it is drawn: TextUtils.ellipsize cuts it
                // to constraints.maxWidth pixels, taking characters from the middle so both the
                // start and the end stay visible. maxLines = 1 keeps any remaining overflow on one
                // line. Font size and measuring paint use the same dimension, so the cut matches
                // what is rendered.
                LMText(
                    modifier = Modifier
                        .width(
                            width = maxWidth
                        )
                        .height(
                            height = dimensionResource(
                                id = R.dimen.book_purchase_history_list_item_title_height
                            )
                        )
                        .align(alignment = Alignment.CenterStart),
                    text = TextUtils.ellipsize(
                        text,
                        paint,
                        constraints.maxWidth.toFloat(),
                        TextUtils.TruncateAt.MIDDLE
                    ).toString(),
                    color = MangaText_07,
                    fontSize = textSizeValue.dpToSp(),
                    style = localStyle.copy(letterSpacing = 0.sp),
                    maxLines = 1
                )
            }
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.book_purchase_history_coin_margin_top)
                )
            )
            // Price line. Its texts use alignByBaseline so labels with different font sizes share
            // a baseline next to the coin icon.
            Row(
                modifier = Modifier
                    .height(
                        height = dimensionResource(id = R.dimen.book_purchase_history_list_item_price_height)
                    )
                    .align(
                        alignment = Alignment.Start
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Fixed-size coin icon drawn before every price, at the same width and height.
                Image(
                    modifier = Modifier
                        .width(
                            width = dimensionResource(id = R.dimen.book_purchase_history_coin_icon_size)
                        )
                        .height(
                            height = dimensionResource(id = R.dimen.book_purchase_history_coin_icon_size)
                        ),
                    painter = painterResource(id = R.drawable.icon_coin_w_middle),
                    contentDescription = "coin icon w middle"
                )
                Spacer(
                    modifier = Modifier.width(
                        width = dimensionResource(id = R.dimen.book_purchase_history_icon_padding)
                    )
                )
                // Show the struck-through regular price when it differs from the selling price
                if (param.regularPrice != param.sellingPrice) {
                    // Regular price, drawn with a line-through and 2dp end padding before the
                    // selling price. Equal prices skip it, so only one figure appears.
                    LMText(
                        modifier = Modifier
                            .padding(
                                end = 2.dp
                            )
                            .alignByBaseline(),
                        text = param.regularPriceText,
                        color = MangaText_02,
                        textAlign = TextAlign.Center,
                        fontSize = dimensionResource(id = R.dimen.book_purchase_history_list_price_text_size).dpToSp(),
                        fontWeight = FontWeight.Normal,
                        style = TextStyle(
                            textDecoration = TextDecoration.LineThrough
                        )
                    )
                }
                // The selling price is drawn in every row.
                LMText(
                    modifier = Modifier.alignByBaseline(),
                    text = param.sellingPriceText,
                    color = MangaText_07,
                    textAlign = TextAlign.Center,
                    fontSize = dimensionResource(id = R.dimen.book_purchase_history_list_price_text_size).dpToSp(),
                    fontWeight = FontWeight.Normal
                )

                // Coupon details: a separator, a tinted coupon icon and the coupon text. All three
                // are emitted only when hasUsedCouponInfo is true.
                if (param.hasUsedCouponInfo) {
                    // The separator has its own dot-size font and is nudged 0.5dp to the left.
                    LMText(
                        modifier = Modifier
                            .alignByBaseline()
                            .offset(-0.5.dp),
                        text = stringResource(id = R.string.purchase_history_coupon_separator),
                        color = MangaBg_05,
                        textAlign = TextAlign.Center,
                        fontSize = dimensionResource(id = R.dimen.book_purchase_history_list_price_dot_size).dpToSp(),
                        fontWeight = FontWeight.Normal
                    )
                    Image(
                        modifier = Modifier
                            .padding(end = 2.dp)
                            .width(
                                width = dimensionResource(id = R.dimen.book_purchase_history_coupon_icon_size)
                            )
                            .height(
                                height = dimensionResource(id = R.dimen.book_purchase_history_coupon_icon_size)
                            ),
                        painter = painterResource(id = R.drawable.icon_coupon),
                        contentDescription = "coin coupon",
                        colorFilter = ColorFilter.tint(
                            color = MangaBg_42
                        )
                    )
                    // A null usedCouponInfoText becomes an empty string, so the icon can still
                    // appear without any text. The 1dp upward offset shifts it after baseline
                    // alignment.
                    LMText(
                        modifier = Modifier
                            .alignByBaseline()
                            .offset(y = (-1).dp),
                        text = param.usedCouponInfoText ?: "",
                        color = MangaText_20,
                        textAlign = TextAlign.Center,
                        fontSize = dimensionResource(id = R.dimen.book_purchase_history_list_price_text_size).dpToSp(),
                        fontWeight = FontWeight.Normal
                    )
                }
            }
            Spacer(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.book_purchase_history_list_item_date_top_margin)
                )
            )
            Row(
                modifier = Modifier.height(
                    height = dimensionResource(id = R.dimen.book_purchase_history_list_item_date_height)
                ),
                verticalAlignment = Alignment.Top
            ) {
                // The purchase date is formatted as yyyy/MM/dd with Locale.US, so the date does
                // not depend on device locale settings. A null buyDate shows an empty string, and
                // a new formatter is created each time the row composes.
                LMText(
                    modifier = Modifier.alignByBaseline(),
                    text = param.buyDate?.let {
                        SimpleDateFormat("yyyy/MM/dd", Locale.US).format(it)
                    } ?: "",
                    color = MangaText_04,
                    fontSize = dimensionResource(id = R.dimen.book_purchase_history_list_item_date_size).dpToSp(),
                    maxLines = 1
                )
                // Selecting mode shows a "readable until" date only for entries not fully
                // purchased that have a payedFixedTerm. Otherwise the download limit is shown when
                // downloadLimit is non-null. The two dates never appear together.
                if (isSelecting) {
                    if (!param.didFullPurchase) {
                        param.payedFixedTerm?.let {
                            LMText(
                                modifier = Modifier
                                    .padding(start = 10.dp)
                                    .alignByBaseline(),
                                text = stringResource(
                                    id = R.string.readable_until_date,
                                    DateFormatUtils.formatYMD(LocalContext.current, it)
                                ),
                                color = MangaText_04,
                                fontSize = dimensionResource(id = R.dimen.book_purchase_history_list_item_date_size).dpToSp(),
                                maxLines = 1
                            )
                        }
                    }
                } else {
                    param.downloadLimit?.let {
                        LMText(
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .alignByBaseline(),
                            text = stringResource(
                                id = R.string.download_limited_until,
                                DateFormatUtils.formatYMD(LocalContext.current, it)
                            ),
                            color = MangaText_04,
                            fontSize = dimensionResource(id = R.dimen.book_purchase_history_list_item_date_size).dpToSp(),
                            maxLines = 1
                        )
                    }
                }

            }

        }
        // The button column exists only outside selecting mode, matching the title width rule
        // above.
        if (!isSelecting) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.align(
                        alignment = Alignment.End
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    BookHistoryButton(
                        param = param,
                        onClick = {
                            onButtonClick.invoke(param)
                        }
                    )
                }
                // Spacer under the button, so the button sits above the row's vertical center.
                Spacer(
                    modifier = Modifier.height(
                        height = dimensionResource(id = R.dimen.book_purchase_history_close_date_margin_top)
                    )
                )
            }
        }
    }
    // The divider is emitted after the row inside the same lazy item, so it draws below the row's
    // content.
    if (!isLast) {
        MangaDivider(
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Fixed-size action button whose label comes from param.buttonKind. The click reaches onClick only
 * for kinds marked clickable.
 */
@Composable
fun BookHistoryButton(param: BuyHistoryUIModel, onClick: () -> Unit) {
    // Label and whether a click is forwarded, per button kind
    val (text, isClickable) = when (param.buttonKind) {
        // Because this when is used as an expression on an enum without an else, it must cover
        // every BookPurchaseHistoryButtonKind. Adding a kind will not compile until it gets a
        // branch here.
        BookPurchaseHistoryButtonKind.READ -> stringResource(id = R.string.read) to true
        BookPurchaseHistoryButtonKind.TO_BOOKSHELF -> stringResource(id = R.string.add_to_bookshelf_book_purchase_history) to true
        // EXPIRED and DOWNLOADING still show the button with the same colors, but their clicks are
        // dropped.
        BookPurchaseHistoryButtonKind.EXPIRED -> stringResource(id = R.string.expired) to false
        BookPurchaseHistoryButtonKind.DOWNLOAD -> stringResource(id = R.string.download) to true
        BookPurchaseHistoryButtonKind.DOWNLOADING -> stringResource(id = R.string.downloading) to false
    }
    // Width and height come from the sticker_hitsoty button dimensions. Zero content padding and
    // no elevation let the label use the full button width.
    DebouncingButton(
        modifier = Modifier
            .width(
                width = dimensionResource(id = R.dimen.sticker_hitsoty_list_button_width2)
            )
            .height(
                height = dimensionResource(id = R.dimen.sticker_hitsoty_list_button_height2)
            ),
        elevation = null,
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = MangaBg_09,
            contentColor = MangaText_01
        ),
        shape = RoundedCornerShape(2.dp),
        contentPadding = PaddingValues(0.dp),
        onClick = {
            if (isClickable) {
                // Forwarded only for READ, TO_BOOKSHELF and DOWNLOAD. The debouncing in
                // DebouncingButton applies before this check.
                onClick.invoke()
            }
        }
    ) {
        // A single-line bold label with -0.4sp letter spacing, centered across the button's full
        // width.
        LMText(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            color = MangaText_01,
            fontSize = dimensionResource(id = R.dimen.menu_list_button_text_size).dpToSp(),
            fontWeight = FontWeight.Bold,
            letterSpacing = (-0.4).sp,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}

/**
 * Full-screen placeholder that centers LoadingContent both vertically and horizontally in the
 * space it is given.
 */
@Composable
fun LoadingScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LoadingContent()
    }
}
