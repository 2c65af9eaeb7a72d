/*
 * Shows paged hidden-recommendation products as list rows with a thumbnail, title, author and a
 * restore button, and passes restore taps to the onItemClick given at construction. As a
 * PagingDataAdapter it receives pages of Product, diffs them with COMPARATOR, and fills each row
 * in onBindViewHolder from views inflated in onCreateViewHolder.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.hiddenrecommend

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.databinding.HiddenRecommendListItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThemeUtils
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.PicassoUtils
import jp.quatenex.linemanga.android.utils.ProductThumbnailUtil

@StabilityInferred(parameters = 0)
class HiddenRecommendListAdapter(val onItemClick: (product: Product, position: Int) -> Unit) :
    PagingDataAdapter<Product, RecyclerView.ViewHolder>(COMPARATOR) {
    /**
     * Holds the inflated row binding. onBindViewHolder casts every holder to this type, which
     * holds because onCreateViewHolder creates no other.
     */
    inner class ViewHolder(val binding: HiddenRecommendListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ViewHolder
        /**
         * A null item leaves the row showing whatever it was last bound to.
         */
        val item = getItem(position) ?: return

        val context = viewHolder.binding.root.context
        val thumbnail = ProductThumbnailUtil.getThumbnail(context, item.thumbnails)
        /**
         * The thumbnail picked from the product's thumbnail set wins, and the plain thumbnail
         * field is the fallback.
         */
        var thumbnailUrl = thumbnail?.url ?: item.thumbnail
        viewHolder.binding.bookImg.layoutParams.width = viewHolder.binding.root.resources.getDimensionPixelSize(R.dimen.bulk_purchase_item_img_width)
        val margin = viewHolder.binding.root.resources.getDimensionPixelSize(R.dimen.hidden_list_margin_top_2)
        /**
         * Only the first row gets extra top space. For example, with both margins at 8px, row 0
         * gets 16px on top and others get 8px.
         */
        viewHolder.binding.main.setPadding(0, if (position == 0) margin + viewHolder.binding.root.resources.getDimensionPixelSize(R.dimen.hidden_list_margin_top_first_2) else margin, 0, margin)

        viewHolder.binding.author.text = item.allAuthorName
        viewHolder.binding.author.visibility = View.VISIBLE

        viewHolder.binding.matchLayout.visibility = View.GONE


        viewHolder.binding.title.text = item.name
        val hexColor = item.thumbnails?.backgroundColor
        /**
         * Holders are recycled, so the image view is cleared here; otherwise a previous product's
         * cover could stay visible.
         */
        if (item.isNoImage || TextUtils.isEmpty(thumbnailUrl)) {
            viewHolder.binding.bookImg.visibility = View.VISIBLE
            ImageLoader.clear(viewHolder.binding.bookImg)
            val darkTheme = ThemeUtils.isDarkMode(viewHolder.binding.root.context)
            if (darkTheme) viewHolder.binding.bookImgBase.background = null
        } else {
            viewHolder.binding.bookImg.visibility = View.VISIBLE
            // The placeholder is tinted with the product's background color, with 0 as the
            // fallback when that color can't be parsed.
            val placeholder = PicassoUtils.createPlaceholderDrawable(viewHolder.binding.bookImg.context, ThumbnailUtils.parseColorOrDefault(0, hexColor))
            // After a failed load, the base background is removed in dark mode, matching the
            // no-image branch.
            ImageLoader.load(viewHolder.binding.bookImg, thumbnailUrl, 0, R.drawable.home_store_default_thumbnail, placeholder, ImageLoadTransition.FADE) { state ->
                if (state is ImageLoadState.Failure) {
                    val darkTheme = ThemeUtils.isDarkMode(viewHolder.binding.bookImgBase.context)
                    if (darkTheme) viewHolder.binding.bookImgBase.background = null
                }
            }
        }

        /**
         * The listener is replaced on every bind, so it captures this item and the position it had
         * when bound.
         */
        ViewUtils.setOnClickListener(viewHolder.binding.restoreButton) {
            onItemClick(item, position)
        }
        viewHolder.binding.title.text = item.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = HiddenRecommendListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    companion object {
        /**
         * Rows match by product id, and a row is redrawn when any field differs by equals.
         */
        val COMPARATOR = object : DiffUtil.ItemCallback<Product>() {
            override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean {
                return oldItem == newItem
            }

            // Returning null means a changed row is fully rebound rather than partially updated.
            override fun getChangePayload(oldItem: Product, newItem: Product): Any? {
                return null
            }
        }
    }
}
