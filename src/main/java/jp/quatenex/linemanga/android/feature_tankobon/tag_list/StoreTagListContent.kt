/*
 * Turns the tag-list UI state into lazy-list entries: an optional header, one row per item and an
 * optional load-more footer, all added to the LazyListScope passed to invoke. Each item is mapped
 * into a ListItemBookModel whose title, captions, rating and two action buttons are chosen from
 * the item's flags. The model is then paired with its source item so the row composable receives
 * both. Every click and impression callback is handed through unchanged; the class only decides
 * what each row shows.
 */
package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed

import java.text.NumberFormat

import jp.quatenex.linemanga.android.data.ListItemBookModel
import jp.quatenex.linemanga.android.data.ListItemBookPrimaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookRatingBar
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButton
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainText
import jp.quatenex.linemanga.android.data.ListItemBookSecondaryActionButtonMainTextColor
import jp.quatenex.linemanga.android.data.ListItemBookThumbnail
import jp.quatenex.linemanga.android.data.ListItemBookThumbnailBatch
import jp.quatenex.linemanga.android.data.ListItemBookTitle
import jp.quatenex.linemanga.android.data.ListItemBookTitleEllipsize
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.repository.StoreTagListType
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadMoreItem
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

/**
 * Implements (LazyListScope) -> Unit so it can be passed wherever a lazy-list content lambda is
 * expected; context is used only to resolve strings and format dates, and uiState is read again on
 * each invoke.
 */
