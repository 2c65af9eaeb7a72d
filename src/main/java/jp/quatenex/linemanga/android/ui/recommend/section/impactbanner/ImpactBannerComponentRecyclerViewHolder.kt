/*
 * Holder for one impact banner cell: it keeps the inflated binding for the adapter to fill and the
 * click callback passed in when the holder is created.
 */
package jp.quatenex.linemanga.android.ui.recommend.section.impactbanner

import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.api.recommend.MultiColumnsImpactSection
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendComponentImpactBannerBinding

class ImpactBannerComponentRecyclerViewHolder(
    val binding: ItemHomeRecommendComponentImpactBannerBinding,
    val onItemClick: (MultiColumnsImpactSection.MultiColumnImpactSectionItem, Int) -> Unit
): RecyclerView.ViewHolder(binding.root) {
}
