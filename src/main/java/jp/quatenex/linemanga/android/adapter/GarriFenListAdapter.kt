/*
 * Paged RecyclerView adapter that shows a list of Book entries using four row layouts.
 * getItemViewType picks a layout for each item from its periodic and purchase flags,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it. The caller's
 * lambdas decide check state and selectability by volume and receive selection and purchase-toggle
 * events, while itemClickListener receives the positions of clicked rows. Non-periodic rows share
 * BaseGarriFenViewHolder.bind, and periodic rows repeat the same thumbnail, reward, price and
 * remaining-time steps inline. Items are diffed by volume, and onViewRecycled clears the row
 * background that periodic binds set.
 */
package jp.quatenex.linemanga.android.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Book
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.databinding.ListGarriFenBookBaseBinding
import jp.quatenex.linemanga.android.databinding.ListGarriFenBookItemCheckableBinding
import jp.quatenex.linemanga.android.databinding.ListGarriFenBookItemUncheckableBinding
import jp.quatenex.linemanga.android.databinding.ListGarriFenPeriodicItemCheckableBinding
import jp.quatenex.linemanga.android.databinding.ListGarriFenPeriodicItemUncheckableBinding
import jp.quatenex.linemanga.android.ui.databinder.setTopMargin
import jp.quatenex.linemanga.android.ui.text.applySpaceSizeSpans
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.util.loadImageWithTransition
import jp.quatenex.linemanga.android.ui_core.util.setNoImage
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.utils.Utils
import kotlin.math.min

/**
 * isChecked is read on every bind of a checkable row. isSelectable is consulted only for periodic
 * checkable rows, and when it returns true the bind itself calls onPurchaseToggled and
 * onVolumeSelected, so each rebind of such a row fires those callbacks again.
 */
