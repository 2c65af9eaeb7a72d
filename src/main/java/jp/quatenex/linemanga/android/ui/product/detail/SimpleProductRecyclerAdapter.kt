/*
 * Shows a list of products as RecyclerView rows, each with a title, badges, a thumbnail, and an
 * optional rank and extra text line. onCreateViewHolder inflates a row and attaches one click
 * handler per holder. onBindViewHolder then fills that row from products at the bound position.
 * The two flags fixed at construction decide whether the rank and the extra line appear. Clicks
 * reach callers through onItemClickListener, which is read at click time, so it can be set after
 * the adapter is created.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.error.SendNeloThrowable
import jp.quatenex.linemanga.android.databinding.IntegratedProductDetailListFooterItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.util.clearImage
import jp.quatenex.linemanga.android.ui_core.util.loadImageWithTransition
import jp.quatenex.linemanga.android.utils.ProductThumbnailUtil
import timber.log.Timber

class SimpleProductRecyclerAdapter(
    val products: List<Product>,
    val showRanking: Boolean,
    val showAdditionalInfo: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(index: Int, product: Product)
    }

    class ProductViewHolder(
        val binding: IntegratedProductDetailListFooterItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Null means row clicks are silently ignored.
     */
    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = IntegratedProductDetailListFooterItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProductViewHolder(binding).apply {
            itemView.onClick {
                // The position is looked up at click time, so a holder that no longer has a
                // position (NO_POSITION, -1) gets null from getOrNull and fires nothing.
                products.getOrNull(adapterPosition)?.let {
                    onItemClickListener?.onItemClick(adapterPosition, it)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast throws for any other holder type; onCreateViewHolder only creates
        // ProductViewHolder.
        holder as ProductViewHolder
        // An out-of-range position skips the whole block and leaves the recycled row showing its
        // previous product.
        products.getOrNull(position)?.let { product ->
            holder.binding.rankingText.visibility = if (showRanking) View.VISIBLE else View.GONE
            if (showRanking) {
                // The rank is 1-based, so the row at position 0 shows "1".
                val ranking = holder.adapterPosition + 1
                holder.binding.rankingText.text = ranking.toString()
            }

            holder.binding.title.text = product.name

            // 無料マーク
            if (product.isDailyFree || product.enableZeroPass) {
                holder.binding.leftTopBadge.visibility = View.VISIBLE
                // Zero pass wins when both flags are set: isDailyFree true and enableZeroPass true
                // shows the zero-pass mark.
                holder.binding.leftTopBadge.setImageResource(
                    if (product.enableZeroPass)
                        R.drawable.zero_pass_mark_bottom_component
                    else
                        R.drawable.free_mark_bottom_component
                )
            } else {
                // Hiding the badge explicitly matters because a recycled row may still show the
                // previous product's badge.
                holder.binding.leftTopBadge.visibility = View.GONE
            }

            // オリジナル
            holder.binding.originalBadge.visibility =
                if (product.isOriginal) View.VISIBLE else View.GONE

            // A thumbnail is only chosen when the product has an image and a non-null thumbnails
            // value.
            val selectedThumbnail = if (!product.isNoImage && product.thumbnails != null) {
                ProductThumbnailUtil.selectThumbnail(holder.itemView.context, product.thumbnails)
            } else {
                null
            }

            if (selectedThumbnail != null && !TextUtils.isEmpty(selectedThumbnail.url)) {
                // Any failure during the image load is caught, wrapped with the product id and
                // URL, and logged through Timber instead of being rethrown, so binding continues.
                try {
                    holder.binding.thumbnail
                        .loadImageWithTransition(
                            selectedThumbnail.url,
                            ThumbnailUtils.parseColor(product.thumbnails.backgroundColor, 0),
                            R.drawable.home_store_default_thumbnail,
                            transition = ImageLoadTransition.NO_TRANSITION
                        )
                } catch (e: Throwable) {
                    SendNeloThrowable(
                        e,
                        errorMessage = "SimpleProductRecyclerAdapter product.id: ${product.id}, thumbnail.url: ${selectedThumbnail.url}"
                    ).let {
                        Timber.e(it)
                    }
                }
            } else {
                // Clearing stops a recycled row from keeping the previous product's image when
                // there is no usable URL.
                holder.binding.thumbnail.clearImage()
            }

            if (!showAdditionalInfo) {
                holder.binding.additionalInfo.visibility = View.GONE
                // This returns only from the let block, skipping the extra line entirely.
                return@let
            }

            // The campaign text takes precedence over genre_name, and blank strings count as
            // absent. For example, campaign " " with genre_name "Action" shows "Action" in the
            // manga_text_04 color.
            val (additionalText, additionalTextColor) = when {
                !product.campaign.isNullOrBlank() -> {
                    product.campaign to
                        ContextCompat.getColor(holder.itemView.context, R.color.manga_text_14)
                }

                !product.genre_name.isNullOrBlank() -> {
                    product.genre_name to
                        ContextCompat.getColor(holder.itemView.context, R.color.manga_text_04)
                }

                else -> {
                    // When neither text is present, both values are null and the line is hidden
                    // below.
                    null to null
                }
            }

            holder.binding.additionalInfo.visibility =
                if (additionalText != null) View.VISIBLE else View.GONE
            holder.binding.additionalInfo.text = additionalText

            // With no color, the previous text color stays, but the view is already hidden in that
            // case.
            if (additionalTextColor != null) {
                holder.binding.additionalInfo.setTextColor(additionalTextColor)
            }
        }
    }

    /**
     * The count always matches the list size, including positions whose binding is skipped.
     */
    override fun getItemCount(): Int = products.size
}
