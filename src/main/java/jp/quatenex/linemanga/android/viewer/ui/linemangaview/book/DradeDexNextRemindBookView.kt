/*
 * Shows remind books in a RecyclerView with a vertical LinearLayoutManager. Collapsed, it lists
 * only the first book and offers a more button; expanded, it lists them all. Item and more clicks
 * go to the listener, and the item position is dropped on the way.
 */
package jp.quatenex.linemanga.android.viewer.ui.linemangaview.book

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import jp.quatenex.linemanga.android.data.viewer.DradeDexNextEpisodeBook
import jp.quatenex.linemanga.android.databinding.DradeDexNextRemindViewBinding
import jp.quatenex.linemanga.android.ui.dradedex.nextremind.DradeDexNextRemindRecyclerViewAdapter
import jp.quatenex.linemanga.android.ui.dradedex.nextremind.ItemClickListener
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction

class DradeDexNextRemindBookView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : AbstractDradeDexNextRemindBookView(context, attrs, defStyle) {
    interface DradeDexNextRemindBookViewListener {
        fun onMoreClick()
        fun onItemClick(item: DradeDexNextEpisodeBook, expand: Boolean)
    }

    private val binding = DradeDexNextRemindViewBinding.inflate(LayoutInflater.from(context), this, true)

    override var listener: DradeDexNextRemindBookViewListener? = null

    /**
     * Declared above init because property initializers and init blocks run in source order, and
     * init attaches this adapter.
     */
    val adapter = DradeDexNextRemindRecyclerViewAdapter(object : ItemClickListener {
        override fun forwardItemClick(item: DradeDexNextEpisodeBook, pos: Int, expand: Boolean) {
            listener?.onItemClick(item, expand)
        }
    })

    init {
        binding.moreButtonLayout.setOnClickAction {
            listener?.onMoreClick()
        }

        val mLayoutManager: LinearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.setAdapter(adapter)
    }

    override fun showRemindBooks(
        title: String, books: List<DradeDexNextEpisodeBook>, expand: Boolean
    ) {
        // For example, three books collapsed give showMore true and a one-item list with a
        // trailing separator; expanded, or with exactly one book, the button and the separator
        // stay hidden.
        val showMore = !expand && books.size > 1
        binding.apply {
            moreButtonLayout.isVisible = showMore
            moreText.text = title

            adapter.showLastSeparator = showMore
            // An empty list skips submitList, so the adapter keeps its earlier items; the callback
            // relays out once the new list is committed, so the wrap-content height follows the
            // row count.
            if (books.isNotEmpty()) {
                adapter.submitList(if (!expand) books.take(1) else books, Runnable { requestLayout() })
            }
        }
    }
}
