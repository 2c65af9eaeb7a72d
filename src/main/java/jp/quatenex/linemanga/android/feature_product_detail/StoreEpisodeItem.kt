/*
 * Draws one store book row of the episode list. storeEpisodeItem works out the last-read
 * highlight, the thumbnail size, the sample availability and the ownership, then hands everything
 * to the tablet or the phone layout. Both layouts wrap content, which emits exactly five children
 * in a fixed order: thumbnail, bookmark, title, rating and buttons. A measure policy then places
 * these children by position, so the order and count must not change. In content, each callback is
 * bound to the book. buttonGroup then chooses between the read and purchase variants and adds the
 * free-campaign and sample buttons, each drawn by StoreEpisodeButton as tappable text.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.api.response.DisplayCouponInfo
import jp.quatenex.linemanga.android.data.reward.RewardPromotion
import jp.quatenex.linemanga.android.ui_core.compose.colors.DimmedText
import jp.quatenex.linemanga.android.ui_core.compose.colors.PrimaryText
import jp.quatenex.linemanga.android.ui_core.compose.colors.ReadItemBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.SubText
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBar
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

/**
 * One store book row of the episode lists: thumbnail, title, rating, then the read or purchase
 * button and, where the book has them, the free-campaign and sample buttons. Tablets lay the
 * buttons out at the row's end, phones under the title.
 */
@Composable
@JvmName("storeEpisodeItem")
internal fun storeEpisodeItem(
    index: Int,
    book: Book,
    horizontalPadding: Dp,
    lastReadBookId: String?,
    isTablet: Boolean,
    isPurchased: Boolean,
    onItemClick: (Book) -> Unit,
    onReadClick: (Book) -> Unit,
    onPurchaseClick: (Book) -> Unit,
    onFreeCampaignReadClick: (Book) -> Unit,
    onFreeCampaignPurchaseClick: (Book) -> Unit,
    onThickSampleViewingClick: (Book) -> Unit,
    onSampleViewingClick: (Book) -> Unit,
    isDownloading: Boolean = false,
) {
    // A null lastReadBookId never matches, so no row is highlighted.
    val isLastRead = lastReadBookId != null && lastReadBookId == book.id
    // A null thumbnail, whether from isNoImage or from missing thumbnails, makes content draw the
    // bundled default image. Tablets take the large size, phones the middle one.
    val thumbnail = if (book.isNoImage) null else if (isTablet) book.thumbnails?.large else book.thumbnails?.middle
    // A sample counts as available only when the viewing sample id is neither null nor empty.
    val isSampleAvailable = !book.getSampleIdForViewing().isNullOrEmpty()
    // The book list's own purchase state, else the one the backend gives with the book.
    val owned = isPurchased || book.hasAlreadyPurchased()
    // The background comes before the padding, so the last-read colour fills the padded area too.
    // The first row gets 16dp of vertical padding and every later row 8dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isLastRead) Modifier.background(ReadItemBackground) else Modifier)
            .padding(horizontal = horizontalPadding, vertical = if (index == 0) 16.dp else 8.dp)
            .debouncingOnClick(onClick = { onItemClick(book) }, enabled = true)
    ) {
        // Both layouts get the same arguments. The rating slot is filled only when the book has at
        // least one valuation.
        if (isTablet) {
            contentTablet(
                horizontalPadding, book, thumbnail, book.name ?: "", isLastRead, book.is_read, owned, book.isFree(),
                isSampleAvailable, book.valuationCount > 0, onReadClick, onPurchaseClick, onFreeCampaignReadClick,
                onFreeCampaignPurchaseClick, onThickSampleViewingClick, onSampleViewingClick, isDownloading
            )
        } else {
            contentPhone(
                horizontalPadding, book, thumbnail, book.name ?: "", isLastRead, book.is_read, owned, book.isFree(),
                isSampleAvailable, book.valuationCount > 0, onReadClick, onPurchaseClick, onFreeCampaignReadClick,
                onFreeCampaignPurchaseClick, onThickSampleViewingClick, onSampleViewingClick, isDownloading
            )
        }
    }
}

