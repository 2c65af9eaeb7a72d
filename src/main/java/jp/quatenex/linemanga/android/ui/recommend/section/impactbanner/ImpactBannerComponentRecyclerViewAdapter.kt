/*
 * Adapter for the impact banner row inside a recommend section. Each holder inflates the banner
 * layout without attaching it and receives the click callback given to this adapter. Binding loads
 * the item's image with no transition, falling back to the default store thumbnail. It then wires
 * taps on the image to that callback.
 */
package jp.quatenex.linemanga.android.ui.recommend.section.impactbanner

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentImpactBannerBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffOffsetRecyclerViewAdapter

class ImpactBannerComponentRecyclerViewAdapter(
    val onItemClick: (MultiColumnsImpactSection.MultiColumnImpactSectionItem, Int) -> Unit
) : DiffOffsetRecyclerViewAdapter<MultiColumnsImpactSection.MultiColumnImpactSectionItem, ImpactBannerComponentRecyclerViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImpactBannerComponentRecyclerViewHolder {
        val binding = ItemHomeRecommendComponentImpactBannerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The callback is stored on the holder, and the bind step calls it through the holder
        // rather than through the adapter field.
        return ImpactBannerComponentRecyclerViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: ImpactBannerComponentRecyclerViewHolder, position: Int) {
        val item = getItem(position) as MultiColumnsImpactSection.MultiColumnImpactSectionItem

        val transition = ImageLoadTransition.NO_TRANSITION
        ImageLoader.loadImageResourceWithDefaults(
            holder.binding.image,
            item.imageUrl,
            0,
            R.drawable.home_store_default_thumbnail,
            transition,
            null
        )

        // The click reports the item and position captured at bind time, not the holder's current
        // adapter position.
        ViewUtils.setOnClickAction(holder.binding.image) {
            holder.onItemClick.invoke(item, position)
        }
    }

}
