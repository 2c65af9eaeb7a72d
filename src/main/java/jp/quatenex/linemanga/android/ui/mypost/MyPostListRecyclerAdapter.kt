/*
 * Shows the user's own posts as a paged RecyclerView list. The paging base class supplies the
 * items and loading state, and this adapter inflates one MyPostListItemBinding row per item and
 * fills it from a MyComment. Each row's holder keeps the last bound comment, so its delete,
 * notification and row click handlers pass that comment to the shared listener.
 */
package jp.quatenex.linemanga.android.ui.mypost

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.MyComment
import jp.quatenex.linemanga.android.databinding.MyPostListItemBinding
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui.paging.AutoPagingRecyclerAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder

class MyPostListRecyclerAdapter(
    loadingState: LiveData<AutoPagingLoadingStateNotifiable.LoadingState>,
    owner: LifecycleOwner,
    val itemClickListener: MyPostListItemClickListener
) : AutoPagingRecyclerAdapter<MyComment>(
    loadingState,
    owner,
    12
) {

    /**
     * Only updateComment reads this list, while binding reads items, so a comment must be present
     * here for updateComment to refresh its row.
     */
    val comments = ArrayList<MyComment>()

    override fun onBindItemViewHolder(holder: BindingViewHolder, index: Int) {
        // Adapter positions are shifted by one against the item list
        val comment = items.getOrNull(index - 1)
        // A null comment, as for position 0 or a position past the end of the list, leaves the
        // holder unchanged.
        comment?.let {
            (holder as? MyPostListItemViewHolder)?.run {
                val entity = it.entity

                binding.comment = it
                this.comment = it

                // If isComment is true but the entity is null, the title is not set and keeps the
                // text the recycled view last showed.
                if (!it.isComment) {
                    binding.title.text = entity?.name
                } else if (entity != null) {
                    binding.title.text =
                        when (ItemType.Companion.valueOf(entity.type)) {
                            ItemType.BOOK -> {
                                // Example: productName "A" with episodeVolume 3 gives "A "
                                // followed by R.string.episode_no formatted with "3", and
                                // episodeVolume 0 gives just "A".
                                entity.productName + (if (entity.episodeVolume > 0) " " + resources.getString(
                                    R.string.episode_no,
                                    entity.episodeVolume.toString()
                                ) else "")
                            }

                            // Works like BOOK but takes the number from volume, and any other type
                            // sets the title to null.
                            ItemType.INDIES_BOOK -> {
                                entity.productName + (if (entity.volume > 0) " " + resources.getString(
                                    R.string.episode_no,
                                    entity.volume.toString()
                                ) else "")
                            }

                            else -> null
                        }
                }

                if (it.isDeleted) {
                    // Read deleted posts use the plain option colour with no drawables, and unread
                    // ones use the highlight colour with a badge in the end (right) slot.
                    if (it.isRead) {
                        binding.notification.setTextColor(resources.getColor(R.color.my_comment_list_item_option_text))
                        binding.notification.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        binding.notification.setTextColor(resources.getColor(R.color.my_comment_list_item_option_text_highlight))
                        binding.notification.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.icon_noticebadge_tiny, 0
                        )
                    }
                    binding.body.setTextColor(
                        resources.getColor(R.color.my_comment_list_item_body_text_delete)
                    )
                } else {
                    // Non-deleted posts reset only the body colour, and the notification view
                    // keeps the colour and drawable from earlier binds.
                    binding.body.setTextColor(resources.getColor(R.color.my_comment_list_item_body_text))
                }

                // Handlers read this.comment at click time, so a re-bound holder reports its
                // current comment, and a null clickListener makes clicks do nothing.
                ViewUtils.setOnClick(binding.delete) {
                    clickListener?.onDeleteClick(this.comment)
                }
                ViewUtils.setOnClick(binding.notification) {
                    clickListener?.onReportClick(this.comment)
                }
                ViewUtils.setOnClick(binding.itemBase) {
                    clickListener?.onItemClick(this.comment)
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder {
        val binding = MyPostListItemBinding.inflate(inflater, parent, false)
        return MyPostListItemViewHolder(itemClickListener, binding, parent)
    }

    fun updateComment(comment: MyComment) {
        // indexOf relies on MyComment equality, and the +1 matches the one-position shift used
        // when binding. A comment not found triggers no refresh.
        val index = comments.indexOf(comment)
        if (index != -1) {
            notifyItemChanged(index + 1)
        }
    }

    class MyPostListItemViewHolder(
        var clickListener: MyPostListItemClickListener?,
        val binding: MyPostListItemBinding,
        parentView: View
    ) : BindingViewHolder(binding) {

        /**
         * Set on each successful bind, and reading it before the first bind throws
         * UninitializedPropertyAccessException.
         */
        lateinit var comment: MyComment

        val resources: Resources = parentView.context.resources
    }
}
