/*
 * Shows a row of book cover thumbnails, one of which can be selected; the selected cover is scaled
 * up to the selected height and a shadow appears under it. setSelectedPosition records the new and
 * previous positions and rebinds both rows. onBindViewHolder then animates just those two rows
 * over 300 ms, while any other bind jumps straight to the final state. onViewRecycled clears the
 * animation flags so a row that scrolls out and back is not animated again, and setThumbnails
 * resets the whole selection state.
 */
package jp.quatenex.linemanga.android.ui.book.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.databinding.BookDetailThumbnailItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import kotlin.math.min

internal class BookDetailThumbnailAdapter(
    private val onPositionSelected: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reads its four sizes from dimension resources once per holder, so binds reuse them.
     */
    private class ThumbnailViewHolder(
        val binding: BookDetailThumbnailItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        val defaultHeight = binding.root.resources
            .getDimensionPixelSize(R.dimen.book_detail_default_book_thumbnail_height)

        val maxWidth = binding.root.resources
            .getDimensionPixelSize(R.dimen.book_detail_default_book_thumbnail_max_width)

        val selectedHeight = binding.root.resources
            .getDimensionPixelSize(R.dimen.book_detail_selected_book_thumbnail_height)

        val selectedShadowExtraWidth = binding.root.resources
            .getDimensionPixelSize(R.dimen.book_detail_selected_book_thumbnail_shadow_additional_width)
    }

    private val thumbnailList = mutableListOf<BookThumbnails>()

    /**
     * animateSelection and hasPreviousSelection are one-shot flags for the newly selected row and
     * the previously selected row; -1 means no position.
     */
    private var animateSelection = false
    private var selectedPosition = -1

    private var hasPreviousSelection = false
    private var previousPosition = -1

    fun setSelectedPosition(position: Int) {
        if (selectedPosition != position) {
            previousPosition = selectedPosition
            hasPreviousSelection = previousPosition != -1
            selectedPosition = position
            // The first selection after none is shown without animation, since there is no earlier
            // row to animate away from.
            animateSelection = previousPosition != -1

            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ThumbnailViewHolder

        val isSelected = position == selectedPosition

        val shouldAnimate = when {
            isSelected -> animateSelection
            previousPosition == position -> hasPreviousSelection
            else -> false
        }

        val thumbnails = getThumbnailAt(position)
        // The large thumbnail is used only when the item is not marked as having no image and has
        // a non-blank url with positive width and height, which also keeps the division below from
        // dividing by zero.
        val thumbnail = thumbnails
            ?.takeIf { !it.isNoImage }
            ?.thumbnails
            ?.large
            ?.takeIf { !it.url.isNullOrBlank() && it.width > 0 && it.height > 0 }

        val thumbnailDefaultColor = ThumbnailUtils.parseColorOrDefault(0, thumbnails?.thumbnails?.backgroundColor)

        // Width follows the image's proportions at the default height, capped at maxWidth and
        // using integer division; a 300 by 400 image at height 200 gives 150, and a cap of 140
        // would give 140. Without an image the fixed 0.705 ratio is used.
        val normalWidth = if (thumbnail == null) {
            (holder.defaultHeight * 0.705f).toInt()
        } else {
            min(
                holder.maxWidth,
                (holder.defaultHeight * thumbnail.width) / thumbnail.height
            )
        }

        val aspectRatio = if (thumbnail == null) {
            0.705f
        } else {
            // Taken from the capped width, so a capped image gets a narrower ratio than its own;
            // 150 over 200 gives 0.75.
            normalWidth / holder.defaultHeight.toFloat()
        }

        holder.binding.apply {
            bookThumbnail.aspectRatio = aspectRatio

            if (thumbnail == null) {
                // The view is cleared through ImageLoader instead of loaded, because a reused row
                // may still hold another book's cover.
                ImageLoader.clear(bookThumbnail)
            } else {
                ImageLoader.load(
                    bookThumbnail,
                    thumbnail.url,
                    thumbnailDefaultColor,
                    R.drawable.home_store_default_thumbnail,
                    null,
                    ImageLoadTransition.NO_TRANSITION,
                    null
                )
            }

            root.updateLayoutParams {
                width = normalWidth
            }

            if (isSelected) {
                val container = bookThumbnailContainer
                val shadow = bookThumbnailShadow

                // Scale is the selected height over the default height; 240 over 200 gives 1.2.
                // Running animations are cancelled first, so a quick change of selection starts
                // from the views' current state.
                val scale = holder.selectedHeight / holder.defaultHeight.toFloat()
                container.animate().cancel()
                shadow.animate().cancel()

                // The shadow is sized to the scaled cover plus the extra width; 150 times 1.2 plus
                // 10 gives 190.
                shadow.updateLayoutParams {
                    width = (normalWidth * scale + holder.selectedShadowExtraWidth).toInt()
                }

                if (shouldAnimate) {
                    // The shadow starts hidden at 0.8 scale, then grows and fades in alongside the
                    // cover.
                    shadow.alpha = 0f
                    shadow.scaleX = 0.8f
                    shadow.scaleY = 0.8f

                    container.animate()
                        .setDuration(300L)
                        .scaleX(scale)
                        .scaleY(scale)

                    shadow.animate()
                        .setDuration(300L)
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                } else {
                    container.scaleX = scale
                    container.scaleY = scale

                    shadow.alpha = 1f
                    shadow.scaleX = 1f
                    shadow.scaleY = 1f
                }
            } else {
                val container = bookThumbnailContainer
                val shadow = bookThumbnailShadow

                container.animate().cancel()
                shadow.animate().cancel()

                if (shouldAnimate) {
                    container.animate()
                        .setDuration(300L)
                        .scaleX(1f)
                        .scaleY(1f)

                    shadow.animate()
                        .setDuration(300L)
                        .alpha(0f)
                        .scaleX(0.8f)
                        .scaleY(0.8f)
                } else {
                    container.scaleX = 1f
                    container.scaleY = 1f
                    shadow.alpha = 0f
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThumbnailViewHolder(
            BookDetailThumbnailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        ).apply {
            itemView.onClick {
                it?.let {
                    // Passes the horizontal centre of the clicked view in its parent's
                    // coordinates, not the adapter position; left 100 and right 250 give 175.
                    onPositionSelected(((it.left + it.right) / 2.0).toInt())
                }
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        holder as ThumbnailViewHolder
        // The recycled row's position is compared with the stored positions so that only that
        // row's flag is cleared.
        when (holder.adapterPosition) {
            selectedPosition -> animateSelection = false
            previousPosition -> hasPreviousSelection = false
        }
        super.onViewRecycled(holder)
    }

    fun getThumbnailAt(index: Int): BookThumbnails? {
        return thumbnailList.getOrNull(index)
    }

    override fun getItemCount(): Int {
        return thumbnailList.size
    }

    /**
     * Replaces the shown thumbnails. The selection is cleared; the caller selects again.
     */
    fun setThumbnails(list: List<BookThumbnails>) {
        thumbnailList.clear()
        thumbnailList.addAll(list)
        // animateSelection keeps its value, but with selectedPosition at -1 no row uses it until
        // setSelectedPosition sets it again.
        selectedPosition = -1
        hasPreviousSelection = false
        previousPosition = -1
        notifyDataSetChanged()
    }
}
