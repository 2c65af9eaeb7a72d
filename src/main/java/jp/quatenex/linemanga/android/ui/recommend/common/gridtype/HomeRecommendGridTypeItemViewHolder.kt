/*
 * Holds the grid cell binding so the adapter can set its item and click listener.
 */
package jp.quatenex.linemanga.android.ui.recommend.common.gridtype

import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.databinding.RecommendGridTypeItemBinding

class HomeRecommendGridTypeItemViewHolder(
    val binding: RecommendGridTypeItemBinding
) :
    RecyclerView.ViewHolder(binding.root)
