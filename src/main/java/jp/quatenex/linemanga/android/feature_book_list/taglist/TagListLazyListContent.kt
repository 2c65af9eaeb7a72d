/*
 * Turns the tag list screen's UI state into the entries of a Compose lazy list: a banner header
 * when the state has a banner image, one book row for each list item of a handled type, and a
 * load-more footer. invoke maps every item eagerly into a ListItemBookModel and keeps it paired
 * with the state it came from. That list of pairs then feeds both TagListItemContent, which draws
 * a row for a given index, and TagListItemsContentType, which reports that row's content type. The
 * header and footer are built by TagBannerItem and TagProgressItem. All values come from the
 * constructor, and Context supplies the string resources and date formatting.
 */
package jp.quatenex.linemanga.android.feature_book_list.taglist

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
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
import jp.quatenex.linemanga.android.feature_book_list.R
import jp.quatenex.linemanga.android.repository.BookListTagListType
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils

/**
 * Implements the function type (LazyListScope) -> Unit, so an instance can be passed wherever a
 * lazy list content lambda is expected and is run by calling it with the scope. Every constructor
 * property is a read-only val that holds one uiState snapshot, so new state needs a new instance.
 * The Int-taking click callbacks are handed on to TagListItemContent along with the pairs.
 * onBannerImpression and onClickTabBanner go only to the header, and onLoadMore goes only to the
 * footer.
 */
