/*
 * Handles two kinds of update, each with the target cast to the type that kind needs. Kind 0 takes
 * an image load state and hides the profile icon progress on a comment item binding. Any other
 * kind takes nullable comment list data and hands it to a comment list fragment's adapter.
 */
package jp.quatenex.linemanga.android.ui.comment

import android.view.View
import jp.quatenex.linemanga.android.databinding.CommentListItemBinding
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState

internal class CommentListUpdateCallback(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                with<(ImageLoadState), Unit>(p1 as ImageLoadState) {
                    (target as CommentListItemBinding).profileIconProgress.visibility = View.GONE
                }
            }
            else -> {
                with<(CommentListViewModel.CommentListData?), Unit>(p1 as CommentListViewModel.CommentListData?) {
                    // Null data leaves the adapter and its footer untouched.
                    if (this == null) return
                    val fragment = target as CommentListFragment
                    fragment.adapter?.setFooterVisible(false)
                    fragment.adapter?.submitList(
                        list.map {
                            // An id of -1 marks a separator, so ids [5, -1, 3] become content,
                            // separator, content items; the footer is hidden before the new list
                            // is submitted.
                            if (it.id == -1L) {
                                CommentListRecyclerAdapter.ListItem.SeparatorItem()
                            } else {
                                CommentListRecyclerAdapter.ListItem.ContentItem(it)
                            }
                        }
                    )
                }
            }
        }
    }
}
