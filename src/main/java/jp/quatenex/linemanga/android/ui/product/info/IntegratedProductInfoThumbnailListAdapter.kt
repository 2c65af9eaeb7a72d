/*
 * Shows book thumbnails in a RecyclerView, one row per entry of the public bookThumbnails list.
 * Each row gets an inflated thumbnail binding. Binding picks the large image on tablets and the
 * middle one otherwise, and sets the view's aspect ratio from that image's width and height. It
 * then loads the image with a background color and a placeholder. Callers fill the list and notify
 * the adapter themselves.
 */
package jp.quatenex.linemanga.android.ui.product.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookThumbnails
import jp.quatenex.linemanga.android.databinding.IntegratedProductInfoItemThumbnailBinding
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.Utils

@StabilityInferred(parameters = 0)
class IntegratedProductInfoThumbnailListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by index in onBindViewHolder; this adapter never adds to or removes from it.
     */
    val bookThumbnails = ArrayList<BookThumbnails>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = IntegratedProductInfoItemThumbnailBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ThumbnailItemViewHolder(binding)
    }

    override fun getItemCount(): Int = bookThumbnails.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holds because onCreateViewHolder only ever builds ThumbnailItemViewHolder.
        holder as ThumbnailItemViewHolder
        val bookThumbnail = bookThumbnails[position]
        if (bookThumbnail.isNoImage) {
            holder.binding.thumbnail.aspectRatio = 0.0f
            // Clearing drops any image a recycled holder still shows from an earlier row.
            ImageLoader.clear(holder.binding.thumbnail)
        } else {
            val thumbnails = bookThumbnail.thumbnails
            val thumbnail = if (Utils.isTablet()) {
                thumbnails.large
            } else {
                thumbnails.middle
            }

            // A 300×200 image gives 1.5, so the landscape placeholder is used; a null thumbnail
            // gives 0.
            val aspectRatio = thumbnail?.let { it.width.toFloat() / it.height } ?: 0.0f
            val defDrawable = if (aspectRatio > 1) {
                R.drawable.purchase_detail_horizontal_default_thumbnail
            } else {
                R.drawable.home_store_default_thumbnail
            }
            // The old ratio is saved before it is overwritten, so the failure callback below can
            // put it back.
            val defRatio = holder.binding.thumbnail.aspectRatio
            holder.binding.thumbnail.aspectRatio = aspectRatio
            ImageLoader.load(
                holder.binding.thumbnail,
                thumbnail?.url,
                ThumbnailUtils.parseColorOrDefault(0, thumbnails.backgroundColor),
                defDrawable,
                null,
                ImageLoadTransition.NO_TRANSITION
            ) {
                // Restore the previous aspect ratio when loading fails
                if (it is ImageLoadState.Failure) {
                    holder.binding.thumbnail.aspectRatio = defRatio
                }
            }
        }
    }


    @StabilityInferred(parameters = 0)
    class ThumbnailItemViewHolder(val binding: IntegratedProductInfoItemThumbnailBinding) :
        RecyclerView.ViewHolder(binding.root)
}
