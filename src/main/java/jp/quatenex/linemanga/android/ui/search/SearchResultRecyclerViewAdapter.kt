/*
 * Shows search results in a RecyclerView, with one row per BookDTO wrapped in Item. Rows are
 * matched across list updates by book id. onBindViewHolder switches on the book's type and fills
 * one shared row layout for books, products and indies products. Each branch chooses which label,
 * text, rating and count views are shown. Covers go through loadImage, which also handles the
 * border around the cover. Row taps reach onItemClickListener through a handler that is set on
 * each bind and cleared again in onViewRecycled.
 */
package jp.quatenex.linemanga.android.ui.search

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.SearchItem
import jp.quatenex.linemanga.android.data.recyclerview.DiffItem
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.databinding.SearchProductItemBinding
import jp.quatenex.linemanga.android.data.extensions.roundedHalfDown
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.glide.ImageLoadState
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThemeUtils
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter
import jp.quatenex.linemanga.android.utils.PicassoUtils
import jp.quatenex.linemanga.android.utils.Utils

class SearchResultRecyclerViewAdapter :
    DiffRecyclerViewAdapter<SearchResultRecyclerViewAdapter.Item, SearchResultRecyclerViewAdapter.ItemViewHolder>() {
    /**
     * Only the indies branch reads this. When it is null, the indies count line also carries the
     * genre name. When it is set, only the count is shown.
     */
    var searchItem: SearchItem? = null
    /**
     * This is read when a row is tapped, not when it is bound, so a listener assigned after
     * binding still receives clicks. A null listener means taps do nothing.
     */
    var onItemClickListener: OnItemClickListener? = null

    /**
     * Two items count as the same row when their books share an id, whatever their other fields
     * hold.
     */
    class Item(val book: BookDTO) : DiffItem<Item> {
        override fun areItemsTheSame(newItem: Item): Boolean = book.id == newItem.book.id
    }

    class ItemViewHolder(val binding: SearchProductItemBinding) : BindingViewHolder(binding)

    /**
     * Receives the tapped item and the adapter position captured when that row was last bound.
     */
    interface OnItemClickListener {
        fun onItemClick(item: Item, position: Int)
    }

    /**
     * Loads the cover from thumbnailUrl, using the parsed backgroundColor as the placeholder color
     * and the default store thumbnail when loading fails. A null or empty URL hides only the image
     * view and leaves border at whatever visibility the row already had.
     */
    private fun loadImage(thumbnailUrl: String?, imageView: ImageView, border: View, backgroundColor: String?) {
        if (thumbnailUrl.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            return
        }
        // Both views are made visible again because a recycled row may have had them hidden by an
        // earlier bind.
        imageView.visibility = View.VISIBLE
        border.visibility = View.VISIBLE
        val thumbnailUtils = ThumbnailUtils.parseColor(backgroundColor, 0)
        ImageLoader.load(
            imageView,
            thumbnailUrl,
            placeholderColor = thumbnailUtils,
            errorRes = R.drawable.home_store_default_thumbnail,
            transition = ImageLoadTransition.FADE
        ) {
            // In dark mode a failed load hides the border with INVISIBLE rather than GONE, so the
            // row keeps its layout size while the error image shows without a frame.
            if (it is ImageLoadState.Failure && ThemeUtils.isDarkMode(border.context)) {
                border.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Rows are recycled, so each branch sets the visibility of the views it uses. A view hidden
     * for one item stays hidden on the next bind unless it is reset here.
     */
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        var typeLabel: String?
        with(holder.binding) {
            val context = root.context
            when (item.book.type) {
                ItemType.BOOK -> {
                    val book = item.book.book
                    // Book titles are cut in the middle when too long, while the other types cut
                    // at the end.
                    title.ellipsize = TextUtils.TruncateAt.MIDDLE
                    title.text = book.name
                    this.label.visibility = View.VISIBLE
                    // The label is chosen in this order: periodic light novel, periodic comic,
                    // light novel, then comic. For example, is_periodic false and is_light_novel
                    // true gives the novel string, and both true gives the serial novel string.
                    typeLabel = when {
                        book.is_periodic -> {
                            if (book.is_light_novel) {
                                context.getString(R.string.serial_novel)
                            } else {
                                context.getString(R.string.serial_comic_search_label)
                            }
                        }
                        book.is_light_novel -> context.getString(R.string.novel)
                        else -> context.getString(R.string.comic)
                    }
                    // An empty resource string hides the label instead of leaving a blank one
                    // visible.
                    if (TextUtils.isEmpty(typeLabel)) {
                        this.label.visibility = View.GONE
                    } else {
                        this.label.text = typeLabel
                    }
                    author.text = book.getAllAuthorNames()
                    if (TextUtils.isEmpty(book.magazineName)) {
                        magazin.visibility = View.GONE
                    } else {
                        magazin.text = book.magazineName
                        magazin.visibility = View.VISIBLE
                    }
                    // Books do not show the iine count.
                    iine.visibility = View.GONE
                    // A no-image book gets the shared placeholder without a network load, and in
                    // dark mode its border is hidden.
                    if (book.isNoImage) {
                        ImageLoader.setNoImage(bookImg)
                        if (ThemeUtils.isDarkMode(context)) {
                            border.visibility = View.INVISIBLE
                        }
                    } else {
                        // The middle-size entry from thumbnails is preferred. When it is empty,
                        // the single thumbnail field is used, and if that is also empty, loadImage
                        // hides the cover.
                        var thumbnail = ThumbnailsUtil.getThumbnail(book.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
                        if (TextUtils.isEmpty(thumbnail)) {
                            thumbnail = book.thumbnail
                        }
                        val backgroundColor = book.thumbnails?.backgroundColor
                        loadImage(thumbnail, bookImg, border, backgroundColor)
                    }
                    rating.visibility = View.VISIBLE
                    // The rating bar shows the valuation rounded by roundedHalfDown. The count
                    // beside it is formatted and placed inside the parentheses string resource.
                    rating.rating = book.valuation.roundedHalfDown()
                    valuationCount.visibility = View.VISIBLE
                    valuationCount.text =
                        context.getString(R.string.parentheses, Utils.formatNumber(book.valuationCount))
                }
                ItemType.PRODUCT -> {
                    val product = item.book.product
                    title.ellipsize = TextUtils.TruncateAt.END
                    title.text = product.name
                    // Products use the same label order as books.
                    typeLabel = when {
                        product.is_periodic -> {
                            if (product.is_light_novel) {
                                context.getString(R.string.serial_novel)
                            } else {
                                context.getString(R.string.serial_comic_search_label)
                            }
                        }
                        product.is_light_novel -> {
                            context.getString(R.string.novel)
                        }
                        else -> context.getString(R.string.comic)
                    }
                    if (TextUtils.isEmpty(typeLabel)) {
                        this.label.visibility = View.GONE
                    } else {
                        this.label.text = typeLabel
                        this.label.visibility = View.VISIBLE
                    }
                    author.text = product.getAllAuthorName()
                    if (TextUtils.isEmpty(product.magazine_name)) {
                        magazin.visibility = View.GONE
                    } else {
                        magazin.text = product.magazine_name
                        magazin.visibility = View.VISIBLE
                    }
                    // Periodic products show the iine count in place of the star rating and
                    // valuation count. Other products show the rating and count and hide iine.
                    if (product.is_periodic) {
                        iine.text = Utils.formatNumber(product.iineCount)
                        iine.visibility = View.VISIBLE
                        rating.visibility = View.GONE
                        valuationCount.visibility = View.GONE
                    } else {
                        iine.visibility = View.GONE
                        rating.visibility = View.VISIBLE
                        rating.rating = product.roundedValuation
                        valuationCount.visibility = View.VISIBLE
                        valuationCount.text = context.getString(R.string.parentheses, Utils.formatNumber(product.valuationCount))
                    }
                    if (product.isNoImage) {
                        ImageLoader.setNoImage(bookImg)
                        if (ThemeUtils.isDarkMode(context)) {
                            border.visibility = View.INVISIBLE
                        }
                    } else {
                        // Thumbnail choice follows the book branch: the middle size first, then
                        // the single thumbnail field.
                        var thumbnail = ThumbnailsUtil.getThumbnail(product.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE)
                        if (TextUtils.isEmpty(thumbnail)) {
                            thumbnail = product.thumbnail
                        }
                        val backgroundColor = product.thumbnails?.backgroundColor
                        loadImage(thumbnail!!, bookImg, border, backgroundColor)
                    }
                }
                // Indies products always show the indies label and the author, and never a
                // magazine, rating or valuation count.
                ItemType.INDIES_PRODUCT -> {
                    val indiesProduct = item.book.indiesProduct
                    title.ellipsize = TextUtils.TruncateAt.END
                    title.text = indiesProduct.getName()
                    this.label.setText(R.string.indies)
                    this.label.visibility = View.VISIBLE
                    magazin.visibility = View.GONE
                    author.visibility = View.VISIBLE
                    author.text = indiesProduct.getAuthorName()
                    // Without a searchItem, the line reads the formatted count, then the
                    // space_for_spannable string, then the genre name. With a searchItem, only the
                    // formatted count is shown.
                    val iineCountText = if (searchItem == null) {
                        "${Utils.formatNumber(indiesProduct.iineCount)}${root.context.resources.getString(R.string.space_for_spannable)}${indiesProduct.getGenreName()}"
                    } else {
                        Utils.formatNumber(indiesProduct.iineCount)
                    }
                    iine.text = iineCountText
                    iine.visibility = View.VISIBLE
                    rating.visibility = View.GONE
                    valuationCount.visibility = View.GONE
                    val thumbnail = indiesProduct.getThumbnail()
                    // No background color is passed for indies covers.
                    loadImage(thumbnail, bookImg, border, null)
                }
                else -> {
                    title.ellipsize = TextUtils.TruncateAt.END
                    title.text = ""
                    this.label.text = ""
                    author.text = ""
                    magazin.text = ""
                    bookImg.visibility = View.GONE
                    iine.visibility = View.GONE
                }
            }
        }

        // The handler captures this item and its position at bind time, and onViewRecycled removes
        // it again.
        ViewUtils.setOnClick(holder.binding.root) { onItemClickListener?.onItemClick(item, position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Inflating against parent gives the row the right layout params, and attachToRoot is
        // false because RecyclerView adds the view itself.
        val binding = SearchProductItemBinding.inflate(inflater, parent, false)
        return ItemViewHolder(binding)
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        // The click handler is removed before the holder returns to the pool, so a pooled row
        // holds no reference to its last item.
        ViewUtils.clearOnClick(holder.binding.root)
        super.onViewRecycled(holder)
    }
}
