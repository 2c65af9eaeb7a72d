/*
 * Holds the grid item binding for binders and passes its root view to RecyclerView.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.databinding.HomeRecommendMoreGridItemBinding

class HomeRecommendMoreGridViewHolder(val binding: HomeRecommendMoreGridItemBinding) : RecyclerView.ViewHolder(binding.root)
