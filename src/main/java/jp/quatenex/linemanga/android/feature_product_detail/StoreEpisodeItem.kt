package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.ui_core.compose.colors.PrimaryText
import jp.quatenex.linemanga.android.ui_core.compose.colors.ReadItemBackground
import jp.quatenex.linemanga.android.ui_core.compose.colors.SubText
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.NetworkImage
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

/**
 * One store book row of the episode lists: thumbnail, title and price, then the read or purchase
 * button and, where the book has them, the free-campaign and sample buttons.
 */
@Composable
@JvmName("storeEpisodeItem")
internal fun storeEpisodeItem(
    index: Int,
    book: Book,
    horizontalPadding: Dp,
    lastReadBookId: String?,
    isSampleAvailable: Boolean,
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
    val isLastRead = lastReadBookId != null && lastReadBookId == book.id
    val image = if (book.isNoImage) null else book.thumbnails?.middle
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isLastRead) Modifier.background(ReadItemBackground) else Modifier)
            .padding(horizontal = horizontalPadding, vertical = if (index == 0) 16.dp else 8.dp)
            .debouncingOnClick(onClick = { onItemClick(book) }, enabled = true)
    ) {
        val thumbnailModifier = Modifier
            .width(dimensionResource(id = R.dimen.book_list_periodic_item_portrait_image_width))
            .aspectRatio(0.70422536f)
        val url = image?.url
        if (!url.isNullOrBlank()) {
            NetworkImage(url = url, modifier = thumbnailModifier, contentScale = ContentScale.Crop)
        } else {
            Image(
                painter = painterResource(id = R.drawable.home_store_default_thumbnail),
                contentDescription = "default thumbnail",
                modifier = thumbnailModifier
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        Column(verticalArrangement = Arrangement.Top, modifier = Modifier.fillMaxWidth()) {
            LMText(text = book.name ?: "", color = PrimaryText, maxLines = 2)
            if (!isPurchased && !book.isFree()) {
                LMText(text = book.sellingPrice.toString(), color = SubText)
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A book that is owned or free is read; otherwise it is bought. A running download
                // keeps the read button from opening the viewer twice.
                if (isPurchased || book.isFree()) {
                    StoreEpisodeButton(stringResource(id = R.string.read), !isDownloading) { onReadClick(book) }
                } else {
                    StoreEpisodeButton(stringResource(id = R.string.button_purchase), true) { onPurchaseClick(book) }
                }
                val freeBook = book.freeBook
                if (freeBook != null) {
                    if (freeBook.isPurchased) {
                        StoreEpisodeButton(stringResource(id = R.string.free_volume_after_purchase), true) { onFreeCampaignReadClick(book) }
                    } else {
                        StoreEpisodeButton(stringResource(id = R.string.free_volume_before_purchase), true) { onFreeCampaignPurchaseClick(book) }
                    }
                }
                if (isSampleAvailable && !isPurchased) {
                    if (book.thickSampleBook != null) {
                        StoreEpisodeButton(stringResource(id = R.string.sample_thick_volume_before_purchase), true) { onThickSampleViewingClick(book) }
                    } else if (!book.sampleBookId.isNullOrEmpty()) {
                        StoreEpisodeButton(stringResource(id = R.string.bulk_purchase_free_viewing_text), true) { onSampleViewingClick(book) }
                    }
                }
            }
        }
    }
}

@Composable
private fun StoreEpisodeButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    LMText(
        text = text,
        color = if (enabled) PrimaryText else SubText,
        modifier = Modifier
            .debouncingOnClick(onClick = onClick, enabled = enabled)
            .padding(horizontal = 8.dp, vertical = 4.dp)
    )
}
