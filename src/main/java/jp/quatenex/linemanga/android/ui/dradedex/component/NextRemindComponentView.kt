/*
 * Builds a list of "next remind" book rows inside a page component and logs their impressions and
 * clicks. addData reads a NextRemindInfo and clears the container. It then picks how many rows to
 * show from the expanded flag, the viewer type and an experiment flag, capped at 10. It inflates
 * those rows and hands any remaining ones to a NextRemindBinder attached to the more button. Each
 * row builds NextRemindClickAction with this view when clicked. The companion functions log
 * impressions, skipping books already in a caller-held set, and log clicks.
 */
package jp.quatenex.linemanga.android.ui.dradedex.component

import app.belronor.ComponentDrawListener
import app.belronor.NextRemindClickAction
import app.routing.DradeDexRemindTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.callbacks2.NextRemindBinder
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BenefitBadgeType
import jp.quatenex.linemanga.android.data.api.response.DradeDexExperimentOption
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.databinding.NextRemindComponentViewBinding
import jp.quatenex.linemanga.android.databinding.NextRemindListItemBinding
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexComponentData
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponent
import jp.quatenex.linemanga.android.ui.dradedex.DradeDexPageComponentListener
import jp.quatenex.linemanga.android.ui.dradedex.itemrecommend.putLastFreeVolume
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.ui.viewer.ViewerType
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.utils.NextRemindUtils
import jp.quatenex.linemanga.android.viewer.util.ViewerNeloHelper
import kotlin.math.min

class NextRemindComponentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): ConstraintLayout(context, attrs, defStyle), DradeDexPageComponent {
    /**
     * Inflated and attached to this view at construction, so every child view exists before
     * addData runs.
     */
    val binding: NextRemindComponentViewBinding =
        NextRemindComponentViewBinding.inflate(LayoutInflater.from(context), this, true)
    var listener: NextRemindComponentListener? = null
    /**
     * Both this field and viewerType are overwritten from the incoming NextRemindInfo on each
     * addData call.
     */
    var isExpanded = false
    var viewerType = ViewerType.VERTICAL_FREE

    override fun addData(rawData: DradeDexComponentData) {
        // Other component data types are ignored, leaving the current rows and visibility as they
        // were.
        if (rawData !is NextRemindInfo) return
        isExpanded = rawData.isExpanded
        viewerType = rawData.viewerType

        // Clearing first makes a repeated addData rebuild the rows instead of appending a second
        // copy.
        binding.nextRemindContainer.removeAllViews()
        val data = rawData.nextRemindList2
        if (data.isNotEmpty()) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val maxSize = min(data.size, 10)
            // Example: 7 books, not expanded, VERTICAL_FREE gives maxSize 7 and dataSize 3. A
            // horizontal viewer gives 1, or 2 when the experiment flag is true. Expanded shows all
            // 7.
            val dataSize = if (isExpanded) {
                maxSize
            } else if (viewerType == ViewerType.VERTICAL_FREE) {
                min(data.size, 3)
            } else {
                min(data.size, if (rawData.experimentOption?.nextPaidRecommendHorizontalFlag == true) 2 else 1)
            }

            for (i in 0 until dataSize) {
                // Only the row at index maxSize - 1 hides its separator. With 7 books and 3 shown,
                // no visible row is flagged.
                addBookItem(inflater, data[i], i == maxSize - 1)
            }

            // The more button appears only when some rows are held back. Its binder gets the shown
            // count, the cap, the full list, this view and the inflater.
            if (dataSize < maxSize) {
                val binder = NextRemindBinder(
                    dataSize, maxSize, data, this@NextRemindComponentView, inflater
                )
                binding.moreButtonContainer.setOnClickAction(binder)
                binding.moreButtonContainer.visibility = View.VISIBLE
                binding.listBottomSpace.visibility = View.GONE
            } else {
                binding.moreButtonContainer.visibility = View.GONE
                binding.listBottomSpace.visibility = View.VISIBLE
            }
        }

