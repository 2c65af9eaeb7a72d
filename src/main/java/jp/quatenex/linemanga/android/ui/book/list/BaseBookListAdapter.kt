/*
 * Binds a list of Book entries to recycled rows of an Android BaseAdapter, using one of two row
 * layouts for the whole list as chosen by periodicMode. getView reuses the view binding kept in a
 * recycled row's tag, or inflates a new one, and then sets every image, text, mark and button from
 * the book's state. Every tap it handles goes to the single clickListener callback as a ClickType,
 * a Book and the row position. Callers set books, periodicMode, chargeButtonEnabled and
 * selectedBookId directly, and setting them does not refresh the list by itself.
 */
package jp.quatenex.linemanga.android.ui.book.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.Thumbnail
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.ProductDetailEpisodeListItemPeriodicBinding
import jp.quatenex.linemanga.android.databinding.ProductDetailEpisodeListItemStoreBinding
import jp.quatenex.linemanga.android.download.DownloadWorkManager
import jp.quatenex.linemanga.android.data.extensions.roundedHalfDown
import jp.quatenex.linemanga.android.extensions.isReadable
import jp.quatenex.linemanga.android.realm.BookShelfManager
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.TextViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.Utils

import kotlin.math.max
import kotlin.math.min

/**
 * getCount, getItemId, getViewTypeCount, getItemViewType and getView are final, so a subclass can
 * override only getItem and add its own members.
 */
