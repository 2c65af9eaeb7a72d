/*
 * Feeds a RecyclerView with comment rows, a separator row and an optional paging footer, all held
 * in one ListAdapter list. Each ListItem carries a type and an id. DiffUtil compares items by
 * both, stable ids come from the same id, and the type's viewType picks which binding is inflated.
 * Binding fills a row from the comment, the view model and the sort type. Recycling hides the row
 * and clears its image load, and setFooterVisible rewrites the list to add or drop the footer.
 */
package jp.quatenex.linemanga.android.ui.comment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Comment
import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.databinding.CommentListHeaderItemBinding
import jp.quatenex.linemanga.android.databinding.CommentListItemBinding
import jp.quatenex.linemanga.android.databinding.CommentListPagingFooterBinding
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.isGlideContextAlive

class CommentListRecyclerAdapter(
    val viewLifecycleOwner: LifecycleOwner,
    val viewModel: CommentListViewModel,
    val sortType: SortType,
    val onClickCommentReport: CommentListFragment
) : ListAdapter<CommentListRecyclerAdapter.ListItem, RecyclerView.ViewHolder>(object: DiffUtil.ItemCallback<ListItem>() {
    /**
     * Items match when type and id agree. Comments match by comment id, while the separator (-1)
     * and the footer (-2) always match their counterparts in the other list.
     */
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.type == newItem.type && oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem == newItem
    }
}) {
    // Ids also serve as stable ids, so they must be unique within the list; the separator and
    // footer use the fixed ids -1 and -2.
    sealed class ListItem(val type: ListItemType, val itemId: Long) {
        data class ContentItem(val comment: Comment) : ListItem(ListItemType.CONTENT, comment.id.toLong())
        class SeparatorItem : ListItem(ListItemType.HEADER, -1)
        class FooterItem : ListItem(ListItemType.FOOTER, -2)

        /**
         * Separator and footer instances compare by itemId only, so any two FooterItem objects are
         * equal, and setFooterVisible relies on this to find the existing footer with a new
         * FooterItem(). Content items compare by their comment.
         */
        override fun equals(other: Any?): Boolean =
            (other is ListItem) && when (this) {
                is SeparatorItem -> itemId == other.itemId
                is ContentItem -> other is ContentItem && comment == other.comment
                is FooterItem -> itemId == other.itemId
            }
    }

    enum class ListItemType(val viewType: Int) {
        HEADER(0),
        CONTENT(1),
        FOOTER(2),
        ;

        companion object
    }

    class CommentItemViewHolder(val binding: CommentListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val VIEW_TYPE = 0
        }
    }

    class CommentListSeparatorViewHolder(val binding: CommentListHeaderItemBinding) : RecyclerView.ViewHolder(binding.root)

    class CommentListPagingFooterViewHolder(val binding: CommentListPagingFooterBinding) : RecyclerView.ViewHolder(binding.root)



    // Example: [A, B] with true becomes [A, B, Footer], and [A, B, Footer] with true stays [A, B,
    // Footer]; false turns either one into [A, B].
    fun setFooterVisible(visible: Boolean) {
        submitList(if (visible) {
            // Any existing footer is removed and a single footer is put after the current items,
            // so it shows at the end.
            (currentList - listOf(ListItem.FooterItem())) + listOf(ListItem.FooterItem())
        } else {
            currentList - listOf(ListItem.FooterItem())
        })
    }

    // Stable ids let RecyclerView keep each row's view tied to its itemId across updates.
    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).itemId
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type.viewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {

        // The viewType is mapped back to its ListItemType, so 2 gives FOOTER; an unknown value
        // falls back to a comment row.
        return when (ListItemType.values().firstOrNull { it.viewType == viewType } ?: ListItemType.CONTENT) {
            ListItemType.FOOTER -> {
                val binding = CommentListPagingFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentListPagingFooterViewHolder(binding)
            }
            ListItemType.HEADER -> {
                val binding = CommentListHeaderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentListSeparatorViewHolder( binding)
            }
            ListItemType.CONTENT -> {
                val binding = CommentListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CommentItemViewHolder(binding)
            }
        }
    }

    // Each branch binds only when the holder has the matching class, so a mismatched holder is
    // left unbound. Rows are set visible here because onViewRecycled hides them.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val content = getItem(position)
        val lifecycleOwner = viewLifecycleOwner

        when (content) {
            is ListItem.ContentItem -> {
                if (holder is CommentItemViewHolder) {
                    with(holder.binding) {
                        this.lifecycleOwner = lifecycleOwner
                        comment = content.comment
                        // The cast throws ClassCastException unless the view model also implements
                        // CommentListItemBindingViewModel.
                        this.viewModel = this@CommentListRecyclerAdapter.viewModel as CommentListItemBindingViewModel
                        content.comment.thumbnail.let {
                            // A null or empty thumbnail gets the default drawable instead, and the
                            // icon area is removed from the layout.
                            if (!it.isNullOrEmpty()) {
                                iconLayout.isVisible = true
                                ImageLoader.loadImageFadeWithListener(
                                    thumbnail,
                                    it,
                                ) {
                                    // When the load finishes, a new layout is requested only if
                                    // the icon area is no longer visible.
                                    if (!(iconLayout.isVisible)) {
                                        root.requestLayout()
                                    }
                                }
                            } else {
                                // load default thumbnail image
                                thumbnail.setImageResource(R.drawable.comment_profile_none_small)
                                iconLayout.isGone = true
                            }
                        }
                        reportHandler = this@CommentListRecyclerAdapter.onClickCommentReport
                        root.isVisible = true
                        // Applies the bound values right away, so the row is measured with its
                        // data.
                        executePendingBindings()
                    }
                }
            }

            is ListItem.SeparatorItem -> {
                if (holder is CommentListSeparatorViewHolder) {
                    holder.binding.apply {
                        root.isVisible = true
                    }
                }
            }

            is ListItem.FooterItem -> {
                if (holder is CommentListPagingFooterViewHolder) {
                    with(holder.binding) {
                        this.lifecycleOwner = lifecycleOwner
                        setViewModel(this@CommentListRecyclerAdapter.viewModel)
                        setSortType(this@CommentListRecyclerAdapter.sortType)
                        root.isVisible = true
                        executePendingBindings()
                    }
                }
            }
        }
    }

    // Comment rows become INVISIBLE and keep their space, while footer and separator rows become
    // GONE.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        when (holder) {
            is CommentItemViewHolder -> {
                with(holder.binding) {
                    root.isInvisible = true
                    try {
                        // Clearing the Glide request stops a pending thumbnail load from landing
                        // in a reused view. It runs only while the context is still usable for
                        // Glide, and a RuntimeException from it is dropped.
                        if (root.context.isGlideContextAlive()) {
                            Glide.with(root.context)
                                .clear(thumbnail)
                        }
                    } catch (ignored: RuntimeException) {
                        // A failure while clearing the image is ignored
                    }
                }
            }

            is CommentListPagingFooterViewHolder -> {
                with(holder.binding) {
                    root.isVisible = false
                }
            }

            is CommentListSeparatorViewHolder -> {
                with(holder.binding) {
                    root.isVisible = false
                }
            }
        }
    }
}