        // An empty list skips the block above, so the view is hidden and the more button is left
        // in its previous state.
        visibility = if (data.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Each call inflates a new row and appends it to nextRemindContainer. Callers control order
     * and count.
     */
    fun addBookItem(inflater: LayoutInflater, book: DradeDexNextEpisodeBook, isLastItem: Boolean) {
        val itemDataBinding = NextRemindListItemBinding.inflate(inflater, binding.nextRemindContainer, true)
        itemDataBinding.executePendingBindings()

        val thumbnailUrl = book.thumbnail?.url
        val thumbnailImageView = itemDataBinding.thumbnail

        // Only OutOfMemoryError is caught. It falls back to the default thumbnail and logs the
        // product id and URL. Other errors propagate.
        try {
            if (thumbnailUrl.isNullOrBlank()) {
                ImageLoader.loadResourceImage(thumbnailImageView, R.drawable.home_store_default_thumbnail)
            } else {
                ImageLoader.loadImageWithOptions(
                    thumbnailImageView,
                    thumbnailUrl,
                    ContextCompat.getDrawable(thumbnailImageView.context, R.drawable.home_store_default_thumbnail),
                    ImageLoadTransition.NO_TRANSITION,
                    RequestOptions().override(
                        context.resources.getDimension(R.dimen.end_guide_next_remind2_thumbnail_width).toInt(),
                        context.resources.getDimension(R.dimen.end_guide_next_remind2_thumbnail_height).toInt())
                )
            }
        } catch (error: OutOfMemoryError) {
            ImageLoader.loadResourceImage(thumbnailImageView, R.drawable.home_store_default_thumbnail)
            ViewerNeloHelper.getInstance()
                .logError(
                    "0302_0007",
                    "OOM, productId: ${book.productId}, URL: $thumbnailUrl",
                    error
                )
        }

        val freeMarkView = itemDataBinding.freeMark
        // The row is freshly inflated, so a NONE badge only needs to hide the mark, with no
        // leftover image to clear.
        when (book.benefitBadge) {
            BenefitBadgeType.ZERO_PASS -> {
                freeMarkView.setImageResource(R.drawable.zero_pass_mark_end_guide)
                freeMarkView.visibility = View.VISIBLE
            }
            BenefitBadgeType.DAILY_FREE -> {
                freeMarkView.setImageResource(R.drawable.free_mark_end_guide)
                freeMarkView.visibility = View.VISIBLE
            }
            BenefitBadgeType.NONE -> freeMarkView.visibility = View.GONE
        }

        itemDataBinding.contentTitle.text = book.productName

        // A row shows the video-reward string when that reward is available, otherwise the unread
        // string.
        val genreString = if (book.isAdvanceVideoRewardAvailable) {
            itemDataBinding.root.context.getString(R.string.read_video_reward)
        } else {
            itemDataBinding.root.context.getString(R.string.bookshelf_periodic_has_unread)
        }
        itemDataBinding.genre.text = genreString

        if (book.badgeType.isOriginal()) {
            itemDataBinding.originalBadge.visibility = View.VISIBLE
            itemDataBinding.originalBadge.visibility = View.VISIBLE
        }

        if (isLastItem) {
            itemDataBinding.separator.visibility = View.INVISIBLE
        }

        // The whole row passes 0 and the read button passes 1 to NextRemindClickAction, along with
        // this view and the row's book.
        itemDataBinding.root.setOnClickAction { NextRemindClickAction(this@NextRemindComponentView, book, 0).invoke(this) }
        itemDataBinding.readButton.setOnClickAction { NextRemindClickAction(this@NextRemindComponentView, book, 1).invoke(this) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered on attach and removed on detach with the same drawListener instance, so the
        // observer does not keep a detached view.
        viewTreeObserver.addOnDrawListener(drawListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnDrawListener(drawListener)
    }

    override fun setListener(listener: DradeDexPageComponentListener) {
        // Listeners of other types are ignored, and any previously set listener stays in place.
        if (listener is NextRemindComponentListener) {
            this.listener = listener
        }
    }

    fun setDividerVisibility(visibility: Int) {
        binding.divider.visibility = visibility
    }

    companion object {
        /**
         * Returns the set of books counted as impressed so far. Callers pass the result back as
         * trackedSet so books are not logged twice.
         */
        fun trackNextRemindImpressions(
            productId: String,
            bookId: String,
            hasNextFreeVolume: Boolean,
            viewerType: ViewerType,
            isLastVolume: Boolean,
            showRemindMore: Boolean,
            dradeDexExperimentOption: DradeDexExperimentOption?,
            nextRemindList: List<DradeDexNextEpisodeBook>,
            trackedSet: MutableSet<DradeDexNextEpisodeBook>?
        ): Set<DradeDexNextEpisodeBook> {
            // A non-null trackedSet is mutated in place and returned. Null starts a fresh set.
            val impressionsSet = trackedSet ?: HashSet()
            val newItemSet = HashSet<DradeDexNextEpisodeBook>()
            // The same limits as addData apply, with showRemindMore in place of the expanded flag.
            // Example: 5 books, vertical, no more gives indexes 0–2.
            val dataSize: Int = if (showRemindMore) {
                min(nextRemindList.size, 10)
            } else {
                val maxSize = when (viewerType) {
                    ViewerType.VERTICAL_FREE -> 3
                    else -> if (dradeDexExperimentOption?.nextPaidRecommendHorizontalFlag == true) 2 else 1
                }
                min(nextRemindList.size, maxSize)
            }

            val itemList = ArrayList<HashMap<String, Any?>>()
            for (i in 0 until dataSize) {
                // Deduplication relies on DradeDexNextEpisodeBook equality and hashing.
                if (impressionsSet.contains(nextRemindList[i])) continue

                val itemHashMap = HashMap<String, Any?>()
                itemHashMap["remind_product_id"] = nextRemindList[i].productId
                itemHashMap["remind_book_id"] = nextRemindList[i].bookId
                // Position is the index in the full list. If book 0 was already tracked, the
                // itemlist holds positions 1 and 2.
                itemHashMap["position"] = i
                itemList.add(itemHashMap)
                newItemSet.add(nextRemindList[i])

                WebtoonAnalytics.logImpression(
                    "viewer",
                    "viewer_end_remind", DradeDexRemindTracker(
                        productId,
                        bookId,
                        i,
                        nextRemindList[i],
                        viewerType,
                        isLastVolume,
                        showRemindMore,
                        hasNextFreeVolume
                    )
                )
            }

            // The summary event is sent only when at least one new book was found. Only then are
            // the new books added to the tracked set.
            if (itemList.isNotEmpty()) {
                val builder = LineAnalyticsUtil.ParamBuilder()
                builder.putValue("screen", "viewer")
                builder.putValue("menu", "viewer_end_remind")
                builder.putValue("product_type", "periodic")
                builder.putValue("product_id", productId)
                builder.putValue("book_id", bookId)
                builder.putValue("itemlist", Gson().toJson(itemList))
                builder.putValue("toggle_type", if (viewerType == ViewerType.VERTICAL_FREE) "vertical" else "horizontal")
                builder.putValue("is_last_volume", "$isLastVolume")
                builder.putValue("show_remind_more", showRemindMore.toString())
                builder.putLastFreeVolume(hasNextFreeVolume)
                LineAnalyticsUtil.logImpressionMap(builder.params)
                impressionsSet.addAll(newItemSet)
            }

            return impressionsSet
        }

        /**
         * isPeriodic selects the "periodic" or "detail" product type passed to
         * NextRemindUtils.logEndRemindClick with the other values unchanged.
         */
        fun sendNextRemindEvent(
            productId: String,
            bookId: String,
            hasNextFreeVolume: Boolean,
            viewerType: ViewerType,
            isLastVolume: Boolean,
            nextRemindProductId: String,
            nextRemindBookId: String,
            isPeriodic: Boolean
        ) {
            NextRemindUtils.logEndRemindClick(
                if (isPeriodic) "periodic" else "detail",
                productId,
                bookId,
                viewerType,
                hasNextFreeVolume,
                nextRemindProductId,
                nextRemindBookId,
                isLastVolume
            )
        }
    }

    /**
     * Property initializers finish during construction, so this listener is set before
     * onAttachedToWindow can use it.
     */
    val drawListener = ComponentDrawListener(this, 4)
}