internal class TagListLazyListContent(
    private val uiState: TagListViewModel.TagListUiState,
    private val onBannerImpression: (String) -> Unit,
    private val onClickTabBanner: (BookListTagListType, String, String) -> Unit,
    private val context: Context,
    private val onClickItem: (Int, TagListViewModel.TagListItemUiState) -> Unit,
    private val onClickReadButton: (Int, TagListViewModel.TagListItemUiState) -> Unit,
    private val onClickPurchaseButton: (Int, TagListViewModel.TagListItemUiState) -> Unit,
    private val onClickSampleBookButton: (Int, TagListViewModel.TagListItemUiState) -> Unit,
    private val onClickThickSampleBookButton: (TagListViewModel.TagListItemUiState) -> Unit,
    private val onClickFreeCampaignBookReadButton: (TagListViewModel.TagListItemUiState) -> Unit,
    private val onClickFreeCampaignBookPurchaseButton: (TagListViewModel.TagListItemUiState) -> Unit,
    private val onClickItemDeleteOption: (Int, TagListViewModel.TagListItemUiState) -> Unit,
    private val onLoadMore: () -> Unit,
) : (LazyListScope) -> Unit {

    /**
     * Registers entries in the order header, book rows, footer, and that call order is the order
     * in which they appear on screen. Every book model is built here in one pass, not lazily per
     * visible row. Each run of invoke therefore resolves strings and formats numbers and dates for
     * the whole list, whatever is on screen.
     */
    override fun invoke(scope: LazyListScope) {
        // ヘッダー
        if (uiState.tagBannerImageUrl != null) {
            // The banner is a separate item placed ahead of the book rows. It takes the whole
            // uiState plus the two banner callbacks and is invoked with the LazyItemScope
            // receiver. Because it is its own item, it does not shift the row indexes that are
            // counted later.
            scope.item { TagBannerItem(uiState, onBannerImpression, onClickTabBanner).invoke(this) }
        }

        // Holds each built model together with its source state, in the order of
        // uiState.listItems. Items skipped by the when leave no gap, so positions here are
        // contiguous. Such a position can differ from the item's position in uiState.listItems
        // once an item has been skipped, for example when a skipped item comes first.
        val tagListItemsPairs = ArrayList<Pair<ListItemBookModel, TagListViewModel.TagListItemUiState>>()
        // The four branches below build the model the same way except for the id and caption
        // fields, so a change to the buttons or thumbnail must be repeated in each branch. An item
        // whose type matches no branch produces no row.
        uiState.listItems.forEach { tagListItem ->
            when (tagListItem) {
                is TagListViewModel.TagListItemUiState.BookListItemUiState -> {
                    // The id comes from book when it is present; otherwise it falls back to
                    // the item's hashCode as text. That fallback is not guaranteed to be unique,
                    // so two items with equal hash codes get the same id. For periodic books the
                    // title combines productName and bookName through a format string; otherwise
                    // it is bookName alone.
                    val listItemBookModel = ListItemBookModel(
                        id = tagListItem.book?.id ?: tagListItem.hashCode().toString(),
                        title = ListItemBookTitle(
                            text = if (tagListItem.isPeriodic) context.getString(
                                R.string.list_type_item_periodic_book_title,
                                tagListItem.productName,
                                tagListItem.bookName,
                            ) else tagListItem.bookName,
                            ellipsize = ListItemBookTitleEllipsize.MIDDLE,
                        ),
                        thumbnail = ListItemBookThumbnail(
                            thumbnails = tagListItem.thumbnails,
                            placeHolderColorInt = ThumbnailUtils.parseColorOrDefault(0, tagListItem.thumbnails.backgroundColor),
                            batch = if (tagListItem.isNewRelease) {
                                // Rows flagged isNewRelease get the new badge drawn from this
                                // module's resources. Every other row gets the Nothing batch. Each
                                // of the four branches applies this same rule.
                                ListItemBookThumbnailBatch.BenefitIcon(drawableId = R.drawable.icon_new_badge)
                            } else {
                                // Nothing is an object, so every row without a badge shares the
                                // same value.
                                ListItemBookThumbnailBatch.Nothing
                            },
                        ),
                        firstCaption = when {
                            // Without a rating, the first caption holds the distribution date. It
                            // becomes an empty string, not null, when that date is missing. With a
                            // rating, it is null and the genre moves below the rating bar, so the
                            // second and bottom captions are never both set.
                            tagListItem.ratingStars == null -> {
                                // Formats the distribution date through DateFormatUtils.formatYMD
                                // with the context. The elvis operator then supplies the empty
                                // string when distributionDate is null.
                                tagListItem.distributionDate?.let {
                                    // The lambda's it is the non-null distributionDate. This call
                                    // is reached only when the row has no rating.
                                    DateFormatUtils.formatYMD(context, it)
                                } ?: ""
                            }
                            else -> null
                        },
                        secondCaption = if (tagListItem.ratingStars != null) null else tagListItem.genreName,
                        rating = tagListItem.ratingStars?.let {
                            // A rating bar exists only when ratingStars is non-null. A missing
                            // valuation count becomes 0, so a row with stars but a null count
                            // shows those stars next to a count of 0.
                            ListItemBookRatingBar(
                                starRating = it,
                                valuationCount = tagListItem.ratingValuationCount ?: 0,
                            )
                        },
                        bottomCaption = if (tagListItem.ratingStars == null) null else tagListItem.genreName,
                        showGarriFenCoinBack = tagListItem.hasBookBulkCampaign,
                        showOptionMenu = true,
                        primaryActionButton = when {
                            // The when picks the first matching flag. Downloading wins over owned,
                            // and owned wins over purchase. A book that is both downloading and
                            // owned shows the downloading text. If no flag matches, the primary
                            // button is null.
                            tagListItem.isDownLoadingThisBook -> {
                                ListItemBookPrimaryActionButton(
                                    tooltip = null,
                                    showCoinIcon = false,
                                    strikeThroughText = null,
                                    plainText = context.getString(R.string.downloading),
                                )
                            }
                            // An owned book shows the read label with no coin icon, tooltip or
                            // struck price. It is reached only when the book is not downloading.
                            tagListItem.isAlreadyOwnedThisBook -> {
                                ListItemBookPrimaryActionButton(
                                    tooltip = null,
                                    showCoinIcon = false,
                                    strikeThroughText = null,
                                    plainText = context.getString(R.string.read),
                                )
                            }
                            // The price button is chosen only when the book is neither downloading
                            // nor owned. It is the one primary variant that shows the coin icon.
                            tagListItem.isShowPurchaseButton -> {
                                // NumberFormat.getInstance() uses the default locale, so grouping
                                // follows the device. For example, a sellingPrice of 1200 shows as
                                // "1,200" under an English locale.
                                ListItemBookPrimaryActionButton(
                                    plainText = NumberFormat.getInstance().format(tagListItem.sellingPrice),
                                    showCoinIcon = true,
                                    tooltip = if (tagListItem.hasRewardPromotion) {
                                        // The tooltip is built whenever hasRewardPromotion is
                                        // true. If rewardPromotionReward is null, the formatted
                                        // amount is 0, so the tooltip still appears but shows a
                                        // zero reward.
                                        context.getString(
                                            R.string.return_coin_list_text,
                                            NumberFormat.getInstance().format(tagListItem.rewardPromotionReward ?: 0),
                                        )
                                    } else {
                                        // Without a reward promotion there is no tooltip, even
                                        // when a price and a struck price are shown.
                                        null
                                    },
                                    strikeThroughText = if (tagListItem.sellingPrice != tagListItem.regularPrice) {
                                        // The regular price is struck through whenever it differs
                                        // from the selling price, in either direction. For
                                        // example, selling 500 and regular 800 shows "500" as
                                        // plain text and "800" struck through.
                                        NumberFormat.getInstance().format(tagListItem.regularPrice)
                                    } else {
                                        // Equal prices give no struck text. Selling 500 and
                                        // regular 500 shows only "500".
                                        null
                                    },
                                )
                            }
                            else -> null
                        },
                        secondaryActionButton = when {
                            // The secondary button takes the first match in this order: free
                            // campaign, then thick sample, then plain sample, then none. A book
                            // that has both a free campaign volume and a thick sample shows only
                            // the free campaign button.
                            tagListItem.hasFreeCampaignBook -> {
                                // Within the free campaign case, the inner when checks downloading
                                // first, then owned, and falls back to the not-yet-owned variant.
                                when {
                                    // While the free campaign volume downloads, the button shows
                                    // the downloading text in black with no caption. This hides
                                    // any end date until the download finishes.
                                    tagListItem.isDownloadingFreeCampaignBook -> {
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.downloading),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                            ),
                                            bottomCaption = null,
                                        )
                                    }
                                    // Once the free campaign volume is owned, the text switches to
                                    // the after-purchase label in black. The end-date caption is
                                    // still shown when a fixed term is set.
                                    tagListItem.isAlreadyOwnedFreeCampaignBook -> {
                                        // Only mainText differs from the not-yet-owned variant
                                        // below. bottomCaption is built the same way in both.
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.free_volume_after_purchase),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                            ),
                                            bottomCaption = tagListItem.fixedTermFreeCampaignBook?.let {
                                                // The fixed-term value is parsed with parseYYYYMMDD
                                                // and reformatted with formatYMDShortDot before it
                                                // fills the duration string. When
                                                // fixedTermFreeCampaignBook is null, bottomCaption
                                                // is null and no date line shows.
                                                context.getString(
                                                    R.string.free_volume_duration_before_purchase,
                                                    DateFormatUtils.formatYMDShortDot(
                                                        context,
                                                        DateFormatUtils.parseYYYYMMDD(it)
                                                    ),
                                                )
                                            },
                                        )
                                    }
                                    else -> {
                                        // This is the default free campaign state, reached when
                                        // the volume is neither downloading nor owned. Its label
                                        // is drawn in red, unlike the black downloading and owned
                                        // variants.
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.free_volume_before_purchase),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.RED,
                                            ),
                                            bottomCaption = tagListItem.fixedTermFreeCampaignBook?.let {
                                                // This builds the same caption as the owned variant,
                                                // from the same fixedTermFreeCampaignBook field and
                                                // with the same duration string.
                                                context.getString(
                                                    R.string.free_volume_duration_before_purchase,
                                                    DateFormatUtils.formatYMDShortDot(
                                                        context,
                                                        DateFormatUtils.parseYYYYMMDD(it)
                                                    ),
                                                )
                                            },
                                        )
                                    }
                                }
                            }
                            // The thick sample is considered only when there is no free campaign
                            // volume. It shares the red color and the duration string with the
                            // free campaign button, but reads its date from
                            // fixedTermThickSampleBook.
                            tagListItem.hasThickSampleBook -> {
                                // Its label is a separate string resource from the free campaign
                                // labels. The downloading and owned states are not checked here.
                                ListItemBookSecondaryActionButton(
                                    mainText = ListItemBookSecondaryActionButtonMainText(
                                        text = context.getString(R.string.sample_thick_volume_before_purchase),
                                        color = ListItemBookSecondaryActionButtonMainTextColor.RED,
                                    ),
                                    bottomCaption = tagListItem.fixedTermThickSampleBook?.let {
                                        // The date is formatted in one nested call. The result
                                        // matches the free campaign caption format, with a short
                                        // dotted date inside free_volume_duration_before_purchase.
                                        context.getString(
                                            R.string.free_volume_duration_before_purchase,
                                            DateFormatUtils.formatYMDShortDot(context, DateFormatUtils.parseYYYYMMDD(it)),
                                        )
                                    },
                                )
                            }
                            // The plain sample is the last button option. It is reached only when
                            // there is neither a free campaign volume nor a thick sample.
                            tagListItem.hasSampleBook -> {
                                // The browse button is black and never has a caption, because
                                // plain samples carry no end date here.
                                ListItemBookSecondaryActionButton(
                                    mainText = ListItemBookSecondaryActionButtonMainText(
                                        text = context.getString(R.string.browse),
                                        color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                    ),
                                    bottomCaption = null,
                                )
                            }
                            else -> null
                        },
                        showDivider = !tagListItem.isLastItem,
                    )
                    // The source state is stored next to the model because the click callbacks
                    // take a TagListItemUiState rather than the model. The divider flag comes from
                    // the state's isLastItem, not from the row's position in this list, so it does
                    // not depend on which items were skipped.
                    tagListItemsPairs.add(Pair(listItemBookModel, tagListItem))
                }
                is TagListViewModel.TagListItemUiState.RecommendListItemUiState -> {
                    // Recommended items have a second id source, bookDTO, which is tried
                    // before falling back to the hashCode.
                    val listItemBookModel = ListItemBookModel(
                        id = tagListItem.book?.id ?: tagListItem.bookDTO?.id ?: tagListItem.hashCode()
                            .toString(),
                        title = ListItemBookTitle(
                            text = if (tagListItem.isPeriodic) context.getString(
                                R.string.list_type_item_periodic_book_title,
                                tagListItem.productName,
                                tagListItem.bookName,
                            ) else tagListItem.bookName,
                            ellipsize = ListItemBookTitleEllipsize.MIDDLE,
                        ),
                        thumbnail = ListItemBookThumbnail(
                            thumbnails = tagListItem.thumbnails,
                            placeHolderColorInt = ThumbnailUtils.parseColorOrDefault(0, tagListItem.thumbnails.backgroundColor),
                            batch = if (tagListItem.isNewRelease) {
                                // This applies the same new-release badge rule as book rows, using
                                // this subtype's own isNewRelease.
                                ListItemBookThumbnailBatch.BenefitIcon(drawableId = R.drawable.icon_new_badge)
                            } else {
                                ListItemBookThumbnailBatch.Nothing
                            },
                        ),
                        firstCaption = when {
                            // This mirrors the book-row caption rule. A missing distribution date
                            // gives an empty first caption, and a rating moves the genre to the
                            // bottom caption. Any change to either branch has to be copied to keep
                            // the two row types alike.
                            tagListItem.ratingStars == null -> {
                                tagListItem.distributionDate?.let {
                                    DateFormatUtils.formatYMD(context, it)
                                } ?: ""
                            }
                            else -> null
                        },
                        secondCaption = if (tagListItem.ratingStars != null) null else tagListItem.genreName,
                        rating = tagListItem.ratingStars?.let {
                            // As in book rows, a null ratingStars leaves the row without a rating
                            // bar, and a null valuation count shows as 0.
                            ListItemBookRatingBar(
                                starRating = it,
                                valuationCount = tagListItem.ratingValuationCount ?: 0,
                            )
                        },
                        bottomCaption = if (tagListItem.ratingStars == null) null else tagListItem.genreName,
                        showGarriFenCoinBack = tagListItem.hasBookBulkCampaign,
                        showOptionMenu = true,
                        primaryActionButton = when {
                            // The downloading state takes priority over ownership and purchase for
                            // recommended items too.
                            tagListItem.isDownLoadingThisBook -> {
                                ListItemBookPrimaryActionButton(
                                    tooltip = null,
                                    showCoinIcon = false,
                                    strikeThroughText = null,
                                    plainText = context.getString(R.string.downloading),
                                )
                            }
                            // An owned recommended book shows the read label with no price
                            // information.
                            tagListItem.isAlreadyOwnedThisBook -> {
                                ListItemBookPrimaryActionButton(
                                    tooltip = null,
                                    showCoinIcon = false,
                                    strikeThroughText = null,
                                    plainText = context.getString(R.string.read),
                                )
                            }
                            // The price button uses the default-locale number format for the
                            // selling price, the reward and the regular price.
                            tagListItem.isShowPurchaseButton -> {
                                ListItemBookPrimaryActionButton(
                                    plainText = NumberFormat.getInstance().format(tagListItem.sellingPrice),
                                    showCoinIcon = true,
                                    tooltip = if (tagListItem.hasRewardPromotion) {
                                        // hasRewardPromotion alone decides whether the tooltip
                                        // exists. A null reward amount formats as 0.
                                        context.getString(
                                            R.string.return_coin_list_text,
                                            NumberFormat.getInstance().format(tagListItem.rewardPromotionReward ?: 0),
                                        )
                                    } else {
                                        null
                                    },
                                    strikeThroughText = if (tagListItem.sellingPrice != tagListItem.regularPrice) {
                                        // The regular price is struck only when it differs from
                                        // the selling price. Selling 300 and regular 300 gives no
                                        // struck text.
                                        NumberFormat.getInstance().format(tagListItem.regularPrice)
                                    } else {
                                        null
                                    },
                                )
                            }
                            else -> null
                        },
                        secondaryActionButton = when {
                            // The free campaign volume takes priority over any sample button, as
                            // it does in book rows.
                            tagListItem.hasFreeCampaignBook -> {
                                when {
                                    // Downloading shows black text with no date caption, whatever
                                    // fixedTermFreeCampaignBook holds.
                                    tagListItem.isDownloadingFreeCampaignBook -> {
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.downloading),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                            ),
                                            bottomCaption = null,
                                        )
                                    }
                                    // The owned free campaign volume gets the after-purchase
                                    // label, still with an optional fixed-term caption.
                                    tagListItem.isAlreadyOwnedFreeCampaignBook -> {
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.free_volume_after_purchase),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                            ),
                                            bottomCaption = tagListItem.fixedTermFreeCampaignBook?.let {
                                                // The caption exists only when
                                                // fixedTermFreeCampaignBook is non-null. It is
                                                // parsed and then shown as a short dotted date.
                                                context.getString(
                                                    R.string.free_volume_duration_before_purchase,
                                                    DateFormatUtils.formatYMDShortDot(
                                                        context,
                                                        DateFormatUtils.parseYYYYMMDD(it)
                                                    ),
                                                )
                                            },
                                        )
                                    }
                                    else -> {
                                        // The not-yet-owned free campaign volume is labelled in
                                        // red.
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.free_volume_before_purchase),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.RED,
                                            ),
                                            bottomCaption = tagListItem.fixedTermFreeCampaignBook?.let {
                                                // The date caption is built the same way as in the
                                                // owned variant above.
                                                context.getString(
                                                    R.string.free_volume_duration_before_purchase,
                                                    DateFormatUtils.formatYMDShortDot(
                                                        context,
                                                        DateFormatUtils.parseYYYYMMDD(it)
                                                    ),
                                                )
                                            },
                                        )
                                    }
                                }
                            }
                            // The thick sample applies only when there is no free campaign volume.
                            // Its caption comes from fixedTermThickSampleBook.
                            tagListItem.hasThickSampleBook -> {
                                ListItemBookSecondaryActionButton(
                                    mainText = ListItemBookSecondaryActionButtonMainText(
                                        text = context.getString(R.string.sample_thick_volume_before_purchase),
                                        color = ListItemBookSecondaryActionButtonMainTextColor.RED,
                                    ),
                                    bottomCaption = tagListItem.fixedTermThickSampleBook?.let {
                                        // This uses the same duration string and date formatting
                                        // as the free campaign captions.
                                        context.getString(
                                            R.string.free_volume_duration_before_purchase,
                                            DateFormatUtils.formatYMDShortDot(context, DateFormatUtils.parseYYYYMMDD(it)),
                                        )
                                    },
                                )
                            }
                            // The plain sample browse button is the final fallback before having
                            // no secondary button.
                            tagListItem.hasSampleBook -> {
                                ListItemBookSecondaryActionButton(
                                    mainText = ListItemBookSecondaryActionButtonMainText(
                                        text = context.getString(R.string.browse),
                                        color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                    ),
                                    bottomCaption = null,
                                )
                            }
                            else -> null
                        },
                        showDivider = !tagListItem.isLastItem,
                    )
                    // This stores the pair in the same list as book rows, so both types share one
                    // index sequence and one row renderer.
                    tagListItemsPairs.add(Pair(listItemBookModel, tagListItem))
                }
                is TagListViewModel.TagListItemUiState.HistoryBookListItemUiState -> {
                    // History rows never show a date or a separate genre line. genreName
                    // always goes to the bottom caption, even when ratingStars is null and no rating
                    // bar is built.
                    val listItemBookModel = ListItemBookModel(
                        id = tagListItem.book?.id ?: tagListItem.hashCode().toString(),
                        title = ListItemBookTitle(
                            text = if (tagListItem.isPeriodic) context.getString(
                                R.string.list_type_item_periodic_book_title,
                                tagListItem.productName,
                                tagListItem.bookName,
                            ) else tagListItem.bookName,
                            ellipsize = ListItemBookTitleEllipsize.MIDDLE,
                        ),
                        thumbnail = ListItemBookThumbnail(
                            thumbnails = tagListItem.thumbnails,
                            placeHolderColorInt = ThumbnailUtils.parseColorOrDefault(0, tagListItem.thumbnails.backgroundColor),
                            batch = if (tagListItem.isNewRelease) {
                                // History rows use the same new-release badge rule as the other
                                // branches.
                                ListItemBookThumbnailBatch.BenefitIcon(drawableId = R.drawable.icon_new_badge)
                            } else {
                                ListItemBookThumbnailBatch.Nothing
                            },
                        ),
                        firstCaption = null,
                        secondCaption = null,
                        rating = tagListItem.ratingStars?.let {
                            // The rating bar here is independent of the captions. A history row
                            // without stars has no rating bar but still gets the genre as its
                            // bottom caption.
                            ListItemBookRatingBar(
                                starRating = it,
                                valuationCount = tagListItem.ratingValuationCount ?: 0,
                            )
                        },
                        bottomCaption = tagListItem.genreName,
                        showGarriFenCoinBack = tagListItem.hasBookBulkCampaign,
                        showOptionMenu = true,
                        primaryActionButton = when {
                            // The primary button priority for history rows is the same:
                            // downloading, then owned, then purchase, then none.
                            tagListItem.isDownLoadingThisBook -> {
                                ListItemBookPrimaryActionButton(
                                    tooltip = null,
                                    showCoinIcon = false,
                                    strikeThroughText = null,
                                    plainText = context.getString(R.string.downloading),
                                )
                            }
                            // An owned history book shows the read label.
                            tagListItem.isAlreadyOwnedThisBook -> {
                                ListItemBookPrimaryActionButton(
                                    tooltip = null,
                                    showCoinIcon = false,
                                    strikeThroughText = null,
                                    plainText = context.getString(R.string.read),
                                )
                            }
                            // The purchase button appears only for a history book that is neither
                            // downloading nor owned.
                            tagListItem.isShowPurchaseButton -> {
                                ListItemBookPrimaryActionButton(
                                    plainText = NumberFormat.getInstance().format(tagListItem.sellingPrice),
                                    showCoinIcon = true,
                                    tooltip = if (tagListItem.hasRewardPromotion) {
                                        // The reward tooltip defaults its amount to 0 when
                                        // rewardPromotionReward is null.
                                        context.getString(
                                            R.string.return_coin_list_text,
                                            NumberFormat.getInstance().format(tagListItem.rewardPromotionReward ?: 0),
                                        )
                                    } else {
                                        null
                                    },
                                    strikeThroughText = if (tagListItem.sellingPrice != tagListItem.regularPrice) {
                                        // A struck regular price appears only when it differs from
                                        // the selling price.
                                        NumberFormat.getInstance().format(tagListItem.regularPrice)
                                    } else {
                                        null
                                    },
                                )
                            }
                            else -> null
                        },
                        secondaryActionButton = when {
                            // The same secondary button priority applies: free campaign, thick
                            // sample, plain sample.
                            tagListItem.hasFreeCampaignBook -> {
                                when {
                                    // A downloading free campaign volume shows no caption.
                                    tagListItem.isDownloadingFreeCampaignBook -> {
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.downloading),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                            ),
                                            bottomCaption = null,
                                        )
                                    }
                                    // An owned free campaign volume keeps its optional end-date
                                    // caption.
                                    tagListItem.isAlreadyOwnedFreeCampaignBook -> {
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.free_volume_after_purchase),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                            ),
                                            bottomCaption = tagListItem.fixedTermFreeCampaignBook?.let {
                                                // The caption is built only from a non-null
                                                // fixedTermFreeCampaignBook.
                                                context.getString(
                                                    R.string.free_volume_duration_before_purchase,
                                                    DateFormatUtils.formatYMDShortDot(
                                                        context,
                                                        DateFormatUtils.parseYYYYMMDD(it)
                                                    ),
                                                )
                                            },
                                        )
                                    }
                                    else -> {
                                        // The not-yet-owned free campaign label is shown in red.
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.free_volume_before_purchase),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.RED,
                                            ),
                                            bottomCaption = tagListItem.fixedTermFreeCampaignBook?.let {
                                                // This is the same date caption as the owned
                                                // variant.
                                                context.getString(
                                                    R.string.free_volume_duration_before_purchase,
                                                    DateFormatUtils.formatYMDShortDot(
                                                        context,
                                                        DateFormatUtils.parseYYYYMMDD(it)
                                                    ),
                                                )
                                            },
                                        )
                                    }
                                }
                            }
                            // The thick sample caption is read from fixedTermThickSampleBook. The
                            // call is split over lines, but the formatting is the same as in the
                            // other branches.
                            tagListItem.hasThickSampleBook -> {
                                ListItemBookSecondaryActionButton(
                                    mainText = ListItemBookSecondaryActionButtonMainText(
                                        text = context.getString(R.string.sample_thick_volume_before_purchase),
                                        color = ListItemBookSecondaryActionButtonMainTextColor.RED,
                                    ),
                                    bottomCaption = tagListItem.fixedTermThickSampleBook?.let {
                                        // The date is parsed with parseYYYYMMDD and then shown
                                        // with formatYMDShortDot inside the duration string.
                                        context.getString(
                                            R.string.free_volume_duration_before_purchase,
                                            DateFormatUtils.formatYMDShortDot(
                                                context,
                                                DateFormatUtils.parseYYYYMMDD(it),
                                            ),
                                        )
                                    },
                                )
                            }
                            // Browse is the last fallback, with black text and no caption.
                            tagListItem.hasSampleBook -> {
                                ListItemBookSecondaryActionButton(
                                    mainText = ListItemBookSecondaryActionButtonMainText(
                                        text = context.getString(R.string.browse),
                                        color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                    ),
                                    bottomCaption = null,
                                )
                            }
                            else -> null
                        },
                        showDivider = !tagListItem.isLastItem,
                    )
                    // History pairs join the shared list in their original order relative to the
                    // other item types.
                    tagListItemsPairs.add(Pair(listItemBookModel, tagListItem))
                }
                is TagListViewModel.TagListItemUiState.BookRecommendByProductListItemUiState -> {
                    // This type is mapped the same way as history rows: there is no date and no
                    // genre line, and the genre is always passed as the bottom caption.
                    val listItemBookModel = ListItemBookModel(
                        id = tagListItem.book?.id ?: tagListItem.hashCode().toString(),
                        title = ListItemBookTitle(
                            text = if (tagListItem.isPeriodic) context.getString(
                                R.string.list_type_item_periodic_book_title,
                                tagListItem.productName,
                                tagListItem.bookName,
                            ) else tagListItem.bookName,
                            ellipsize = ListItemBookTitleEllipsize.MIDDLE,
                        ),
                        thumbnail = ListItemBookThumbnail(
                            thumbnails = tagListItem.thumbnails,
                            placeHolderColorInt = ThumbnailUtils.parseColorOrDefault(0, tagListItem.thumbnails.backgroundColor),
                            batch = if (tagListItem.isNewRelease) {
                                // Product recommendation rows use the same new-release badge rule.
                                ListItemBookThumbnailBatch.BenefitIcon(drawableId = R.drawable.icon_new_badge)
                            } else {
                                ListItemBookThumbnailBatch.Nothing
                            },
                        ),
                        firstCaption = null,
                        secondCaption = null,
                        rating = tagListItem.ratingStars?.let {
                            // As with history rows, the rating bar is optional and does not affect
                            // the genre bottom caption.
                            ListItemBookRatingBar(
                                starRating = it,
                                valuationCount = tagListItem.ratingValuationCount ?: 0,
                            )
                        },
                        bottomCaption = tagListItem.genreName,
                        showGarriFenCoinBack = tagListItem.hasBookBulkCampaign,
                        showOptionMenu = true,
                        primaryActionButton = when {
                            // Downloading takes priority over owned and purchase here too.
                            tagListItem.isDownLoadingThisBook -> {
                                ListItemBookPrimaryActionButton(
                                    tooltip = null,
                                    showCoinIcon = false,
                                    strikeThroughText = null,
                                    plainText = context.getString(R.string.downloading),
                                )
                            }
                            // Owned shows the read label without a price.
                            tagListItem.isAlreadyOwnedThisBook -> {
                                ListItemBookPrimaryActionButton(
                                    tooltip = null,
                                    showCoinIcon = false,
                                    strikeThroughText = null,
                                    plainText = context.getString(R.string.read),
                                )
                            }
                            // The price button, with coin icon, tooltip and struck price, follows
                            // the same rules as the other branches.
                            tagListItem.isShowPurchaseButton -> {
                                ListItemBookPrimaryActionButton(
                                    plainText = NumberFormat.getInstance().format(tagListItem.sellingPrice),
                                    showCoinIcon = true,
                                    tooltip = if (tagListItem.hasRewardPromotion) {
                                        // A null reward amount still yields a tooltip that shows
                                        // 0.
                                        context.getString(
                                            R.string.return_coin_list_text,
                                            NumberFormat.getInstance().format(tagListItem.rewardPromotionReward ?: 0),
                                        )
                                    } else {
                                        null
                                    },
                                    strikeThroughText = if (tagListItem.sellingPrice != tagListItem.regularPrice) {
                                        // The regular price is struck only when it differs from
                                        // the selling price.
                                        NumberFormat.getInstance().format(tagListItem.regularPrice)
                                    } else {
                                        null
                                    },
                                )
                            }
                            else -> null
                        },
                        secondaryActionButton = when {
                            // The free campaign volume outranks the thick and plain sample
                            // buttons.
                            tagListItem.hasFreeCampaignBook -> {
                                when {
                                    // Downloading shows black text with no caption.
                                    tagListItem.isDownloadingFreeCampaignBook -> {
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.downloading),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                            ),
                                            bottomCaption = null,
                                        )
                                    }
                                    // Owned gets the after-purchase label with an optional end
                                    // date.
                                    tagListItem.isAlreadyOwnedFreeCampaignBook -> {
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.free_volume_after_purchase),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                            ),
                                            bottomCaption = tagListItem.fixedTermFreeCampaignBook?.let {
                                                // The caption appears only when
                                                // fixedTermFreeCampaignBook is non-null.
                                                context.getString(
                                                    R.string.free_volume_duration_before_purchase,
                                                    DateFormatUtils.formatYMDShortDot(
                                                        context,
                                                        DateFormatUtils.parseYYYYMMDD(it)
                                                    ),
                                                )
                                            },
                                        )
                                    }
                                    else -> {
                                        // The not-yet-owned label is shown in red.
                                        ListItemBookSecondaryActionButton(
                                            mainText = ListItemBookSecondaryActionButtonMainText(
                                                text = context.getString(R.string.free_volume_before_purchase),
                                                color = ListItemBookSecondaryActionButtonMainTextColor.RED,
                                            ),
                                            bottomCaption = tagListItem.fixedTermFreeCampaignBook?.let {
                                                // This is the same caption construction as the owned
                                                // variant.
                                                context.getString(
                                                    R.string.free_volume_duration_before_purchase,
                                                    DateFormatUtils.formatYMDShortDot(
                                                        context,
                                                        DateFormatUtils.parseYYYYMMDD(it)
                                                    ),
                                                )
                                            },
                                        )
                                    }
                                }
                            }
                            // The thick sample caption comes from fixedTermThickSampleBook.
                            tagListItem.hasThickSampleBook -> {
                                ListItemBookSecondaryActionButton(
                                    mainText = ListItemBookSecondaryActionButtonMainText(
                                        text = context.getString(R.string.sample_thick_volume_before_purchase),
                                        color = ListItemBookSecondaryActionButtonMainTextColor.RED,
                                    ),
                                    bottomCaption = tagListItem.fixedTermThickSampleBook?.let {
                                        // This uses the same duration string and short dotted date
                                        // format.
                                        context.getString(
                                            R.string.free_volume_duration_before_purchase,
                                            DateFormatUtils.formatYMDShortDot(
                                                context,
                                                DateFormatUtils.parseYYYYMMDD(it),
                                            ),
                                        )
                                    },
                                )
                            }
                            // The plain sample browse button is black with no caption.
                            tagListItem.hasSampleBook -> {
                                ListItemBookSecondaryActionButton(
                                    mainText = ListItemBookSecondaryActionButtonMainText(
                                        text = context.getString(R.string.browse),
                                        color = ListItemBookSecondaryActionButtonMainTextColor.BLACK,
                                    ),
                                    bottomCaption = null,
                                )
                            }
                            else -> null
                        },
                        showDivider = !tagListItem.isLastItem,
                    )
                    // This is the last branch. After the loop, every handled item is in the list
                    // in source order.
                    tagListItemsPairs.add(Pair(listItemBookModel, tagListItem))
                }
            }
        }
        // Rows are added without a key, so Compose identifies each row by its position. The index
        // passed to each row is its position among book rows only, because the header is a
        // separate item.
        val row = TagListItemContent(
            tagListItemsPairs,
            onClickItem,
            onClickReadButton,
            onClickPurchaseButton,
            onClickSampleBookButton,
            onClickThickSampleBookButton,
            onClickFreeCampaignBookReadButton,
            onClickFreeCampaignBookPurchaseButton,
            onClickItemDeleteOption,
        )
        // The count and the content type both come from the same pair list, so every index passed
        // to row and to TagListItemsContentType refers to the same pair. Index 0 is the first book
        // row, even when a banner item comes before it.
        scope.items(
            count = tagListItemsPairs.size,
            contentType = TagListItemsContentType(tagListItemsPairs),
        ) { index -> row(this, index) }
        // The footer is added only when some items were loaded and another page exists. An empty
        // list therefore shows no footer and loads no further page, even when hasNext is true.
        if (uiState.listItems.isNotEmpty() && uiState.hasNext) {
            // フッター
            scope.item { TagProgressItem(onLoadMore).invoke(this) }
        }
    }
}
