package jp.quatenex.linemanga.android.feature_book_list.taglist

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.text.NumberFormat
import jp.quatenex.linemanga.android.data.ListItemBookModel
import jp.quatenex.linemanga.android.data.ListItemBookPrimaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainText
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainTextColor
import jp.quatenex.linemanga.android.data.ListItemBookThumbnail
import jp.quatenex.linemanga.android.data.ListItemBookTitle
import jp.quatenex.linemanga.android.data.ListItemBookTitleEllipsize
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.listItemBook
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

/**
 * One book row of the tag list, built from the item's book and its ownership and download flags.
 * The primary button reads an owned book or buys it; the secondary one follows the free campaign,
 * then the thick sample, then the plain sample.
 */
@Composable
internal fun bookListItem(
    context: Context,
    item: TagListViewModel.TagListItemUiState,
    onClick: () -> Unit,
    onClickDeleteOption: () -> Unit,
    onClickReadButton: () -> Unit,
    onClickPurchaseButton: () -> Unit,
    onClickSampleBookButton: () -> Unit,
    onClickThickSampleBookButton: () -> Unit,
    onClickFreeCampaignBookReadButton: () -> Unit,
    onClickFreeCampaignBookPurchaseButton: () -> Unit,
) {
    val book = item.book
    val thumbnails = book?.thumbnails ?: Thumbnails.noImage()
    val title = if (book != null && book.is_periodic) {
        context.getString(R.string.list_type_item_periodic_book_title, book.productName, book.name)
    } else {
        book?.name.orEmpty()
    }
    val model = ListItemBookModel(
        id = book?.id ?: item.hashCode().toString(),
        title = ListItemBookTitle(text = title, ellipsize = ListItemBookTitleEllipsize.MIDDLE),
        thumbnail = ListItemBookThumbnail(
            thumbnails = thumbnails,
            placeHolderColorInt = ThumbnailUtils.parseColorOrDefault(0, thumbnails.backgroundColor),
        ),
        firstCaption = book?.genreName,
        showOptionMenu = true,
        primaryActionButton = when {
            item.isDownloadingBook -> ListItemBookPrimaryActionButton(showCoinIcon = false, plainText = context.getString(R.string.downloading))
            item.isOwnedBook -> ListItemBookPrimaryActionButton(showCoinIcon = false, plainText = context.getString(R.string.read))
            book != null -> ListItemBookPrimaryActionButton(
                showCoinIcon = true,
                plainText = NumberFormat.getInstance().format(book.sellingPrice),
                strikeThroughText = if (book.sellingPrice != book.regularPrice) NumberFormat.getInstance().format(book.regularPrice) else null,
            )
            else -> null
        },
        secondaryActionButton = when {
            item.hasFreeCampaign -> secondaryButton(
                context.getString(
                    when {
                        item.isDownloadingFreeCampaign -> R.string.downloading
                        item.isOwnedFreeCampaign -> R.string.free_volume_after_purchase
                        else -> R.string.free_volume_before_purchase
                    }
                ),
                !item.isDownloadingFreeCampaign && !item.isOwnedFreeCampaign,
            )
            item.hasThickSample -> secondaryButton(context.getString(R.string.sample_thick_volume_before_purchase), true)
            item.hasSample -> secondaryButton(context.getString(R.string.browse), false)
            else -> null
        },
        showDivider = true,
    )
    listItemBook(
        model,
        Modifier.debouncingOnClick(onClick, true),
        {
            // A download in progress takes neither action.
            if (item.isOwnedBook) onClickReadButton() else if (!item.isDownloadingBook) onClickPurchaseButton()
        },
        {
            when {
                item.hasFreeCampaign -> if (item.isOwnedFreeCampaign) {
                    onClickFreeCampaignBookReadButton()
                } else if (!item.isDownloadingFreeCampaign) {
                    onClickFreeCampaignBookPurchaseButton()
                }
                item.hasThickSample -> onClickThickSampleBookButton()
                item.hasSample -> onClickSampleBookButton()
            }
        },
        { onClickDeleteOption() },
    )
}

private fun secondaryButton(text: String, red: Boolean) = ListItemBookSecondaryActionButton(
    mainText = ListItemBookSecondaryActionButtonMainText(
        text = text,
        color = if (red) ListItemBookSecondaryActionButtonMainTextColor.RED else ListItemBookSecondaryActionButtonMainTextColor.BLACK,
    ),
)
