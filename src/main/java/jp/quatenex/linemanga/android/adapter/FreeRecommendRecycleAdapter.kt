/*
 * Feeds a RecyclerView with recommended products: one content row per product, plus a single
 * trailing footer row of extra space. updateProducts rebuilds the RecommendItem list from scratch
 * and notifies a full refresh. getItemViewType reads each item's view type (0 for content, 1 for
 * the footer), and onCreateViewHolder maps that type to a holder class. Binding picks colors and
 * the thumbnail from the product and the day/night setting, sizes the buttons from metrics
 * computed once in init, and routes button taps to the optional ClickListener. Thumbnails load
 * through Picasso: ThumbnailCallback resizes the image on success, and onViewRecycled cancels
 * loads for rows being recycled.
 */
package jp.quatenex.linemanga.android.adapter

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import jp.quatenex.android.commons.util.CollectionUtils
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.DayNightMode
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.utils.PrefUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.utils.CustomSpannableManager
import jp.quatenex.linemanga.android.utils.PicassoUtils
import jp.quatenex.linemanga.android.utils.Utils

class FreeRecommendRecycleAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Null until updateProducts first runs; getItemCount reports 0 until then.
     */
    var items: ArrayList<RecommendItem>? = null
    val inflater: LayoutInflater
    var clickListener: ClickListener? = null
    /**
     * Button width, button height and text size are fixed in init from the screen width and reused
     * for every bind.
     */
    var itemWidth = 0f
    var itemHeight = 0f
    var textSize = 0f

    /**
     * Picasso callback that clears the placeholder background. On success it also stretches the
     * image to the full screen width, keeping its aspect ratio, and then reveals the optional
     * overlay.
     */
    class ThumbnailCallback(var context: Context, var imageView: ImageView, var overlay: View?) : Callback {
        override fun onSuccess() {
            imageView.setBackgroundColor(Color.TRANSPARENT)
            val drawable = imageView.drawable
            // A zero intrinsic width would divide by zero, so such drawables keep their layout.
            // Example: a 300x200 image on a 1080 px wide screen gets 1080x720.
            if (drawable != null && drawable.intrinsicWidth > 0) {
                val width = Utils.getScreenWidth(context)
                val height =
                    width * drawable.intrinsicHeight / drawable.intrinsicWidth.toFloat()
                imageView.layoutParams.width = Utils.getScreenWidth(context)
                imageView.layoutParams.height = height.toInt()
                imageView.postInvalidate()
                overlay?.visibility = View.VISIBLE
            }
        }

        /**
         * On error only the background is cleared, and the overlay stays hidden.
         */
        override fun onError(e: Exception) {
            imageView.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    interface ClickListener {
        fun onReadFirstClick(product: Product)
        fun onDetailClick(product: Product)
    }

    init {
        inflater = LayoutInflater.from(context)
        if (Utils.isTablet(context)) {
            val screenWidth = Utils.getScreenWidth(context).toFloat()
            // On tablets, width is a third of the screen after removing both margins on each side.
            // Height and text scale with screen width against a 768 base.
            itemWidth = (screenWidth - 2 * context.resources.getDimension(R.dimen.banner_view_pager_margin) - 2 * context.resources.getDimension(R.dimen.common_side_margin)) / 3
            itemHeight = 62 * screenWidth / 768.toFloat()
            textSize = 15 * screenWidth / (768 * context.resources.displayMetrics.density)
        } else {
            // Phone example at 1080 px wide with density 3: width is (1080-36)*0.42 ≈ 438 px,
            // height is 40*1080/375 = 115.2 px, and text size is 13*1080/(375*3) ≈ 12.5. The
            // division by density is there because the Button textSize setter takes scaled pixels,
            // not raw pixels.
            val screenWidth = Utils.getScreenWidth(context).toFloat()
            itemWidth = (screenWidth - 36) * 0.42f
            itemHeight = 40 * screenWidth / 375.toFloat()
            textSize = 13 * screenWidth / (375 * context.resources.displayMetrics.density)
        }
    }

    /**
     * Replaces the whole list: one content item per product, then a single footer. A null or empty
     * list leaves items empty, so nothing shows, not even the footer.
     */
    fun updateProducts(productList: List<Product>?) {
        // Remove recommend item is last item
        items = ArrayList()
        if (CollectionUtils.isNotEmpty(productList)) {
            val index = items!!.size - 1
            if (index >= 0 && items!![index].viewType == 1) {
                items!!.removeAt(index)
            }
            for (product in productList!!) {
                items!!.add(RecommendItem(0, product))
            }
            items!!.add(RecommendItem(1, null)) // Footer extra space
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentViewHolder) {
            val viewHolder = holder
            // Footer items carry no product, so binding returns early for them.
            var product = items!![position].product ?: return
            var labelTextColor = 0
            var imageUrl: String? = null
            var backgroundColor = 0
            // The thumbnail is only resolved when the theme color could be read
            try {
                val dayNightMode = PrefUtils.getInstance(holder.itemView.context).dayNightMode
                val isDarkMode = dayNightMode == DayNightMode.DARK_MODE.mode || dayNightMode == DayNightMode.SYSTEM_MODE.mode && Utils.isDarkMode()
                labelTextColor = product.getThemeColorMain(isDarkMode)
                try {
                    if (TextUtils.isEmpty(product.thumbnailPeriodicSquare1)) {
                        imageUrl = product.thumbnail
                        // Color.parseColor throws on a missing or malformed color. The inner catch
                        // then keeps the image URL already chosen and leaves the background at 0,
                        // which is transparent.
                        backgroundColor = Color.parseColor(product.backgroundColor)
                    } else {
                        imageUrl = product.thumbnailPeriodicSquare1
                        backgroundColor = Color.parseColor(product.thumbnailPeriodicSquare1BackgroundColor)
                    }
                } catch (e: Exception) {
                    //do nothing
                }
            } catch (e: Exception) {
                //do nothing
            }
            val thumbnail = viewHolder.thumbnail
            if (thumbnail != null) {
                thumbnail.setBackgroundColor(backgroundColor)
                // The tablet cover stays hidden until ThumbnailCallback succeeds, so a reused row
                // never shows it over an image that is still pending.
                viewHolder.coverView?.visibility = View.GONE
                if (!TextUtils.isEmpty(imageUrl)) {
                    PicassoUtils.loadImage(imageUrl).into(
                        thumbnail, ThumbnailCallback(
                            context,
                            thumbnail,
                            if (Utils.isTablet(context)) viewHolder.coverView else null
                        )
                    )
                } else {
                    // With no URL, any load still aimed at this reused view is cancelled before
                    // the view is cleared, so an older product's image cannot arrive late.
                    LineManga.instance.picasso().cancelRequest(thumbnail)
                    thumbnail.setImageDrawable(null)
                }
            }
            val title = viewHolder.title
            if (title != null) {
                // Titles appear only on tablets, tinted with the product's theme color.
                if (Utils.isTablet(context)) {
                    title.visibility = View.VISIBLE
                    title.text = product.name
                    title.setTextColor(labelTextColor)
                } else {
                    title.visibility = View.GONE
                }
            }
            val detailContent = viewHolder.detailContent
            if (detailContent != null) {
                // Builds the detail line from the like count, the genre name and all author names,
                // separated by the space string resource.
                val builder = CustomSpannableManager()
                builder.append(Utils.formatCount(product.iineCount))
                builder.append(context.getString(R.string.space_for_spannable))
                builder.append(product.genre_name)
                builder.append(context.getString(R.string.space_for_spannable))
                builder.append(product.getAllAuthorName())
                detailContent.text = builder.text
            }
            val description = viewHolder.description
            description?.text = product.explanation
            val readFirstButton = viewHolder.readFirstButton
            if (readFirstButton != null) {
                readFirstButton.layoutParams.width = itemWidth.toInt()
                readFirstButton.layoutParams.height = itemHeight.toInt()
                readFirstButton.textSize = textSize
                // A label color of 0 is the default left when the color lookup threw. In that case
                // the buttons keep their layout background.
                if (labelTextColor != 0) {
                    readFirstButton.setBackgroundColor(labelTextColor)
                }
                // Listeners are attached only if a ClickListener is set at bind time. The lambda
                // re-reads it, so a later null does nothing, and it captures this row's product.
                if (clickListener != null) {
                    ViewUtils.setClickListener(readFirstButton, View.OnClickListener { clickListener?.onReadFirstClick(product) })
                }
            }
            val detailButton = viewHolder.detailButton
            if (detailButton != null) {
                detailButton.layoutParams.width = itemWidth.toInt()
                detailButton.layoutParams.height = itemHeight.toInt()
                detailButton.textSize = textSize
                if (labelTextColor != 0) {
                    detailButton.setBackgroundColor(labelTextColor)
                }
                if (clickListener != null) {
                    ViewUtils.setClickListener(detailButton, View.OnClickListener { clickListener?.onDetailClick(product) })
                }
            }
            // Tablets get the background color behind the content; phones keep it transparent.
            viewHolder.contentLayout?.setBackgroundColor(if (Utils.isTablet(context)) context.resources.getColor(R.color.background) else Color.TRANSPARENT)
        }
    }

    /**
     * Any view type other than 0 gets the footer holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ContentViewHolder(inflater.inflate(R.layout.free_recommend_list_item, parent, false))
            else -> FooterViewHolder(inflater.inflate(R.layout.footer_extra_space, parent, false))
        }
    }

    /**
     * Cancels the pending Picasso load so it cannot land in the view after the view is rebound to
     * another product.
     */
    override fun onViewRecycled(@NonNull holder: RecyclerView.ViewHolder) {
        if (holder is ContentViewHolder) {
            holder.thumbnail?.let { LineManga.instance.picasso().cancelRequest(it) }
        }
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // Without items the base view type is returned; getItemCount is 0 in that case anyway.
        return if (items == null) {
            super.getItemViewType(position)
        } else items!![position].viewType
    }

    /**
     * viewType 0 pairs with a product; viewType 1 pairs with null for the footer.
     */
    inner class RecommendItem(val viewType: Int, val product: Product?)
    inner class ContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val thumbnail: ImageView? = itemView.findViewById<View>(R.id.thumbnail) as ImageView?
        val detailButton: Button? = itemView.findViewById<View>(R.id.btn_detail) as Button?
        val readFirstButton: Button? = itemView.findViewById<View>(R.id.btn_read_first) as Button?
        val title: TextView? = itemView.findViewById<View>(R.id.title) as TextView?
        val detailContent: TextView? = itemView.findViewById<View>(R.id.detail_content) as TextView?
        val description: TextView? = itemView.findViewById<View>(R.id.description_content) as TextView?
        val coverView: View? = itemView.findViewById(R.id.cover_for_tablet)
        val contentLayout: View? = itemView.findViewById(R.id.content_layout)

    }

    inner class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