/** Phone: the buttons sit at the bottom beside the thumbnail, under the title and the rating. */
@Composable
@JvmName("contentPhone")
internal fun contentPhone(
    horizontalPadding: Dp, book: Book, thumbnail: Thumbnail?, title: String, isLastRead: Boolean, isRead: Boolean,
    isPurchased: Boolean, isFree: Boolean, isSampleAvailable: Boolean, hasRating: Boolean,
    onReadClick: (Book) -> Unit, onPurchaseClick: (Book) -> Unit, onFreeCampaignReadClick: (Book) -> Unit,
    onFreeCampaignPurchaseClick: (Book) -> Unit, onThickSampleViewingClick: (Book) -> Unit,
    onSampleViewingClick: (Book) -> Unit, isDownloading: Boolean?,
) {
    // The policy is rebuilt only when the padding or the last-read state changes. It receives the
    // padding as a plain dp number, not as pixels.
    val policy = remember(horizontalPadding, isLastRead) { StoreEpisodeItemContentPhoneMeasurePolicy(horizontalPadding.value, isLastRead) }
    // isTablet false here makes buttonGroup's width 0dp, so the buttons line up in a row.
    Layout(content = {
        content(
            book, thumbnail, title, isRead, false, isPurchased, isFree, isSampleAvailable, hasRating, onReadClick,
            onPurchaseClick, onFreeCampaignReadClick, onFreeCampaignPurchaseClick, onThickSampleViewingClick,
            onSampleViewingClick, isDownloading
        )
    }, measurePolicy = policy)
}

/** Tablet: the title and the rating are centred beside the thumbnail, the buttons at the row's end. */
@Composable
@JvmName("contentTablet")
internal fun contentTablet(
    horizontalPadding: Dp, book: Book, thumbnail: Thumbnail?, title: String, isLastRead: Boolean, isRead: Boolean,
    isPurchased: Boolean, isFree: Boolean, isSampleAvailable: Boolean, hasRating: Boolean,
    onReadClick: (Book) -> Unit, onPurchaseClick: (Book) -> Unit, onFreeCampaignReadClick: (Book) -> Unit,
    onFreeCampaignPurchaseClick: (Book) -> Unit, onThickSampleViewingClick: (Book) -> Unit,
    onSampleViewingClick: (Book) -> Unit, isDownloading: Boolean?,
) {
    // Same as the phone layout, but with the tablet measure policy.
    val policy = remember(horizontalPadding, isLastRead) { StoreEpisodeItemContentTabletMeasurePolicy(horizontalPadding.value, isLastRead) }
    // isTablet true gives the buttons a 120dp column.
    Layout(content = {
        content(
            book, thumbnail, title, isRead, true, isPurchased, isFree, isSampleAvailable, hasRating, onReadClick,
            onPurchaseClick, onFreeCampaignReadClick, onFreeCampaignPurchaseClick, onThickSampleViewingClick,
            onSampleViewingClick, isDownloading
        )
    }, measurePolicy = policy)
}

