/*
 * Binds home recommendation items into grid cells through a data-binding layout, wrapping each
 * item with the adapter's section type in a GridTypeItem. Binding is bounds-checked against the
 * current list, so positions past its end show an empty cell. Clicks report the item together with
 * the position it was bound at.
 */
package jp.quatenex.linemanga.android.ui.recommend.common.gridtype

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recommend.SectionType
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeItemBinding
import jp.quatenex.linemanga.android.ui.recommend.data.GridTypeItem
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffOffsetRecyclerViewAdapter

class HomeRecommendGridTypeAdapter<T>(
    private val sectionType: SectionType,
    private val onClickItem: (HomeRecommendItem, position: Int) -> Unit
) : DiffOffsetRecyclerViewAdapter<T, RecyclerView.ViewHolder>() where T : DiffItem<T>, T : HomeRecommendItem {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = RecommendGridTypeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HomeRecommendGridTypeItemViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as HomeRecommendGridTypeItemViewHolder
        // At or past the end of the current list (size 3, position 3), the cell is bound empty and
        // its click listener cleared, so a recycled holder keeps neither the old item nor its
        // click.
        if (getCurrentList().size <= position) {
            holder.binding.item = null
            holder.binding.root.setOnClickListener(null)
        } else {
            val item = getItem(position) as HomeRecommendItem
            holder.binding.item = GridTypeItem(item, sectionType)
            // The lambda captures the bind-time position rather than reading the holder's position
            // when clicked.
            holder.binding.root.setOnClickAction {
                onClickItem(item, position)
            }
        }
    }
}
