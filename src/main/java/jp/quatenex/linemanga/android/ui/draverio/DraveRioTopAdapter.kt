/*
 * Renders one week tab's list as a diff-driven RecyclerView with two row kinds: a sorting header
 * and toon items. onCreateViewHolder picks the holder from the code that getItemViewType returns,
 * and for toon rows it records where the first toon sits in the current list. onBindViewHolder
 * either fills the header's week type and click handlers, or loads a toon's thumbnail under a
 * timing trace and sets its click handler and top padding. Toon clicks report positions counted
 * from the first toon, so header rows are not counted.
 */
package jp.quatenex.linemanga.android.ui.draverio

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.databinding.DraveRioTopItemBinding
import jp.quatenex.linemanga.android.databinding.DraveRioTopListHeaderBinding
import jp.quatenex.linemanga.android.ui.draverio.DraveRioItem.DraveRioSorting
import jp.quatenex.linemanga.android.ui.draverio.DraveRioItem.DraveRioToon
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter
import jp.quatenex.linemanga.android.utils.PicassoUtils
import jp.quatenex.linemanga.android.utils.ThumbnailTrace

/**
 * weekType and sortClickListener go to every header holder. onToonClick receives the clicked toon
 * and its index among the toons.
 */
class DraveRioTopAdapter(
    private val weekType: DraveRioTabType,
    private val sortClickListener: DraveRioTopViewHolder.DraveRioTopSortingViewHolder.SortClickListener,
    private val onToonClick: (toon: DraveRioToon, position: Int) -> Unit
) : DiffRecyclerViewAdapter<DraveRioItem, DraveRioTopViewHolder>() {

    // 0: sorting header, 1: toon item
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is DraveRioSorting -> 0
        is DraveRioToon -> 1
    }

    override fun onBindViewHolder(viewHolder: DraveRioTopViewHolder, position: Int) {
        // The as? casts skip binding without error if the item at this position is not the type
        // the holder expects.
        when (viewHolder) {
            is DraveRioTopViewHolder.DraveRioTopSortingViewHolder -> {
                (getItem(position) as? DraveRioSorting)?.let { sorting ->
                    val binding = viewHolder.binding
                    binding.setWeekType(viewHolder.weekType)
                    binding.setSorting(sorting)
                    ViewUtils.setOnClick(binding.sortingContainer) {
                        viewHolder.sortClickListener.onSortClick()
                    }
                    ViewUtils.setOnClick(binding.subscriptionFirstLayout) {
                        viewHolder.sortClickListener.onSubscriptionFirstClick()
                    }
                    // Evaluates the data-binding variables now rather than waiting for the next
                    // frame.
                    binding.executePendingBindings()
                }
            }
            is DraveRioTopViewHolder.DraveRioTopListItemViewHolder -> {
                (getItem(position) as? DraveRioToon)?.let { toon ->
                    val binding = viewHolder.binding
                    binding.thumbnailLayout.setAspectRatio(viewHolder.aspectRatio)
                    val manga = LineManga.getInstance()
                    // The trace starts before the load and is stopped from the loader callback, so
                    // it times this thumbnail's load under the "original_tab" label.
                    val trace = ThumbnailTrace()
                    trace.setParams("original_tab", toon.thumbnailUrl, manga)
                    trace.start()
                    ImageLoader.load(
                        binding.thumbnail,
                        toon.thumbnailUrl,
                        PicassoUtils.parseColor(toon.thumbnailBackground, 0),
                        R.drawable.home_store_default_thumbnail,
                        transition = ImageLoadTransition.FADE,
                        callback = { trace.stop() }
                    )
                    binding.setToon(toon)
                    ViewUtils.setOnClick(binding.root) {
                        // The position is read when the click happens. For example, with the
                        // header at 0 and the first toon at 1, index is 1, so a click at adapter
                        // position 4 reports 3.
                        viewHolder.onToonClick(toon, viewHolder.bindingAdapterPosition - viewHolder.index)
                    }
                    val root = binding.root
                    // Padding is written on every bind because holders are recycled: a holder that
                    // last showed a later row with a margin must go back to 0 when it shows a
                    // first-row item.
                    val topPadding = toon.topPadding?.let {
                        binding.root.resources.getDimension(it).toInt()
                    } ?: 0
                    root.setPadding(root.paddingLeft, topPadding, root.paddingRight, root.paddingBottom)
                    binding.executePendingBindings()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DraveRioTopViewHolder = when (viewType) {
        0 -> DraveRioTopListHeaderBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let { binding ->
            DraveRioTopViewHolder.DraveRioTopSortingViewHolder(
                binding = binding,
                weekType = weekType,
                sortClickListener = sortClickListener
            )
        }
        else -> DraveRioTopItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        ).let { binding ->
            val index = currentList.indexOfFirst { it is DraveRioToon }.takeIf { it >= 0 } ?: 0
            DraveRioTopViewHolder.DraveRioTopListItemViewHolder(
                binding = binding,
                index = index,
                onToonClick = onToonClick
            )
        }
    }

    override fun getItemCount(): Int {
        // The count comes from the differ's current list, which the diff updates replace as a
        // whole.
        return currentList.size
    }
}