@StabilityInferred(parameters = 0)
class GarriFenListAdapter(
    private val isChecked: (volume: Int) -> Boolean,
    private val isSelectable: (volume: Int) -> Boolean,
    private val onVolumeSelected: (volume: Int) -> Unit,
    private val onPurchaseToggled: (Book, Boolean) -> Unit
) :
    PagedListAdapter<Book, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<Book>() {
            /**
             * Volume is the identity DiffUtil uses, so two Books with the same volume count as the
             * same row even if every other field differs.
             */
            override fun areItemsTheSame(oldItem: Book, newItem: Book): Boolean {
                return oldItem.volume == newItem.volume
            }

            /**
             * Once a row is matched by volume, full Book equality decides whether it is rebound.
             */
            override fun areContentsTheSame(oldItem: Book, newItem: Book): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    // onBindViewHolder copies this into a local when it binds a row, so replacing the listener
    // later only affects rows bound after the change. Only the two checkable row types get a click
    // handler.
    var itemClickListener: ((position: Int) -> Unit)? = null

    // Maps each item to a layout: 0 is a checkable book, 1 a book that cannot be checked, 3 a
    // checkable periodic episode and 4 a periodic episode that cannot be checked. A null item,
    // such as an unloaded paging placeholder, returns -1, and onCreateViewHolder rejects that
    // value by throwing.
    override fun getItemViewType(position: Int): Int {
        val book = getItem(position) ?: return -1
        return when {
            book.is_periodic -> {
                // A periodic item becomes uncheckable if any of these holds: it was rejected by
                // the app store, buying is disabled, the feature flag is off, or it was bought
                // outright. Example: isPurchased true with isRental true fails the last test, so a
                // rented episode stays type 3; isPurchased true with isRental false gives type 4.
                if (book.isRejectedAByAppstore || !book.enableBuy || !book.enableGarriFen || (book.isPurchased && !book.isRental)) {
                    4
                } else {
                    3
                }
            }
            // Only consulted for non-periodic items, because the periodic branch is matched first.
            book.finOfPurchase -> {
                1
            }
            else -> {
                0
            }
        }
    }

    // Each view type maps to exactly one binding and holder class, and onBindViewHolder relies on
    // this pairing when it dispatches on the holder's concrete type.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ListGarriFenBookItemCheckableBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                BookCheckableViewHolder(binding)
            }
            1 -> {
                val binding = ListGarriFenBookItemUncheckableBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                BookUnCheckableViewHolder(binding)
            }
            3 -> {
                val binding = ListGarriFenPeriodicItemCheckableBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                PeriodicCheckableViewHolder(binding)
            }
            4 -> {
                val binding = ListGarriFenPeriodicItemUncheckableBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                PeriodicUnCheckableViewHolder(binding)
            }
            else -> {
                // This is reached by the -1 that getItemViewType returns for null items.
                throw IllegalArgumentException("Wrong ViewType")
            }
        }
    }

    // The holder is cast to BindingViewHolder and dispatched by its concrete class. If the item at
    // the position is null, the holder is left exactly as it was last bound.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder).also {
            val book = getItem(position)
            if (book != null) {
                when (it) {
                    is BookCheckableViewHolder -> {
                        // The check state comes from the caller's isChecked lambda rather than
                        // from the Book, so the selection lives outside the adapter.
                        val isChecked = isChecked(book.volume)
                        val itemClick = itemClickListener
                        val baseBinding = it.binding.bookBinding
                        it.bind(baseBinding, book)
                        it.binding.checkImage.isChecked = isChecked
                        // Inside the handler, adapterPosition is read when the click happens, not
                        // when the row is bound, so the listener gets the row's current index.
                        // Clicks while the row is being removed or has no position are dropped.
                        baseBinding.root.setOnClickAction {
                            if (it.adapterPosition != RecyclerView.NO_POSITION) {
                                itemClick?.invoke(it.adapterPosition)
                            }
                        }
                    }
                    is BookUnCheckableViewHolder -> {
                        // Rows that cannot be checked only get the shared bind and no click
                        // handler.
                        val baseBinding = it.binding.baseBinding
                        it.bind(baseBinding, book)
                    }
                    is PeriodicCheckableViewHolder -> {
                        // A discount is any difference between selling and regular price. Example:
                        // regular 100 and selling 80 shows 100 struck through next to 80.
                        val isChecked = isChecked(book.volume)
                        val itemClick = itemClickListener
                        val isDiscount = book.sellingPrice != book.regularPrice
                        val thumbnailSizeType = getThumbnailSizeType()
                        // The thumbnail for the current screen size is used, falling back to
                        // book.thumbnail when the size-specific value is empty.
                        val thumbnail = ThumbnailsUtil.getThumbnail(book.thumbnails, thumbnailSizeType).let { thumb ->
                            if (TextUtils.isEmpty(thumb)) {
                                book.thumbnail
                            } else {
                                thumb
                            }
                        }
                        it.binding.apply {
                            // getItemViewType only produces this holder for periodic items, so the
                            // episode-title branch is the one taken here.
                            titleText.text =
                                if (!book.is_periodic) book.getName() else it.buildEpisodeTitle(
                                    root.context,
                                    book.episodeVolume,
                                    book.getName()
                                )

                            // Both branches make the image visible. An empty URL or a book flagged
                            // isNoImage shows the no-image placeholder; otherwise the image loads
                            // with a fade over a placeholder tinted with the thumbnail background
                            // colour, with 0 passed as the fallback colour.
                            if (TextUtils.isEmpty(thumbnail)) {
                                bookImage.visibility = View.VISIBLE
                                bookImage.setNoImage()
                            } else {
                                bookImage.visibility = View.VISIBLE
                                if (book.isNoImage) {
                                    bookImage.setNoImage()
                                } else {
                                    val bookBgColorNum =
                                        ThumbnailUtils.parseColor(book.thumbnails?.backgroundColor, 0)
                                    bookImage.loadImageWithTransition(
                                        (thumbnail),
                                        placeholderDrawable = ThumbnailUtils.createPlaceholder(bookBgColorNum),
                                        transition = ImageLoadTransition.FADE
                                    )
                                }
                            }

                            // 報酬の金額記載
                            if (book.isAvailableRewardPromotion) {
                                val rewardTemplateText =
                                    root.context.getString(
                                        R.string.return_coin_list_text,
                                        book.rewardCoin
                                    )
                                // The formatted reward string goes through applySpaceSizeSpans
                                // before it is shown.
                                purchaseRewardAppealText.text =
                                    applySpaceSizeSpans(root.context, rewardTemplateText)
                                purchaseRewardAppealText.visibility = View.VISIBLE
                            } else {
                                purchaseRewardAppealText.visibility = View.GONE
                            }

                            // The strike-through is only ever switched on here. Rows without a
                            // discount rely on the visibility step below to hide the regular
                            // price.
                            if (isDiscount) {
                                totalPriceText.setIsShowStrikeThrough(true)
                                totalPriceText.text = Utils.formatPrice(book.regularPrice)
                            }

                            // A non-null expiredOn shows the remaining rental time through
                            // formatRemainingTime, which clamps the value at zero and at
                            // expirationSec.
                            if (book.expiredOn != null) {
                                val context = root.context
                                freeCampaignText.visibility = View.VISIBLE
                                freeCampaignText.text = context.getString(
                                    R.string.bulk_purchase_periodic_rental_remain,
                                    formatRemainingTime(context, book.expiredOn, book.expirationSec)
                                )
                            } else {
                                freeCampaignText.visibility = View.GONE
                            }
                            totalPriceText.visibility =
                                if (isDiscount) View.VISIBLE else View.GONE
                            totalSellingPriceText.text = Utils.formatPrice(book.sellingPrice)
                            totalSellingPriceText.visibility = View.VISIBLE
                            // A selectable row sets its own initial state. If it can be bought and
                            // is either unpurchased or rented, the check becomes !isRental and the
                            // same value goes to onPurchaseToggled. Example: a rental gives
                            // unchecked and false, and an unpurchased purchase gives checked and
                            // true. onVolumeSelected is then called whether or not that happened.
                            // Otherwise the check mirrors the isChecked lambda.
                            if (isSelectable(book.volume)) {
                                if (book.enableBuy && (!book.isPurchased || book.isRental)) {
                                    checkImage.isChecked = !book.isRental
                                    onPurchaseToggled(book, !book.isRental)
                                }
                                onVolumeSelected(book.volume)
                            } else {
                                checkImage.isChecked = isChecked
                            }
                            // The same position guard as on the checkable book rows applies here.
                            root.setOnClickAction {
                                if (it.adapterPosition != RecyclerView.NO_POSITION) {
                                    itemClick?.invoke(it.adapterPosition)
                                }
                            }
                            // Read episodes get a different background. onViewRecycled resets it
                            // to none when the holder is reused.
                            if (book.is_read) {
                                root.setBackgroundResource(R.color.manga_bg_03)
                            } else {
                                root.setBackgroundResource(R.color.manga_bg_01_2)
                            }
                            // Only the first row gets the extra top margin. Every other row is set
                            // back to 0 explicitly, because holders that once sat at position 0
                            // are reused.
                            if (position == 0) {
                                root.setTopMargin(
                                    root.resources.getDimension(
                                        R.dimen.bulk_purchase_periodic_list_first_item_margin_top
                                    )
                                )
                            } else {
                                root.setTopMargin(0f)
                            }
                        }
                    }

                    is PeriodicUnCheckableViewHolder -> {
                        // This repeats the checkable periodic steps for thumbnail, title, reward
                        // and prices, and then overrides visibility and text for rejected, free,
                        // purchased or rented episodes.
                        val isDiscount = book.sellingPrice != book.regularPrice
                        val thumbnailSizeType = getThumbnailSizeType()
                        val thumbnail = ThumbnailsUtil.getThumbnail(book.thumbnails, thumbnailSizeType).let { thumb ->
                            if (TextUtils.isEmpty(thumb)) {
                                book.thumbnail
                            } else {
                                thumb
                            }
                        }
                        it.binding.apply {
                            title.text =
                                if (!book.is_periodic) book.getName() else it.buildEpisodeTitle(
                                    root.context,
                                    book.episodeVolume,
                                    book.getName()
                                )

                            if (TextUtils.isEmpty(thumbnail)) {
                                bookImg.visibility = View.VISIBLE
                                bookImg.setNoImage()
                            } else {
                                bookImg.visibility = View.VISIBLE
                                if (book.isNoImage) {
                                    bookImg.setNoImage()
                                } else {
                                    val bookBgColorNum =
                                        ThumbnailUtils.parseColor(book.thumbnails?.backgroundColor, 0)
                                    bookImg.loadImageWithTransition(
                                        (thumbnail),
                                        placeholderDrawable = ThumbnailUtils.createPlaceholder(bookBgColorNum),
                                        transition = ImageLoadTransition.FADE
                                    )
                                }
                            }

                            // 報酬の金額記載
                            if (book.isAvailableRewardPromotion) {
                                val rewardTemplateText =
                                    root.context.getString(
                                        R.string.return_coin_list_text,
                                        book.rewardCoin
                                    )
                                purchaseRewardAppealText.text =
                                    applySpaceSizeSpans(root.context, rewardTemplateText)
                                purchaseRewardAppealText.visibility = View.VISIBLE
                            } else {
                                purchaseRewardAppealText.visibility = View.GONE
                            }

                            if (isDiscount) {
                                totalPriceText.setIsShowStrikeThrough(true)
                                totalPriceText.text = Utils.formatPrice(book.regularPrice)
                            }

                            if (book.expiredOn != null) {
                                val context = root.context
                                freeCampaignText.visibility = View.VISIBLE
                                freeCampaignText.text = context.getString(
                                    R.string.bulk_purchase_periodic_rental_remain,
                                    formatRemainingTime(context, book.expiredOn, book.expirationSec)
                                )
                            } else {
                                freeCampaignText.visibility = View.GONE
                            }
                            totalPriceText.visibility =
                                if (isDiscount) View.VISIBLE else View.GONE
                            totalSellingPriceText.text = Utils.formatPrice(book.sellingPrice)
                            totalSellingPriceText.visibility = View.VISIBLE
                            // A rejected episode hides both prices, shows the rejection notice and
                            // the disabled-purchase label, and greys the caption and title.
                            if (book.isRejectedAByAppstore) {
                                freeCampaignText.visibility = View.INVISIBLE
                                totalPriceText.visibility = View.GONE
                                freePeriodicText.visibility = View.VISIBLE
                                totalSellingPriceText.visibility = View.GONE
                                freePeriodicText.setText(R.string.periodic_episode_reject_by_app_store)
                                textView.setText(R.string.bulk_purchase_periodic_disable_purchase)
                                textView.visibility = View.VISIBLE
                                freePeriodicText.setTextColor(
                                    ContextCompat.getColor(
                                        root.context,
                                        R.color.list_item_caption_color
                                    )
                                )
                                title.setTextColor(
                                    ContextCompat.getColor(
                                        root.context,
                                        R.color.list_item_caption_color
                                    )
                                )
                            } else {
                                textView.visibility = View.GONE
                                freePeriodicText.setTextColor(
                                    ContextCompat.getColor(
                                        root.context,
                                        R.color.manga_text_04
                                    )
                                )
                                title.setTextColor(
                                    ContextCompat.getColor(
                                        root.context,
                                        R.color.manga_text_07
                                    )
                                )
                                // The cases are checked in order, so a free episode (selling price
                                // 0) shows the free label even if it is also purchased or rented.
                                when {
                                    book.sellingPrice == 0 -> {
                                        freeCampaignText.visibility = View.INVISIBLE
                                        totalPriceText.visibility = View.GONE
                                        freePeriodicText.visibility = View.VISIBLE
                                        totalSellingPriceText.visibility = View.GONE
                                        freeCampaignText.visibility = View.GONE
                                        freePeriodicText.setText(R.string.bulk_purchase_periodic_free_book)
                                        textView.setText(R.string.bulk_purchase_periodic_disable_purchase)
                                    }
                                    book.isPurchased -> {
                                        freeCampaignText.visibility = View.INVISIBLE
                                        totalPriceText.visibility = View.GONE
                                        freePeriodicText.visibility = View.VISIBLE
                                        totalSellingPriceText.visibility = View.GONE
                                        freePeriodicText.setText(R.string.bulk_purchase_periodic_is_purchased)
                                        textView.setText(R.string.bulk_purchase_periodic_disable_purchase)
                                    }
                                    // For rentals, expiredOn goes straight to formatCountDownTime,
                                    // without the clamping that formatRemainingTime applies.
                                    book.isRental -> {
                                        val context = root.context
                                        freeCampaignText.visibility = View.VISIBLE
                                        freeCampaignText.text =
                                            context.getString(
                                                R.string.bulk_purchase_periodic_rental_remain,
                                                DateFormatUtils.formatCountDownTime(
                                                    context,
                                                    book.expiredOn
                                                )
                                            )
                                    }
                                    else -> {
                                        freePeriodicText.visibility = View.GONE
                                        textView.setText(R.string.bulk_purchase_periodic_disable_purchase)
                                    }
                                }
                                if (book.is_read) {
                                    root.setBackgroundResource(R.color.manga_bg_03)
                                } else {
                                    root.setBackgroundResource(R.color.manga_bg_01_2)
                                }
                                if (position == 0) {
                                    root.setTopMargin(
                                        root.resources.getDimension(
                                            R.dimen.bulk_purchase_periodic_list_first_item_margin_top
                                        )
                                    )
                                } else {
                                    root.setTopMargin(0f)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Only periodic holders have their background set during bind, so only they need it removed
    // here. Setting resource 0 clears it before the holder is reused.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as BindingViewHolder).also {
            when (it) {
                is PeriodicCheckableViewHolder -> {
                    it.binding.root.setBackgroundResource(0)
                }
                is PeriodicUnCheckableViewHolder -> {
                    it.binding.root.setBackgroundResource(0)
                }
            }
        }
    }

    // This is the base class for all four holders. bind fills the shared book layout used by both
    // non-periodic row types, and buildEpisodeTitle is also called from the periodic branches of
    // onBindViewHolder.
    abstract class BaseGarriFenViewHolder(view: View) : BindingViewHolder(view) {
        fun bind(binding: ListGarriFenBookBaseBinding, book: Book) {
            val isDiscount = book.sellingPrice != book.regularPrice
            // The labelled run lets this@thumb refer to the chosen thumbnail string. An empty
            // result falls back to book.thumbnail.
            val thumbnail =
                ThumbnailsUtil.getThumbnail(book.thumbnails, getThumbnailSizeType()).run thumb@{
                    if (TextUtils.isEmpty(this@thumb)) book.thumbnail else this@thumb
                }
            binding.apply {
                titleText.text = if (!book.is_periodic) {
                    book.getName()
                } else {
                    buildEpisodeTitle(root.context, book.episodeVolume, book.getName())
                }
                if (TextUtils.isEmpty(thumbnail)) {
                    bookImage.visibility = View.VISIBLE
                    bookImage.setNoImage()
                } else {
                    bookImage.visibility = View.VISIBLE
                    if (book.isNoImage) {
                        bookImage.setNoImage()
                    } else {
                        val bookBgColorNum =
                            ThumbnailUtils.parseColor(book.thumbnails?.backgroundColor, 0)
                        bookImage.loadImageWithTransition(
                            thumbnail,
                            placeholderDrawable = ThumbnailUtils.createPlaceholder(bookBgColorNum),
                            transition = ImageLoadTransition.FADE
                        )
                    }
                }

                // 報酬の金額記載
                if (book.isAvailableRewardPromotion) {
                    val rewardTemplateText =
                        root.context.getString(
                            R.string.return_coin_list_text,
                            book.rewardCoin
                        )
                    rewardAppealText.text =
                        applySpaceSizeSpans(root.context, rewardTemplateText)
                    rewardAppealText.visibility = View.VISIBLE
                } else {
                    rewardAppealText.visibility = View.GONE
                }

                if (isDiscount) {
                    totalPriceText.setIsShowStrikeThrough(true)
                    totalPriceText.text = Utils.formatPrice(book.regularPrice)
                }

                totalPriceText.visibility = if (isDiscount) View.VISIBLE else View.GONE
                sellingPriceText.text = Utils.formatPrice(book.sellingPrice)
                sellingPriceText.visibility = View.VISIBLE
                // The free-campaign label shows only on a priced book that has a freeBook with an
                // id. Example: selling price 0, or a missing freeBook or id, hides it.
                freeCampaignText.visibility =
                    if (book.sellingPrice == 0 || book.freeBook?.id == null) View.GONE else View.VISIBLE
            }
        }

        /**
         * With an episode volume, the result is the episode_no string filled with the volume, then
         * ". ", then the name. Example: volume 3 with name N gives the episode_no text for 3
         * followed by ". N". A null volume returns the name alone.
         */
        fun buildEpisodeTitle(context: Context, episodeVolume: Int?, name: String): String {
            return if (episodeVolume != null) "${
                context.getString(
                    R.string.episode_no,
                    episodeVolume.toString()
                )
            }. $name" else name
        }
    }

    // Each holder exposes its binding with its concrete type, so onBindViewHolder can reach
    // layout-specific views after matching on the holder class.
    inner class BookCheckableViewHolder(val binding: ListGarriFenBookItemCheckableBinding) :
        BaseGarriFenViewHolder(binding.root)

    inner class BookUnCheckableViewHolder(val binding: ListGarriFenBookItemUncheckableBinding) :
        BaseGarriFenViewHolder(binding.root)

    inner class PeriodicCheckableViewHolder(val binding: ListGarriFenPeriodicItemCheckableBinding) :
        BaseGarriFenViewHolder(binding.root)

    inner class PeriodicUnCheckableViewHolder(val binding: ListGarriFenPeriodicItemUncheckableBinding) :
        BaseGarriFenViewHolder(binding.root)

    companion object {
        /**
         * Evaluated on every bind: large screens request LARGE thumbnails and all others request
         * MIDDLE.
         */
        fun getThumbnailSizeType(): ThumbnailsUtil.ImageSizeType =
            if (Utils.isLargeScreen()) {
                ThumbnailsUtil.ImageSizeType.LARGE
            } else {
                ThumbnailsUtil.ImageSizeType.MIDDLE
            }

        /**
         * expireOn is compared with the current time in whole seconds, and the Long difference is
         * narrowed to Int. A positive remainder is capped at expirationSec, and anything else
         * becomes 0. Example: expiry 7200 s away with expirationSec 3600 gives 3600, and an expiry
         * already past gives 0.
         */
        fun formatRemainingTime(context: Context, expireOn: Int, expirationSec: Int): String {
            val remaining = (expireOn - System.currentTimeMillis()/1000).toInt()
            return DateFormatUtils.formatCountDownTime(context, if (0 < remaining) min(remaining, expirationSec) else 0)
        }
    }
}