open class BaseBookListAdapter(
    val context: Context,
    val clickListener: (ClickType, Book, Int) -> Unit
) : BaseAdapter() {
    /**
     * The ordinals double as the Android view type ids, so getViewTypeCount reports 2 and rows are
     * recycled per ordinal; reordering the entries changes those ids.
     */
    enum class ItemViewType {
        Periodic, Store
    }

    /**
     * BOOK_VIEWER and CAMPAIGN_BOOK_VIEWER share the target "read", so a listener that must tell
     * them apart has to compare the enum values, not target.
     */
    enum class ClickType(val target: String) {
        PERIODIC("periodic"),
        BOOK_DETAIL("book"),
        BOOK_PURCHASE("purchase"),
        BOOK_SAMPLE_VIEWER("sample"),
        BOOK_VIEWER("read"),
        CAMPAIGN_BOOK_PURCHASE("campaign"),
        CAMPAIGN_BOOK_VIEWER("read")
    }

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Read once at construction; pickThumbnail uses it to choose the large or the middle thumbnail
     * for every row.
     */
    val largeThumbnail: Boolean = Utils.isTablet()

    /**
     * getCount and getItem index straight into this list, and the position passed to clickListener
     * is an index into it, so a replaced list needs a data-set refresh before the ListView asks
     * for rows again.
     */
    var books: ArrayList<Book> = ArrayList()
    /**
     * Applies to every row at once: the list shows only periodic rows or only store rows, never a
     * mix.
     */
    var periodicMode: Boolean = true
    /**
     * Only sets the enabled state of the coin button on periodic rows whose book allows charging.
     */
    var chargeButtonEnabled: Boolean = false
    /**
     * A blank value selects nothing, because isSelected checks for blankness first.
     */
    var selectedBookId: String = ""

    /**
     * Returns null for books flagged isNoImage and otherwise the large or middle thumbnail, which
     * is also null when the book has no thumbnails.
     */
    fun pickThumbnail(book: Book): Thumbnail? {
        return if (book.isNoImage) null else if (largeThumbnail) book.thumbnails?.large else book.thumbnails?.middle
    }

    final override fun getCount(): Int {
        return books.size
    }

    override fun getItem(position: Int): Book {
        return books[position]
    }

    /**
     * The id is the position, so ids move with the rows whenever books changes.
     */
    final override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    final override fun getViewTypeCount(): Int {
        return ItemViewType.values().size
    }

    /**
     * Ignores position; periodicMode alone picks the type, so change it only together with a
     * data-set refresh.
     */
    final override fun getItemViewType(position: Int): Int {
        return if (periodicMode) {
            ItemViewType.Periodic.ordinal
        } else {
            ItemViewType.Store.ordinal
        }
    }

    /**
     * Each branch trusts that a recycled convertView came from the same branch, because it casts
     * its tag to that branch's binding class.
     */
    final override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        return when (getItemViewType(position)) {
            ItemViewType.Periodic.ordinal -> {
                val binding = convertView?.let {
                    it.tag as ProductDetailEpisodeListItemPeriodicBinding
                } ?: run {
                    // The row is inflated without attaching to parent, as the ListView attaches
                    // it, and the binding is stored in the root tag so later reuse skips
                    // inflation.
                    ProductDetailEpisodeListItemPeriodicBinding.inflate(
                        inflater, parent, false
                    ).also { binding ->
                        binding.root.tag = binding
                    }
                }
                val book = getItem(position)
                // The listener is set again on every bind so that a recycled row reports its
                // current book and position; books with a null or blank id are ignored.
                ViewUtils.setOnSingleClickListener(binding.root) {
                    if (book.id.isNullOrBlank().not()) {
                        clickListener(ClickType.PERIODIC, book, position)
                    }
                }
                // Activated marks a read row; a row rejected by the app store is never activated
                // and never shows the bookmark.
                binding.root.isActivated = book.is_read && !book.isRejectedAByAppstore()
                binding.bookMark.isVisible = isSelected(book) && !book.isRejectedAByAppstore()
                // Only the row at firstIndex (0) hides the top divider and shows the leading
                // spacer.
                binding.dividerTop.isVisible = position != firstIndex
                binding.firstItemSpace.isVisible = position == firstIndex
                // Holds the formatted month-day of the public release, and only for
                // advance-release books that have that date; when set it chooses the preview icon,
                // hides the like count and may pick the unpublished text.
                val advanceRelease = if (book.isAdvanceRelease) {
                    book.publicReleaseDate?.let {
                        DateFormatUtils.formatMD2(context, it)
                    }
                } else {
                    null
                }
                // expiredOn is compared with the current time in seconds, so expiredOn = now +
                // 7200 gives 7200; a null expiredOn gives 0 and a past one gives a negative
                // number.
                val countDownTime = book.expiredOn?.let {
                    (it - System.currentTimeMillis() / 1000).toInt()
                } ?: 0
                // The remaining read time is capped by expirationSec, so 7200 seconds left with
                // expirationSec 3600 gives 3600; an expired or missing expiry gives 0, and any
                // value above 0 both shows the remaining-time text and hides every button below.
                val readTime =
                    if (countDownTime > 0) min(countDownTime, book.expirationSec) else 0

                // apply image
                if (book.isRejectedAByAppstore()) {
                    // Rejected rows dim both images to 0.3 alpha and disable the root; the else
                    // branch restores both, since the row may be recycled from a rejected one.
                    binding.portraitImage.alpha = 0.3f
                    binding.landscapeImage.alpha = 0.3f
                    binding.root.isEnabled = false
                } else {
                    binding.portraitImage.alpha = 1.0f
                    binding.landscapeImage.alpha = 1.0f
                    binding.root.isEnabled = true
                }

                val thumbnail = pickThumbnail(book)
                // The landscape view is used only for a thumbnail that exists but has no size; a
                // null thumbnail takes the portrait path, where the image is cleared.
                val isLandscape = (thumbnail?.hasSize()?.not() ?: false)
                if (isLandscape) {
                    val landscapeImage = binding.landscapeImage
                    ImageLoader.loadImage(
                        landscapeImage,
                        thumbnail?.url,
                        transition = ImageLoadTransition.NO_TRANSITION
                    )
                } else {
                    val portraitImage = binding.portraitImage
                    thumbnail?.let {
                        if (it.url.isNullOrBlank().not()) {
                            // The ratio follows the view's orientation and is floored at 1.0, so a
                            // 300x450 thumbnail in a vertical view gives 1.5, while a 450x300 one
                            // gives 0.667 and is raised to 1.0.
                            portraitImage.aspectRatio = run {
                                val ratio = if (portraitImage.isVertical) {
                                    (it.height / it.width.toFloat())
                                } else {
                                    (it.width / it.height.toFloat())
                                }
                                max(1.0f, ratio)
                            }
                            ImageLoader.loadImage(
                                portraitImage,
                                thumbnail.url,
                                ThumbnailUtils.parseColor(book.thumbnails.backgroundColor, 0),
                                R.drawable.home_store_default_thumbnail,
                                transition = ImageLoadTransition.NO_TRANSITION
                            )
                        } else {
                            // Resetting the ratio to 0 and clearing the image keeps a recycled row
                            // from showing the previous book's picture when this thumbnail has no
                            // URL.
                            portraitImage.aspectRatio = 0.0f
                            ImageLoader.clearImage(portraitImage, ImageLoadTransition.NO_TRANSITION)
                        }
                    } ?: run {
                        portraitImage.aspectRatio = 0.0f
                        ImageLoader.clearImage(portraitImage, ImageLoadTransition.NO_TRANSITION)
                    }
                }
                // Exactly one of the two image views is visible, and the minimum space only goes
                // with the portrait image.
                binding.minSpaceForPortraitImage.isVisible = isLandscape.not()
                binding.portraitImage.isVisible = isLandscape.not()
                binding.landscapeImage.isVisible = isLandscape

                // 単巻情報
                if (book.collectingVolume != null && book.isRejectedAByAppstore().not()) {
                    // The volume shown is one more than the stored value, so a collectingVolume of
                    // 0 is shown as volume 1.
                    binding.collectingVolume.text = context.getString(
                        R.string.volume,
                        book.collectingVolume!! + 1
                    )
                    binding.collectingVolume.visibility = View.VISIBLE
                } else {
                    binding.collectingVolume.visibility = View.GONE
                }

                // Rejected episodes count as read here, so they get neither the new icon nor the
                // unread text colour.
                val alreadyRead = book.is_read || book.isRejectedAByAppstore()
                // episode name
                val iconDrawableId = when {
                    // The preview icon takes precedence over the new icon, and 0 removes any
                    // drawable left on a recycled row.
                    advanceRelease.isNullOrBlank().not() -> R.drawable.ic_detail_list_preview
                    book.is_new && !alreadyRead -> R.drawable.ic_detail_volume_up_periodic
                    else -> 0
                }
                binding.title.setCompoundDrawablesWithIntrinsicBounds(
                    iconDrawableId, 0, 0, 0
                )
                // With an episodeVolume of 12 the title becomes the formatted episode_no string
                // for "12", then ". " and the name; without one it is just the name.
                binding.title.text = book.episodeVolume?.let {
                    context.getString(R.string.episode_no, it.toString()) + ". ${book.name}"
                } ?: book.name
                binding.title.setTextColor(
                    ContextCompat.getColor(
                        context,
                        if (alreadyRead) R.color.manga_text_04 else R.color.manga_text_07
                    )
                )

                // like count
                if (book.iineCount >= 0 && book.isRejectedAByAppstore().not() && advanceRelease.isNullOrBlank()) {
                    // The like count is shown only for a non-negative iineCount on a book that is
                    // neither rejected nor an advance release, and it looks disabled once the book
                    // is read.
                    binding.likeCount.visibility = View.VISIBLE
                    binding.likeCount.text = Utils.formatNumber(book.iineCount)
                    binding.likeCount.isEnabled = book.is_read.not()
                } else {
                    binding.likeCount.visibility = View.GONE
                }

                // movie icon
                binding.hasVideo.isVisible = book.hasVideo && book.isRejectedAByAppstore().not()

                // The first matching case sets the description and its line limit: rejection (2
                // lines), full purchase (1), remaining read time (1), then a restricted,
                // non-chargeable advance release (2); otherwise null text hides the description.
                val (periodicText, descriptionMaxLine) = when {
                    book.isRejectedAByAppstore() -> {
                        context.getString(R.string.periodic_episode_reject_by_app_store) to 2
                    }
                    book.didFullPurchase -> {
                        context.getString(R.string.periodic_purchased) to 1
                    }
                    readTime > 0 -> {
                        val countTime = DateFormatUtils.formatCountDownTime(context, readTime)
                        context.getString(
                            R.string.periodic_purchase_read_time_remain,
                            countTime
                        ) to 1
                    }
                    !book.allowCharge && book.readingRestricted && advanceRelease.isNullOrBlank().not() -> {
                        context.getString(
                            R.string.periodic_series_list_un_public,
                            advanceRelease
                        ) to 2
                    }
                    else -> null to 0
                }
                binding.description.isVisible = periodicText.isNullOrBlank().not()
                // A limit of 0, used only when the text is hidden, also counts as single line.
                binding.description.isSingleLine = descriptionMaxLine <= 1
                binding.description.maxLines = descriptionMaxLine
                binding.description.text = periodicText

                // button
                binding.coin.visibility = View.GONE
                // All marks are hidden first because the row may be recycled, and the when below
                // then shows at most the coin with its zero-pass mark, or the free mark.
                binding.zeroPassMark.visibility = View.GONE
                binding.freeMark.visibility = View.GONE
                // The first match wins, so a chargeable book that is also free shows only the
                // coin, and a restricted book never shows the free mark.
                when {
                    book.isRejectedAByAppstore() || book.didFullPurchase || readTime > 0 -> {
                        // no button
                    }
                    book.allowCharge -> {
                        binding.coin.visibility = View.VISIBLE
                        binding.coin.isEnabled = chargeButtonEnabled
                        // The zero-pass mark is visible when zero pass is enabled, but usable only
                        // when charging by zero pass is allowed.
                        binding.zeroPassMark.isVisible = book.enableZeroPass
                        binding.zeroPassMark.isEnabled = book.allowChargeByZeroPass
                    }
                    book.readingRestricted -> {
                        // The periodic row layout carries no restricted mark.
                    }
                    // The free mark is reached only for a book that is not rejected, not fully
                    // purchased, not in a read window, not chargeable and not restricted.
                    book.isFree() -> {
                        binding.freeMark.visibility = View.VISIBLE
                        binding.freeMark.isEnabled = book.is_read.not()
                    }
                }
                binding.root
            }
                ItemViewType.Store.ordinal -> {
                // Same tag-based reuse as the periodic branch, for the store layout.
                val binding = convertView?.let {
                    it.tag as ProductDetailEpisodeListItemStoreBinding
                } ?: run {
                    ProductDetailEpisodeListItemStoreBinding.inflate(
                        inflater, parent, false
                    ).also { binding ->
                        binding.root.tag = binding
                    }
                }
                val book = getItem(position)
                // Tapping the row body always reports BOOK_DETAIL; the buttons below set their own
                // listeners with other click types.
                ViewUtils.setOnSingleClickListener(binding.root) {
                    if (book.id.isNullOrBlank().not()) {
                        clickListener(ClickType.BOOK_DETAIL, book, position)
                    }
                }
                // A store row counts as read when either the book or its free campaign book is
                // read.
                val isRead = if (book.is_read) {
                    true
                } else {
                    book.freeBook?.is_read == true
                }
                binding.root.isActivated = isRead
                // The bookmark shows for a read, selected book, and otherwise when the free
                // campaign book is the selected one.
                binding.bookMark.isVisible = if (book.is_read && isSelected(book)) {
                    true
                } else {
                    book.freeBook?.let {
                        isSelected(it)
                    } ?: false
                }
                binding.dividerTop.isVisible = position != firstIndex

                val thumbnailImage = binding.image
                // A store thumbnail is used only with a URL and a size; unlike the periodic row,
                // its ratio is not floored at 1.0, so a 450x300 image in a vertical view gets
                // 0.667.
                val thumbnail = pickThumbnail(book)
                    .takeIf { it != null && it.url.isNullOrBlank().not() && it.hasSize() }
                thumbnailImage.aspectRatio = thumbnail?.let {
                    if (thumbnailImage.isVertical) {
                        (it.height / it.width.toFloat())
                    } else {
                        (it.width / it.height.toFloat())
                    }
                } ?: 0.0f
                // Without a usable thumbnail the image view is reset, so a recycled row does not
                // keep the previous picture.
                thumbnail?.let {
                    ImageLoader.loadImage(
                        thumbnailImage,
                        it.url,
                        ThumbnailUtils.parseColor(book.thumbnails.backgroundColor, 0),
                        R.drawable.home_store_default_thumbnail,
                        transition = ImageLoadTransition.NO_TRANSITION
                    )
                } ?: ImageLoader.resetImage(thumbnailImage)

                binding.title.setCompoundDrawablesWithIntrinsicBounds(
                    // 未読の場合のみアイコンを表示
                    if (book.is_new && !isRead) R.drawable.ic_detail_volume_up_store else 0,
                    0, 0, 0
                )
                binding.title.text = book.name
                // The rating values are written only for non-periodic books, and the group is
                // hidden for periodic ones, so values left over in the hidden views are never
                // seen.
                if (!book.is_periodic) {
                    binding.ratingBar.rating = book.valuation.roundedHalfDown()
                    binding.ratingCount.text = context.getString(R.string.parentheses, Utils.formatNumber(book.valuationCount))
                }
                binding.ratingGroup.isVisible = !book.is_periodic

                // The main button area has three exclusive outcomes: a readable book shows read or
                // downloading, a buyable one shows purchase, and any other shows none.
                val isDownloadable = book.isReadable()
                binding.thickSampleViewingButton.visibility = View.GONE
                if (isDownloadable) {
                    // The download state is queried on every bind, so the row reflects a download
                    // only when the list is redrawn.
                    val isDownloading =
                        DownloadWorkManager.isDownloading(context, book.id)
                    binding.downloadingButton.isVisible = isDownloading
                    ViewUtils.applyDownloadingStyle(binding.downloadingButton)
                    binding.readButton.isVisible = !isDownloading
                    ViewUtils.setOnSingleClickListener(binding.readButton) {
                        clickListener(ClickType.BOOK_VIEWER, book, position)
                    }
                    binding.purchaseButton.visibility = View.GONE
                } else if (book.isEnableBuy()) {
                    binding.downloadingButton.visibility = View.GONE
                    binding.readButton.visibility = View.GONE
                    binding.purchaseButton.visibility = View.VISIBLE
                    val regularPrice = Utils.formatNumber(book.regularPrice)
                    val sellingPrice = Utils.formatNumber(book.sellingPrice)
                    // With a regular price of 500 and a selling price of 400, the regular text
                    // shows 500 struck through in the muted colour and the selling text shows 400;
                    // with equal prices the regular text shows the selling price unstruck and the
                    // selling text is hidden.
                    val discountActive = book.sellingPrice != book.regularPrice
                    binding.regularPriceText.visibility = View.VISIBLE
                    binding.regularPriceText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            if (discountActive) R.color.manga_text_05 else R.color.manga_text_01
                        )
                    )
                    binding.regularPriceText.setIsShowStrikeThrough(discountActive)
                    binding.regularPriceText.text = if (discountActive) regularPrice else sellingPrice
                    binding.sellingPriceText.isVisible = discountActive
                    binding.sellingPriceText.text = sellingPrice
                    ViewUtils.setOnSingleClickListener(binding.purchaseButton) {
                        clickListener(ClickType.BOOK_PURCHASE, book, position)
                    }
                } else {
                    binding.downloadingButton.visibility = View.GONE
                    binding.readButton.visibility = View.GONE
                    binding.purchaseButton.visibility = View.GONE
                }

                // The secondary buttons apply only when the main book is not readable; a free
                // campaign book takes precedence over a thick sample book, and the plain sample
                // button comes last.
                val freeBook = book.freeBook
                val thickSampleBook = book.thickSampleBook
                if (isDownloadable.not() && freeBook != null) {
                    // 限定無料読み
                    val isDownloading =
                        DownloadWorkManager.isDownloading(binding.root.context, freeBook.id)
                    // All four secondary buttons are hidden before at most one is shown; the thick
                    // sample button was already hidden above.
                    binding.freeCampaignDownloadingButton.visibility = View.GONE
                    binding.freeCampaignReadButton.visibility = View.GONE
                    binding.freeCampaignPurchaseButton.visibility = View.GONE
                    binding.sampleViewingButton.visibility = View.GONE
                    if (isDownloading) {
                        binding.freeCampaignDownloadingButton.visibility = View.VISIBLE
                        ViewUtils.applyDownloadingStyle(binding.freeCampaignDownloadingButton)
                    } else if (freeBook.isReadable()) {
                        binding.freeCampaignReadButton.visibility = View.VISIBLE
                        // When fixed_term parses to a date, the date line is shown and the label
                        // uses the smaller first-line size; otherwise the label alone uses the
                        // single-line size.
                        val expireDate = DateFormatUtils.parseYYYYMMDD(freeBook.fixed_term)
                        val hasExpireDate = expireDate != null
                        if (hasExpireDate) {
                            binding.freeCampaignReadExpireDate.text = context.getString(R.string.expire_date, DateFormatUtils.formatYMDShortDot(context, expireDate))
                            TextViewUtils.setTextSizeRes(binding.freeCampaignReadLabel, R.dimen.book_list_store_item_button_first_text_size)
                        } else {
                            TextViewUtils.setTextSizeRes(binding.freeCampaignReadLabel, R.dimen.book_list_store_item_button_single_text_size)
                        }
                        binding.freeCampaignReadExpireDate.isVisible = hasExpireDate
                        ViewUtils.setOnSingleClickListener(binding.freeCampaignReadButton) {
                            // This listener passes the free campaign book, not the listed book,
                            // which is why containsBook also matches freeBook ids.
                            clickListener(ClickType.CAMPAIGN_BOOK_VIEWER, freeBook, position)
                        }
                    } else if (freeBook.isEnableBuy()) {
                        // Reached when the campaign book is neither downloading nor readable but
                        // can be bought; if it can't be bought, no secondary button is shown.
                        binding.freeCampaignPurchaseButton.visibility = View.VISIBLE
                        val expireDate = DateFormatUtils.parseYYYYMMDD(freeBook.fixed_term)
                        val hasExpireDate = expireDate != null
                        if (hasExpireDate) {
                            binding.freeCampaignPurchaseUntilDate.text = context.getString(R.string.free_volume_duration_before_purchase, DateFormatUtils.formatYMDShortDot(context, expireDate))
                            TextViewUtils.setTextSizeRes(binding.freeCampaignPurchaseLabel, R.dimen.book_list_store_item_button_first_text_size)
                        } else {
                            TextViewUtils.setTextSizeRes(binding.freeCampaignPurchaseLabel, R.dimen.book_list_store_item_button_single_text_size)
                        }
                        binding.freeCampaignPurchaseUntilDate.isVisible = hasExpireDate
                        ViewUtils.setOnSingleClickListener(binding.freeCampaignPurchaseButton) {
                            clickListener(ClickType.CAMPAIGN_BOOK_PURCHASE, freeBook, position)
                        }
                    }
                } else if (isDownloadable.not() && thickSampleBook != null) {
                    // 立ち読み
                    binding.thickSampleViewingButton.visibility = View.VISIBLE
                    // Same date handling as the campaign buttons, but the click below reports the
                    // listed book rather than the thick sample book.
                    val expireDate = DateFormatUtils.parseYYYYMMDD(thickSampleBook.fixed_term)
                    val hasExpireDate = expireDate != null
                    if (hasExpireDate) {
                        binding.thickSampleViewingButtonUntilDate.text = context.getString(R.string.free_volume_duration_before_purchase, DateFormatUtils.formatYMDShortDot(context, expireDate))
                        TextViewUtils.setTextSizeRes(binding.thickSampleViewingButtonLabel, R.dimen.book_list_store_item_button_first_text_size)
                    } else {
                        TextViewUtils.setTextSizeRes(binding.thickSampleViewingButtonLabel, R.dimen.book_list_store_item_button_single_text_size)
                    }
                    binding.thickSampleViewingButtonUntilDate.isVisible = hasExpireDate
                    ViewUtils.setOnSingleClickListener(binding.thickSampleViewingButton) {
                        clickListener(ClickType.BOOK_SAMPLE_VIEWER, book, position)
                    }
                } else {
                    // The sample button needs a buyable, non-readable book and a non-blank
                    // sampleBookId; its listener is set even when the button stays hidden.
                    if (isDownloadable.not() && book.isEnableBuy()) {
                        binding.sampleViewingButton.isVisible = !book.sampleBookId.isNullOrBlank()
                        ViewUtils.setOnSingleClickListener(binding.sampleViewingButton) {
                            clickListener(ClickType.BOOK_SAMPLE_VIEWER, book, position)
                        }
                    } else {
                        binding.sampleViewingButton.visibility = View.GONE
                    }
                    // These campaign buttons are hidden again because this branch can follow a row
                    // recycled from one that showed them.
                    binding.freeCampaignPurchaseButton.visibility = View.GONE
                    binding.freeCampaignDownloadingButton.visibility = View.GONE
                    binding.freeCampaignReadButton.visibility = View.GONE
                }

                // The reward tooltip appears only when a reward promotion exists, is available,
                // and the book is not already on the bookshelf; the qualified context is used
                // because inside apply a bare context would resolve to the view's own.
                binding.tooltipRewardPurchase.apply {
                    book.rewardPromotion?.let { reward ->
                        text = this@BaseBookListAdapter.context.getString(R.string.return_coin_store_list_text, reward.reward)
                        isVisible = book.isAvailableRewardPromotion() && !BookShelfManager.getInstance().hasBook(book.id)
                    } ?: run {
                        isVisible = false
                    }
                }
                binding.root
            }
            else -> {
                convertView
            }
        }
    }

    /**
     * Matches either a book's own id or its free campaign book's id, so callers can find the row
     * for ids reported by campaign clicks.
     */
    fun containsBook(bookId: String): Boolean {
        return books.any { it.id == bookId || it.freeBook?.id == bookId }
    }

    /**
     * A blank selectedBookId never matches, even a book whose id is also blank.
     */
    fun isSelected(book: Book): Boolean {
        return selectedBookId.isBlank().not() && selectedBookId == book.id
    }

    companion object {
        /**
         * Position of the first row, which hides the top divider in both layouts and shows the
         * leading spacer in periodic rows.
         */
        const val firstIndex = 0
    }
}
