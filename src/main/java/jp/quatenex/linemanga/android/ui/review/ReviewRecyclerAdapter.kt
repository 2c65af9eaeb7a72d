/*
 * Binds a paged list of ReviewUIModel items into RecyclerView rows, with a header at position 0
 * and an extra-space footer. The AutoPagingRecyclerAdapter base calls onCreateViewHolder for
 * review rows and onCreateFooterViewHolder for the footer. onBindItemViewHolder then maps each
 * adapter position back to a list index and fills the ReviewAllItemBinding. Click handlers pass
 * the bound item to the ReviewItemClickListener held by each holder. onViewRecycled cancels any
 * Glide load on the thumbnail, so a reused row does not keep an earlier image request.
 */
package jp.quatenex.linemanga.android.ui.review

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.databinding.FooterExtraSpaceForCreateReviewBinding
import jp.quatenex.linemanga.android.databinding.ReviewAllItemBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import jp.quatenex.linemanga.android.ui.data.ReviewUIModel
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui.paging.AutoPagingRecyclerAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.glide.GlideRequests
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder

/**
 * Loading state and owner go to the paging base, and the listener is handed to every review view
 * holder it creates.
 */
class ReviewRecyclerAdapter(
    loadingStateObservable: LiveData<AutoPagingLoadingStateNotifiable.LoadingState>,
    owner: LifecycleOwner,
    private val listener: ReviewItemClickListener
) : AutoPagingRecyclerAdapter<ReviewUIModel>(loadingStateObservable, owner, 8) {
    val flags: Int = 0
    private val showActions: Boolean = true

    override fun onBindItemViewHolder(holder: BindingViewHolder, position: Int) {
        // Position 0 is the header, so items are shifted by one
        val item = items.getOrNull(position - 1) ?: return
        // An item is last when its index is the final data index: with 5 items, position 5 gives
        // index 4, which equals 5 - 1.
        val isLast = (position - 1) == getDataItemCount() - 1
        if (holder is ReviewItemViewHolder) {
            val showActions = this.showActions
            val flags = this.flags
            val binding = holder.binding
            binding.setReview(item)
            binding.setIsLast(isLast)
            binding.setShowActions(showActions)
            val reviewViewList = listOf<View>(
                binding.delete,
                binding.report,
                binding.iineCountView
            )
            // Each handler captures this call's item and calls the listener stored on the holder,
            // which onCreateViewHolder set to the adapter's listener.
            ViewUtils.setOnSingleClickListener(binding.delete) {
                holder.listener.onReviewClicked(item)
            }
            ViewUtils.setOnSingleClickListener(binding.report) {
                holder.listener.onIineClicked(item)
            }
            ViewUtils.setOnSingleClickListener(binding.iineCountView) {
                holder.listener.onReviewMenuClicked(item)
            }
            for (it in reviewViewList) {
                it.post(ReloadRunnable(it, 0))
            }
            // Bit 1 of the flags limits the review text to three lines
            if ((flags and 1) != 0) {
                binding.bodyView.ellipsize = TextUtils.TruncateAt.END
                binding.bodyView.maxLines = 3
            }
            // Visibility is set in both branches because holders are reused. isEmpty treats a null
            // thumbnail as empty, so the !! below only runs on a non-empty value.
            if (TextUtils.isEmpty(item.thumbnail)) {
                binding.thumbnail.setImageResource(R.drawable.mymenu_profile_none_small)
                binding.thumbnailContainer.visibility = View.GONE
            } else {
                binding.thumbnailContainer.visibility = View.VISIBLE
                val imageView = binding.thumbnail
                // If ImageLoader invokes this callback, the container is hidden again and the row
                // shows no thumbnail area.
                ImageLoader.loadImage(imageView, item.thumbnail!!) {
                    binding.thumbnailContainer.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder {
        val reviewAllItemBinding = ReviewAllItemBinding.inflate(
            inflater,
            parent,
            false
        )
        return ReviewItemViewHolder(
            reviewAllItemBinding,
            listener
        )
    }

    override fun onCreateFooterViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BindingViewHolder {
        val footer = FooterExtraSpaceForCreateReviewBinding.inflate(
            inflater,
            parent,
            false
        )
        return FooterItemViewHolder(footer)
    }

    /**
     * Clearing cancels the pending thumbnail request on a row being recycled and frees its image
     * before the holder is bound to another review.
     */
    override fun onViewRecycled(holder: BindingViewHolder) {
        if (holder is ReviewItemViewHolder) {
            val context = holder.binding.thumbnail.context
            if (context != null) {
                val requestManager =
                    Glide.with(context) as GlideRequests
                requestManager.clear(holder.binding.thumbnail)
            }
        }
    }

    /**
     * Keeps the binding typed so onBindItemViewHolder can reach its views, and carries the
     * listener the click handlers call.
     */
    class ReviewItemViewHolder(val binding: ReviewAllItemBinding, val listener: ReviewItemClickListener) : BindingViewHolder(binding)

    class FooterItemViewHolder(binding: FooterExtraSpaceForCreateReviewBinding) : BindingViewHolder(binding)
}
