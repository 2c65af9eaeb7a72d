/*
 * Shows home recommendation items as horizontally arranged cards sized from a fixed item width.
 * Each holder is sized when it is created, by passing the width to adjustViewHeight and setting
 * the title's top margin. Binding sets the item on the data-binding layout. When bigLayout is set,
 * it also resizes and fills the corner and original badges from ratio resources. Clicks are
 * resolved to the holder's current adapter position and passed to the listener.
 */
package jp.quatenex.linemanga.android.ui.recommend.common.horizontal

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendHorizontalTypeBinding
import jp.quatenex.linemanga.android.feature_recommend.R as RecommendR
import jp.quatenex.linemanga.android.ui_core.extensions.adjustViewHeight
import jp.quatenex.linemanga.android.ui_core.extensions.setOnClickAction
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter

class HomeRecommendHorizontalTypeRecyclerViewAdapter<T>(
    private val itemWidth: Float,
    private val topMargin: Int,
    private val bigLayout: Boolean,
    private val listener: OnItemClickListener<T>
) : DiffRecyclerViewAdapter<T, RecyclerView.ViewHolder>() where T : HomeRecommendItem, T : DiffItem<T> {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ItemHomeRecommendHorizontalTypeBinding.inflate(
            layoutInflater,
            parent, false
        )
        // The title margin set below is the same for every item, so it is applied once per holder
        // here and not on every bind.
        adjustViewHeight(itemWidth, binding.thumbnail.thumbnailImage)
        val title = binding.titleText
        // The cast requires the title's parent to give it margin layout params. Assigning them
        // back at the next step makes the view pick up the new margin.
        val layoutParams = title.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topMargin
        title.layoutParams = layoutParams
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as HomeRecommendHorizontalTypeRecyclerViewAdapter<T>.ViewHolder
        val item = getItem(position) as HomeRecommendItem
        holder.binding.setItem(item)
        // bigLayout is fixed per adapter, so all of an adapter's holders either take this branch
        // on every bind or never do.
        if (bigLayout) {
            holder.binding.root.run {
                val res = resources
                // Each size is a resource ratio times the width, truncated by toInt. With a ratio
                // of 0.2 and itemWidth 300, leftTopSize is 60.
                val leftTopSize =
                    (ResourcesCompat.getFloat(res, R.dimen.home_recommend_big_left_top_size_ratio) * itemWidth).toInt()
                val originalHeight =
                    (ResourcesCompat.getFloat(res, R.dimen.home_recommend_big_original_height_ratio) * itemWidth).toInt()
                // Padding is scaled from originalHeight, not from itemWidth, so it grows and
                // shrinks with the badge it pads.
                val originalPadding =
                    (ResourcesCompat.getFloat(res, R.dimen.home_recommend_big_original_padding_ratio) * originalHeight).toInt()

                val thumbnail = holder.binding.thumbnail

                thumbnail.leftTopBadge.run {
                    // Zero pass is checked first and wins over daily free. Resource id 0 leaves
                    // the badge with no image, which clears a badge left on a recycled holder.
                    val drawableId = if (item.feature.item().enableZeroPass) {
                        RecommendR.drawable.home_recommend_big_zero_pass_icon
                    } else if (item.feature.item().isDailyFree) {
                        RecommendR.drawable.home_recommend_big_daily_free_icon
                    } else {
                        0
                    }
                    setImageResource(drawableId)
                    layoutParams = layoutParams.apply {
                        width = leftTopSize
                        height = leftTopSize
                    }
                }

                thumbnail.originalBadge.run {
                    setImageResource(R.drawable.icon_original_big)
                    setPadding(
                        0, originalPadding, 0, originalPadding
                    )
                    scaleType = ImageView.ScaleType.FIT_CENTER
                    layoutParams = layoutParams.apply {
                        height = originalHeight
                    }
                }
            }
        }
        // This forces the data binding to run now, so the views hold the new item before
        // RecyclerView measures them.
        holder.binding.executePendingBindings()
    }

    interface OnItemClickListener<T> {
        fun onItemClick(item: HomeRecommendItem, position: Int)
    }

    /**
     * The class is inner so the click handler can reach the adapter's getItem and listener.
     */
    internal inner class ViewHolder(val binding: ItemHomeRecommendHorizontalTypeBinding) :
        BindingViewHolder(binding) {
        init {
            itemView.setOnClickAction {
                // The position is read at click time. NO_POSITION, reported while the holder is
                // being removed or the data is changing, makes the click do nothing.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(getItem(position) as HomeRecommendItem, position)
                }
            }
        }
    }
}
