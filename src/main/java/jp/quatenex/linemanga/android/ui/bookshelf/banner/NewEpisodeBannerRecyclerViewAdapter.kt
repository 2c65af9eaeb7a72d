/*
 * Adapts the items list for a looping banner carousel by padding it with one extra position at
 * each end, which onBindViewHolder maps back to real indexes. The caller fills items directly and
 * must notify the adapter itself. Every bound view forwards taps to onItemClick with its item: the
 * holder registers a listener that reads the binding's item, and each bind replaces it with one
 * that captures the item directly.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.banner

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.api.response.bookshelf.BookWithCampaign
import jp.quatenex.linemanga.android.databinding.ItemBookshelfNewEpisodeBannerBinding
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder

class NewEpisodeBannerRecyclerViewAdapter(
    @JvmField val onItemClick: (BookWithCampaign?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField
    val items: ArrayList<BookWithCampaign> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: ItemBookshelfNewEpisodeBannerBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_bookshelf_new_episode_banner,
            parent,
            false
        )
        return NewEpisodeBannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as NewEpisodeBannerViewHolder
        // The first and last positions wrap around to the opposite end of the data for looping.
        var index = position
        // With 3 items there are 5 positions: 0 shows items[2], positions 1 to 3 show items[0] to
        // items[2], and position 4 shows items[0].
        index = when (index) {
            0 -> getDataCount() - 1
            getDataCount() + 1 -> 0
            else -> index - 1
        }

        val bannerItem = items[index]
        vh.binding.setBannerItem(bannerItem)
        vh.binding.root.setOnClickAction { onItemClick(bannerItem) }
    }

    fun getDataCount(): Int = items.size

    /**
     * An empty list yields zero positions, so the wrap mapping never runs without data.
     */
    override fun getItemCount(): Int = if (items.size > 0) items.size + 2 else 0

    inner class NewEpisodeBannerViewHolder(@JvmField val binding: ItemBookshelfNewEpisodeBannerBinding) :
        BindingViewHolder(binding) {
        init {
            binding.root.setOnClickAction { onItemClick(binding.bannerItem) }
        }
    }
}