class StoreTagListContent(
    val showHeader: Boolean,
    val uiState: StoreTagListViewModel.StoreTagListUiState,
    val onTagBannerImpression: (tagId: String) -> Unit,
    val onClickTabBanner: (StoreTagListType, String, String) -> Unit,
    val context: Context,
    val onClickItem: (String, String) -> Unit,
    val onClickReadButton: (String, String) -> Unit,
    val onClickPurchaseButton: (String, String) -> Unit,
    val onClickSampleBookButton: (String, String) -> Unit,
    val onClickThickSampleBookButton: (String) -> Unit,
    val onClickFreeCampaignBookReadButton: (String) -> Unit,
    val onClickFreeCampaignBookButton: (String) -> Unit,
    val onLoadMore: () -> Unit,
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // The header is emitted before the rows, so when showHeader is true it sits at index 0.
        if (showHeader) {
            scope.item {
                StoreTagListHeader(uiState, onTagBannerImpression, onClickTabBanner)
            }
        }

        // All models are built eagerly on every invoke, before any row is emitted; each entry is a
        // Pair of the built model and its source item.
        val rows = uiState.items.map { item ->
            val bookId = item.book.id
            // Periodic items get their number and title merged through a format string resource;
            // other items use the raw title.
            val title =
                if (item.isPeriodic) {
                    context.getString(
                        R.string.list_type_item_periodic_book_title,
                        item.periodicNo,
                        item.title
                    )
                } else {
                    item.title
                }

            ListItemBookModel(
                id = bookId,
                title = ListItemBookTitle(
                    title,
                    ellipsize = ListItemBookTitleEllipsize.MIDDLE,
                ),
                thumbnail = ListItemBookThumbnail(
                    thumbnails = item.thumbnails,
                    placeHolderColorInt = ThumbnailUtils.parseColorOrDefault(
                        0,
                        item.thumbnails.backgroundColor
                    ),
                    batch = if (item.isNewBadge)
                        ListItemBookThumbnailBatch.BenefitIcon(R.drawable.icon_new_badge)
                    else ListItemBookThumbnailBatch.Nothing

                ),
                firstCaption = run {
                    // With no rating, the first caption is the formatted date, or an empty string
                    // when date is null; with a rating it is null.
                    if (item.rating == null) {
                        item.date?.let { DateFormatUtils.formatYMD(context, it) }
                            ?: ""
                    } else {
                        null
                    }
                },
                secondCaption = if (item.rating == null) {
                    item.subText
                } else {
                    null
                },
                rating = if (item.rating != null) {
                    // The count falls back to 0 when ratingCount is null, so a rating without a
                    // count still builds a bar with count 0.
                    ListItemBookRatingBar(
                        item.rating,
                        item.ratingCount?.toInt()
                            ?: 0,
                    )
                } else {
                    null
                },
                bottomCaption = if (item.rating != null) {
                    // subText goes here only when a rating exists, so it appears in exactly one of
                    // secondCaption or bottomCaption.
                    item.subText
                } else {
                    null
                },
                showOptionMenu = false,
                primaryActionButton = when {
                    // Cases are checked in order, so a downloading item that is also read gets the
                    // downloading label; both status cases pass only a label and false, while the
                    // price case passes true.
                    item.isDownloading -> ListItemBookPrimaryActionButton(
                        null,
                        false,
                        null,
                        context.getString(R.string.downloading),
                    )
                    item.isRead -> ListItemBookPrimaryActionButton(
                        null,
                        false,
                        null,
                        context.getString(R.string.read),
                    )
                    else -> ListItemBookPrimaryActionButton(
                        if (item.isReturnCoin) context.getString(
                            R.string.return_coin_list_text,
                            NumberFormat.getInstance().format(item.returnCoinAmount ?: 0),
                        ) else null,
                        true,
                        item.originalCoinPrice.takeIf { it != item.coinPrice }
                            ?.let {
                                // The original price is shown only when it differs from coinPrice:
                                // 500 against 300 gives "500" and "300", while equal prices give
                                // null. NumberFormat uses the default locale, so 1200 may format
                                // as "1,200". A null returnCoinAmount formats as 0.
                                NumberFormat.getInstance().format(it)
                            },
                        NumberFormat.getInstance().format(item.coinPrice),
                    )
                },
                secondaryActionButton = if (item.hasPurchaseInfo) {
                    // Precedence is hasPurchaseInfo, then isSampleThick, then isBrowsable, else no
                    // button. Within purchase info, the secondary download state comes before the
                    // black free-after-purchase label and the red free-before-purchase label.
                    when {
                        item.isDownloadingSecondary -> ListItemBookSecondaryActionButton(
                            ListItemBookSecondaryActionButtonMainText(
                                context.getString(R.string.downloading),
                                ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                            ),
                            null,
                        )
                        item.isFreeAfterPurchase -> ListItemBookSecondaryActionButton(
                            ListItemBookSecondaryActionButtonMainText(
                                context.getString(R.string.free_volume_after_purchase),
                                ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                            ),
                            item.freeEndDate?.let {
                                // freeEndDate is parsed as a YYYYMMDD string and reformatted with
                                // dots; when it is null there is no sub text.
                                context.getString(
                                    R.string.free_volume_duration_before_purchase,
                                    DateFormatUtils.formatYMDShortDot(context, DateFormatUtils.parseYYYYMMDD(it)),
                                )
                            }
                        )
                        else -> ListItemBookSecondaryActionButton(
                            ListItemBookSecondaryActionButtonMainText(
                                context.getString(R.string.free_volume_before_purchase),
                                ListItemBookSecondaryActionButtonMainTextColor.RED,
                            ),
                            item.freeEndDate?.let {
                                context.getString(
                                    R.string.free_volume_duration_before_purchase,
                                    DateFormatUtils.formatYMDShortDot(context, DateFormatUtils.parseYYYYMMDD(it)),
                                )
                            }
                        )
                    }
                } else if (item.isSampleThick) {
                    ListItemBookSecondaryActionButton(
                        ListItemBookSecondaryActionButtonMainText(
                            context.getString(R.string.sample_thick_volume_before_purchase),
                            ListItemBookSecondaryActionButtonMainTextColor.RED,
                        ),
                        item.sampleEndDate?.let {
                            // Thick samples take sampleEndDate instead of freeEndDate but reuse
                            // the same duration string.
                            context.getString(
                                R.string.free_volume_duration_before_purchase,
                                DateFormatUtils.formatYMDShortDot(context, DateFormatUtils.parseYYYYMMDD(it))
                            )
                        }
                    )
                } else if (item.isBrowsable) {
                    ListItemBookSecondaryActionButton(
                        ListItemBookSecondaryActionButtonMainText(
                            context.getString(R.string.browse),
                            ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                        ),
                        null,
                    )
                } else {
                    null
                },
                showDivider = true,
            ) to item
        }
        // The index from itemsIndexed is unused; each Pair is destructured back into the model and
        // its item.
        scope.itemsIndexed(rows) { _, (model, item) ->
            StoreTagListItemRow(
                model = model,
                item = item,
                onClickItem = onClickItem,
                onClickReadButton = onClickReadButton,
                onClickPurchaseButton = onClickPurchaseButton,
                onClickSampleBookButton = onClickSampleBookButton,
                onClickThickSampleBookButton = onClickThickSampleBookButton,
                onClickFreeCampaignBookReadButton = onClickFreeCampaignBookReadButton,
                onClickFreeCampaignBookButton = onClickFreeCampaignBookButton,
            )
        }

        // An empty list gets no load-more footer even when hasMore is true, so loading more is
        // only offered once some items exist.
        if (uiState.items.isNotEmpty() && uiState.hasMore) {
            scope.item {
                LoadMoreItem(onLoadMore = onLoadMore)
            }
        }
    }
}
