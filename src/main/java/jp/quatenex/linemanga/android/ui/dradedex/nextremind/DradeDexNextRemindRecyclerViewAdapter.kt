/*
 * Binds each DradeDexNextEpisodeBook to one list row, showing its thumbnail, benefit badge, title,
 * an optional subtitle and a separator. Items and the item count come from
 * DiffRecyclerViewAdapter, and views are built by onCreateViewHolder. onBindViewHolder sets every
 * view's visibility on each bind, so a recycled row never keeps state from an earlier book. Taps
 * on the row or on its read button are passed to the listener along with the book and its
 * position.
 */
package jp.quatenex.linemanga.android.ui.dradedex.nextremind

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BenefitBadgeType
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

/**
 * Each item must be an DradeDexNextEpisodeBook; binding casts without a check and fails on any
 * other type.
 */
class DradeDexNextRemindRecyclerViewAdapter(val listener: ItemClickListener) : DiffRecyclerViewAdapter<DradeDexNextEpisodeBook, RecyclerView.ViewHolder>() {
    /**
     * When false, only the last row hides its separator. Set it before binding, because rows
     * already bound are not refreshed when it changes.
     */
    var showLastSeparator = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the ViewHolder made by onCreateViewHolder is expected here; any other holder type
        // throws on this cast.
        holder as ViewHolder
        val book = getItem(position) as DradeDexNextEpisodeBook

        val thumbnailUrl = book.thumbnail?.url
        // A null or blank URL shows the default store thumbnail instead of attempting a load.
        if (!thumbnailUrl.isNullOrBlank()) {
            // The thumbnail goes into freeMarkImageTwo, fitted inside the width and height taken
            // from the dimension resources, with no transition.
            ImageLoader.loadImageWithOptionsDefaults(holder.binding.freeMarkImageTwo, thumbnailUrl, transition = ImageLoadTransition.NO_TRANSITION, options = RequestOptions()
                    .fitCenter()
                    .override(
                            holder.binding.freeMarkImageTwo.resources.getDimension(R.dimen.end_guide_next_remind_thumbnail_width).toInt(),
                            holder.binding.freeMarkImageTwo.resources.getDimension(R.dimen.end_guide_next_remind_thumbnail_height).toInt()
                    )
            )
        } else {
            ImageLoader.loadResourceImageWithTransition(holder.binding.freeMarkImageTwo, R.drawable.home_store_default_thumbnail, transition = ImageLoadTransition.NO_TRANSITION)
        }

        // Each branch sets visibility explicitly, so a recycled row that had a badge loses it when
        // the new book's badge is NONE.
        when (book.benefitBadge) {
            BenefitBadgeType.ZERO_PASS -> {
                holder.binding.freeMarkImage.visibility = View.VISIBLE
                holder.binding.freeMarkImage.setImageResource(R.drawable.zero_pass_mark_end_guide)
            }
            BenefitBadgeType.DAILY_FREE -> {
                holder.binding.freeMarkImage.visibility = View.VISIBLE
                holder.binding.freeMarkImage.setImageResource(R.drawable.free_mark_end_guide)
            }
            BenefitBadgeType.NONE -> {
                holder.binding.freeMarkImage.visibility = View.GONE
            }
        }

        holder.binding.titleText.text = book.productName

        // The binding's selected flag is true only when the book's badge type reports
        // isOriginal().
        holder.binding.setSelected(book.badgeType.isOriginal())
        // INVISIBLE keeps the subtitle's space in the layout. The video-reward text takes
        // precedence over the unread text, and when neither applies the subtitle stays hidden.
        holder.binding.subtitleText.visibility = View.INVISIBLE
        if (book.isAdvanceVideoRewardAvailable) {
            holder.binding.subtitleText.text = holder.binding.root.context.getString(R.string.read_video_reward)
            holder.binding.subtitleText.visibility = View.VISIBLE
        } else if (book.hasFreeReadableUnreadBook) {
            holder.binding.subtitleText.text = holder.binding.root.context.getString(R.string.bookshelf_periodic_has_unread)
            holder.binding.subtitleText.visibility = View.VISIBLE
        }

        // The read button passes false as the third argument and the whole row passes true. Both
        // pass the position captured at bind time.
        ViewUtils.setOnClickAction(holder.binding.readButton) { listener.forwardItemClick(book, position, false) }
        ViewUtils.setOnClickAction(holder.binding.root) { listener.forwardItemClick(book, position, true) }

        // With 5 items, position 4 is the last row, so its separator is GONE unless
        // showLastSeparator is true; positions 0 to 3 always show theirs.
        holder.binding.separator.visibility = if (showLastSeparator || itemCount - 1 != position) View.VISIBLE else View.GONE
    }

    /**
     * The RecyclerView attaches the row itself, so the inflated view is not attached to its parent
     * here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(DradeDexNextRemindViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ViewHolder(val binding: DradeDexNextRemindViewItemBinding) : BindingViewHolder(binding)
}
