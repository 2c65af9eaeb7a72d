/*
 * Builds the pages of a pick-up ad pager from a list of PickUpAdImagePageItem, showing each one
 * either as an image-only page or as a product page with a title and a thumbnail. getItemViewType
 * sorts each item into one of two view types, and onCreateViewHolder uses that type to call the
 * matching holder factory. Each factory inflates its layout and sets its size once, at creation,
 * through the shared ViewHolder.applySize. onBindViewHolder fills in the image, the text and the
 * click handler, which passes the item and its position to the onClickItem callback given to the
 * adapter.
 */
package jp.quatenex.linemanga.android.ui.recommend.section.pickupadimage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.PickUpAdImageSection
import jp.quatenex.linemanga.android.data.recommend.PickUpAdImagePageItem
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendPickUpAdImagePageBinding
import jp.quatenex.linemanga.android.databinding.ItemHomeRecommendPickUpAdProductPageBinding
import jp.quatenex.linemanga.android.ui_core.ext.isTablet
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

/**
 * itemSize is handed to every holder when it is created and is not read again, so changing it
 * later does not resize pages that already exist.
 */
class PickUpAdImagePagerAdapter(
    private val itemSize: PickUpAdImageSection.ItemSize?,
    val onClickItem: (PickUpAdImagePageItem, Int) -> Unit
) : ListAdapter<PickUpAdImagePageItem, RecyclerView.ViewHolder>(DataDiffCallback()) {
    abstract class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        abstract fun bind(item: PickUpAdImagePageItem, onClickItem: () -> Unit)

        companion object {
            // On tablets the width comes from the screen width, not from the parent. For example,
            // a screen of 1600 with padding 64 and margin 32 leaves 1504, and 1504 / 1.61 is about
            // 934. With a valid 600x300 size, the height is 300 * 934/600, about 467. On phones
            // only the width is set.
            fun applySize(parent: ViewGroup, itemView: View, size: PickUpAdImageSection.ItemSize?) {
                if (parent.context.isTablet) {
                    val screenWidth = WindowUtils.getScreenWidth(parent.context)
                    val paddingHorizontal = parent.resources.getDimensionPixelOffset(
                        R.dimen.recommend_home_pick_up_ad_image_pager_padding
                    )
                    val pageMarginEnd = parent.resources.getDimensionPixelOffset(
                        R.dimen.recommend_home_pick_up_ad_image_pager_page_margin_end
                    )
                    // The remaining width is divided by 1.61 to get the width of one page
                    val viewWidth = (screenWidth - paddingHorizontal - pageMarginEnd) / 1.61f
                    // The height is set only when size is non-null and reports isValid. Otherwise
                    // the height declared in the layout stays as it is.
                    if (size != null && size.isValid) {
                        // Scaling both sides by the same factor keeps the aspect ratio of the
                        // declared size.
                        val scale = viewWidth / size.width.toFloat()
                        val height = size.height.toFloat() * scale
                        itemView.updateLayoutParams {
                            this.width = viewWidth.toInt()
                            this.height = height.toInt()
                        }
                    } else {
                        itemView.updateLayoutParams {
                            this.width = viewWidth.toInt()
                        }
                    }
                } else {
                    // On phones the padding is subtracted twice, once for each side, while the
                    // tablet path subtracts it only once. The phone width also follows the
                    // parent's measured width.
                    val viewWidth = parent.measuredWidth - parent.resources.getDimensionPixelOffset(
                        R.dimen.recommend_home_pick_up_ad_image_pager_padding) * 2
                    itemView.updateLayoutParams {
                        this.width = viewWidth
                    }
                }
            }
        }
    }

    class ImagePageViewHolder(private val binding: ItemHomeRecommendPickUpAdImagePageBinding) :
        ViewHolder(binding.root) {
        override fun bind(item: PickUpAdImagePageItem, onClickItem: () -> Unit) {
            binding.apply {
                ImageLoader.loadImage(
                    adImage,
                    item.imageUrl,
                    ThumbnailUtils.parseColorOrDefault(-1, item.backgroundColor),
                    R.drawable.default_pick_up_ad_image,
                    ImageLoadTransition.NO_TRANSITION
                )
                // The click action is set on every bind, so a recycled holder calls back with the
                // item it currently shows.
                ViewUtils.setOnClickAction(root) { onClickItem() }
            }
        }

        companion object {
            fun placeholder(parent: ViewGroup, itemSize: PickUpAdImageSection.ItemSize?): ImagePageViewHolder {
                val binding = ItemHomeRecommendPickUpAdImagePageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)
                // On tablets the root wraps its content, so the page width follows adImage once
                // applySize has sized it.
                if (parent.context.isTablet) {
                    binding.root.updateLayoutParams { width = ViewGroup.LayoutParams.WRAP_CONTENT }
                }

                // Here the size goes on the image view, while the product page sizes its root
                // view.
                ViewHolder.applySize(parent, binding.adImage, itemSize)

                return ImagePageViewHolder(binding)
            }
        }
    }

    class ProductPageViewHolder(private val binding: ItemHomeRecommendPickUpAdProductPageBinding) :
        ViewHolder(binding.root) {
        override fun bind(item: PickUpAdImagePageItem, onClickItem: () -> Unit) {
            (item as? PickUpAdImagePageItem.ProductPage)?.apply {
                binding.apply {
                    ViewUtils.setOnClickAction(root) { onClickItem() }
                    title.text = productTitle
                    ImageLoader.loadImage(
                        imageView,
                        imageUrl,
                        ThumbnailUtils.parseColorOrDefault(-1, backgroundColor),
                        R.drawable.home_store_default_thumbnail,
                        ImageLoadTransition.NO_TRANSITION
                    )
                }
            }
        }

        companion object {
            fun placeholder(parent: ViewGroup, itemSize: PickUpAdImageSection.ItemSize?): ProductPageViewHolder {
                val binding = ItemHomeRecommendPickUpAdProductPageBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false)

                ViewHolder.applySize(parent, binding.root, itemSize)

                val paddingHorizontal = parent.resources
                    .getDimensionPixelOffset(R.dimen.recommend_home_pick_up_ad_image_pager_padding)

                val thumbnailDiff = parent.resources
                    .getDimensionPixelOffset(R.dimen.recommend_home_pick_up_ad_image_pager_thumbnail_diff)
                val thumbnailDiv = parent.resources.getInteger(R.integer.recommend_home_pick_up_ad_image_pager_thumbnail_div)
                // The thumbnail width is always based on the screen width. For example, screen
                // 1080, padding 48, diff 24 and div 3 give (1080 - 96 - 24) / 3 = 320. Integer
                // division drops any remainder.
                val imageWidth = (WindowUtils.getScreenWidth(parent.context) - paddingHorizontal * 2 - thumbnailDiff) / thumbnailDiv
                binding.imageView.updateLayoutParams {
                    width = imageWidth
                }

                return ProductPageViewHolder(binding)
            }
        }
    }

    /**
     * Both checks use equality, so an item whose contents change counts as a different item.
     * DiffUtil then treats it as a removal and an insertion, not as an in-place change.
     */
    class DataDiffCallback : DiffUtil.ItemCallback<PickUpAdImagePageItem>() {
        override fun areItemsTheSame(oldItem: PickUpAdImagePageItem, newItem: PickUpAdImagePageItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: PickUpAdImagePageItem, newItem: PickUpAdImagePageItem): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Type 1 means ImagePage and type 2 means anything else. onCreateViewHolder builds a product
     * page for 2 and an image page for every other value.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is PickUpAdImagePageItem.ImagePage) {
            1
        } else {
            2
        }
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns subclasses of ViewHolder. The
     * position is captured when the holder is bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as ViewHolder).bind(item) { onClickItem(item, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            ProductPageViewHolder.placeholder(parent, itemSize)
        } else {
            ImagePageViewHolder.placeholder(parent, itemSize)
        }
    }
}