/** The five children the content measure policies take in order: thumbnail, bookmark, title, rating, buttons. */
@Composable
private fun content(
    book: Book, thumbnail: Thumbnail?, title: String, isRead: Boolean, isTablet: Boolean, isPurchased: Boolean,
    isFree: Boolean, isSampleAvailable: Boolean, hasRating: Boolean,
    onReadClick: (Book) -> Unit, onPurchaseClick: (Book) -> Unit, onFreeCampaignReadClick: (Book) -> Unit,
    onFreeCampaignPurchaseClick: (Book) -> Unit, onThickSampleViewingClick: (Book) -> Unit,
    onSampleViewingClick: (Book) -> Unit, isDownloading: Boolean?,
) {
    // The thumbnail's width comes from a dimension resource, and its height follows from the fixed
    // aspect ratio.
    val thumbnailWidth = dimensionResource(id = R.dimen.book_list_periodic_item_portrait_image_width)
    // The aspect ratio is width over height, so a 100dp-wide thumbnail is about 142dp high.
    val thumbnailModifier = Modifier.width(thumbnailWidth).aspectRatio(0.70422536f)
    val url = thumbnail?.url
    // A null or blank url falls back to the default drawable, so the first child slot is always
    // filled.
    if (!url.isNullOrBlank()) {
        NetworkImage(url = url, modifier = thumbnailModifier, contentScale = ContentScale.Crop)
    } else {
        Image(
            painter = painterResource(id = R.drawable.home_store_default_thumbnail),
            contentDescription = "default thumbnail",
            modifier = thumbnailModifier
        )
    }
    // The bookmark is always emitted so the child count stays at five. The policy is told whether
    // the row is the last read one.
    bookMark(16.dp)
    // Dividing the width by the same ratio gives the thumbnail's height: 100dp gives about 142dp.
    // The title is capped to that height.
    title(title, isRead, isTablet, thumbnailWidth / 0.70422536f)
    // An empty Spacer keeps the rating slot filled, so the buttons stay the fifth child.
    if (hasRating) ratingGroup(book.valuation) else Spacer(Modifier)
    // A book without a coupon passes a null coupon price. Tablets get a 120dp button column,
    // phones 0dp, which selects the row.
    buttonGroup(
        Modifier, book.regularPriceForDiscountPriceText, isPurchased, book.rewardPromotion,
        book.isAvailableRewardPromotion, book.coupon, book.isAvailableCoupon, book.downloadLimit, isFree,
        isSampleAvailable, book.sampleBookId, book.sellingPrice, book.coupon?.discountPrice, book.canBuy(),
        book.rewardCoin, book.freeBook, book.thickSampleBook, if (isTablet) 120.dp else 0.dp,
        { onReadClick(book) }, { onPurchaseClick(book) }, { onFreeCampaignReadClick(book) },
        { onFreeCampaignPurchaseClick(book) }, { onThickSampleViewingClick(book) }, { onSampleViewingClick(book) },
        isDownloading
    )
}

/** The last-read mark at the row's top end. */
@Composable
@JvmName("bookMark")
internal fun bookMark(width: Dp) {
    // Only the width is set; the height follows the drawable's own proportions.
    Image(
        painter = painterResource(id = R.drawable.ic_detail_list_read_mark),
        contentDescription = null,
        modifier = Modifier.width(width)
    )
}

/**
 * The title: dimmed once read, at most three lines on tablets and two on phones, and never taller
 * than the thumbnail.
 */
@Composable
@JvmName("title")
internal fun title(text: String, isRead: Boolean, isTablet: Boolean, thumbnailHeight: Dp) {
    LMText(
        text = text,
        color = if (isRead) DimmedText else PrimaryText,
        maxLines = if (isTablet) 3 else 2,
        modifier = Modifier.heightIn(max = thumbnailHeight)
    )
}

/**
 * Stars plus the rating as a number with one decimal.
 */
@Composable
@JvmName("ratingGroup")
internal fun ratingGroup(valuation: Float, starSize: Dp = 12.dp, spacing: Dp = 4.dp) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        RatingBar(
            rating = valuation,
            width = starSize,
            height = starSize,
            painterOff = painterResource(id = R.drawable.icon_star_book_list_review_off),
            painterOn = painterResource(id = R.drawable.icon_star_book_list_review_on),
        )
        Spacer(modifier = Modifier.width(spacing))
        // The %.1f format rounds to one decimal and follows the default locale, so 3.46 shows as
        // 3.5, with a comma as separator in some locales.
        LMText(text = String.format("%.1f", valuation), color = SubText)
    }
}

/**
 * The row's buttons: read (or the download in progress) for an owned or free book, otherwise
 * purchase with the price, the discount and the coupon or reward offer; then the free-campaign and
 * sample buttons.
 */
@Composable
@JvmName("buttonGroup")
internal fun buttonGroup(
    modifier: Modifier,
    regularPriceText: String,
    isPurchased: Boolean,
    rewardPromotion: RewardPromotion?,
    isAvailableRewardPromotion: Boolean,
    coupon: DisplayCouponInfo?,
    isAvailableCoupon: Boolean,
    downloadLimit: String?,
    isFree: Boolean,
    isSampleAvailable: Boolean,
    sampleBookId: String?,
    sellingPrice: Int?,
    couponPrice: Int?,
    canBuy: Boolean,
    rewardCoin: Int?,
    freeBook: Book?,
    thickSampleBook: Book?,
    buttonWidth: Dp,
    onReadClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    onFreeCampaignReadClick: () -> Unit,
    onFreeCampaignPurchaseClick: () -> Unit,
    onThickSampleViewingClick: () -> Unit,
    onSampleViewingClick: () -> Unit,
    isDownloading: Boolean?,
) {
    // Tablets stack the buttons in a column of the given width at the row's end; phones line them up.
    val buttons: @Composable () -> Unit = {
        val buttonModifier = Modifier.widthIn(min = buttonWidth)
        if (isPurchased || isFree) {
            // A running download keeps the read button from opening the viewer twice.
            Column(modifier = buttonModifier) {
                // isDownloading is nullable: only true shows the disabled downloading label, while
                // false or null shows the enabled read button.
                if (isDownloading == true) {
                    StoreEpisodeButton(stringResource(id = R.string.downloading), false, onReadClick)
                } else {
                    StoreEpisodeButton(stringResource(id = R.string.read), true, onReadClick)
                }
                // The download limit line appears only when the text is non-empty.
                if (!downloadLimit.isNullOrEmpty()) {
                    LMText(text = stringResource(id = R.string.download_limited_until, downloadLimit), color = SubText)
                }
            }
        } else {
            Column(modifier = buttonModifier) {
                // The purchase button is enabled only when the book can be bought.
                StoreEpisodeButton(stringResource(id = R.string.button_purchase), canBuy, onPurchaseClick)
                // The regular price is struck through to show the discount, and only when a text
                // is given.
                if (regularPriceText.isNotEmpty()) {
                    LMText(text = regularPriceText, color = SubText, textDecoration = TextDecoration.LineThrough)
                }
                // The coupon price applies only while the coupon is available. For example, a
                // coupon price of 300 shows 300. Without the coupon, a selling price of 500 shows
                // 500, and with both prices null the label shows 0.
                LMText(text = ((if (isAvailableCoupon) couponPrice else null) ?: sellingPrice ?: 0).toString(), color = SubText)
                if (isAvailableCoupon && coupon != null) {
                    // The coupon's discount text needs both an available coupon and a non-null
                    // coupon.
                    LMText(text = coupon.discountInfoText, color = SubText)
                }
                if (isAvailableRewardPromotion && rewardPromotion != null) {
                    // The promotion title wins. Without a title, a reward coin of 30 shows +30,
                    // and with a null reward coin the promotion's reward is used instead.
                    LMText(text = rewardPromotion.title ?: "+${rewardCoin ?: rewardPromotion.reward}", color = SubText)
                }
            }
        }
        if (freeBook != null) {
            // The free-campaign button reads the free volume once it is purchased, and otherwise
            // starts the free-campaign purchase. Both variants are enabled.
            if (freeBook.isPurchased) {
                StoreEpisodeButton(stringResource(id = R.string.free_volume_after_purchase), true, onFreeCampaignReadClick)
            } else {
                StoreEpisodeButton(stringResource(id = R.string.free_volume_before_purchase), true, onFreeCampaignPurchaseClick)
            }
        }
        if (isSampleAvailable && !isPurchased) {
            // A thick sample takes precedence. The plain sample button also needs a non-empty
            // sampleBookId, which is a separate check from the viewing sample id behind
            // isSampleAvailable.
            if (thickSampleBook != null) {
                StoreEpisodeButton(stringResource(id = R.string.sample_thick_volume_before_purchase), true, onThickSampleViewingClick)
            } else if (!sampleBookId.isNullOrEmpty()) {
                StoreEpisodeButton(stringResource(id = R.string.bulk_purchase_free_viewing_text), true, onSampleViewingClick)
            }
        }
    }
    // A positive width selects the tablet column with 4dp spacing. Zero selects the phone row with
    // 8dp spacing.
    if (buttonWidth > 0.dp) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), modifier = modifier.width(buttonWidth)) { buttons() }
    } else {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = modifier) { buttons() }
    }
}

/**
 * One tappable text button: a disabled button takes the SubText colour, and its enabled flag is
 * passed to the click handler as well.
 */
@Composable
private fun StoreEpisodeButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    // The padding comes after the click modifier, so the padding is part of the tappable area. The
    // text stays on one line and ellipsizes.
    LMText(
        text = text,
        color = if (enabled) PrimaryText else SubText,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        modifier = Modifier
            .debouncingOnClick(onClick = onClick, enabled = enabled)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    )
}
