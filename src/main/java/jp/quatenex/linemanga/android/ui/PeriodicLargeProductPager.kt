/*
 * Horizontal pager with one large card per book, for products and indies products. itemWidth3,
 * contentHeight and the divider flags must be set before updateItems. That call sizes the pager,
 * sets the background, divider colors and visibility, turns swiping on once the list fills a
 * screen, and installs the adapter. Each card is itemWidth3 wide, both as its page-width fraction
 * and as its layout width. A card shows thumbnail, title, like and comment counts, description,
 * and a free or zero-pass mark.
 */
package jp.quatenex.linemanga.android.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.IndiesProduct
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.Utils

open class PeriodicLargeProductPager(context: Context) : BaseItemPager<BookDTO>(context) {
    var showBottomDivider: Boolean = false
    var showTopDivider: Boolean = false

    /**
     * Card width in pixels; it is also divided by contentWidth to give each page's width fraction.
     */
    var itemWidth3 = 0f

    /**
     * Height of the card area; getViewHeight adds the large_periodic_item_content_height dimension
     * to it.
     */
    var contentHeight = 0f

    fun updateItems(items: ArrayList<BookDTO>) {
        pager.layoutParams.height = viewHeight

        setBackgroundColor(resources.getColor(R.color.card_periodic_item_bg))

        // headerView comes from the base pager and can be null here, so the transparent background
        // is set only when it exists.
        if (headerView != null) {
            headerView!!.setBackgroundColor(Color.TRANSPARENT)
        }

        bottomDivider.visibility = if (showBottomDivider) View.VISIBLE else View.GONE
        topDivider.visibility = if (showTopDivider) View.VISIBLE else View.GONE
        setBottomDividerColor(R.color.large_card_periodic_item_divider)
        setTopDividerColor(R.color.large_card_periodic_item_divider)
        // Swiping needs at least 2 cards on phones and 3 on tablets, so 2 cards on a tablet leave
        // it off.
        val pageCount = if (Utils.isTabletDevice(context)) 3 else 2
        this.swipeEnabled = items.size >= pageCount

        val adapter = PeriodicLargeProductAdapter(context, items)
        pager.setAdapter(adapter)
    }

    override fun getViewHeight(): Int =
        contentHeight.toInt() + resources.getDimension(R.dimen.large_periodic_item_content_height)
            .toInt()

    inner class PeriodicLargeProductAdapter(
        context: Context,
        items: ArrayList<BookDTO>
    ) : BaseItemPagerAdapter<BookDTO>(context, items) {

        /** The pager this adapter belongs to. */
        val outerPager: PeriodicLargeProductPager get() = this@PeriodicLargeProductPager

        override fun getPageWidth(position: Int): Float {
            // Every card has the same fraction: itemWidth3 300 and contentWidth 1000 give 0.3, so
            // about three cards fit on screen.
            return this@PeriodicLargeProductPager.itemWidth3 / this@PeriodicLargeProductPager.contentWidth
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val convertView =
                inflater.inflate(R.layout.periodic_large_product_gridview_item, container, false)

            val item = items[position]
            var thumbnail: String? = null
            var backgroundColor: String? = null
            var title: String? = null
            var like: String? = null
            var comment: String? = null
            var description: String? = null
            // Only products set these two flags, so indies cards never show the free mark.
            var dailyFreeFlag = false
            var zeroPass = false

            // An item of any other type keeps the null defaults: its card shows empty texts, no
            // image and no free mark.
            if (ItemType.INDIES_PRODUCT == item.type) {
                val indies: IndiesProduct = item.indiesProduct

                thumbnail = indies.thumbnail
                backgroundColor = indies.backgroundColor
                title = indies.name
                like = Utils.formatNumber(indies.iineCount)
                comment = indies.commentCount.toString()
                description = indies.explanation
            } else if (ItemType.PRODUCT == item.type) {
                val product: Product = item.product

                // Products use the landscape periodic thumbnail with its own background color, not
                // the regular thumbnail.
                thumbnail = product.thumbnailPeriodicLandscape1
                backgroundColor = product.thumbnailPeriodicLandscape1BackgroundColor
                title = product.name
                like = Utils.formatNumber(product.iineCount)
                comment = product.commentCount.toString()
                description = product.explanation
                dailyFreeFlag = product.isDailyFree
                zeroPass = product.enableZeroPass
            }

            val productImage = convertView.findViewById<View>(R.id.image) as ImageView

            val sizeLayout = convertView.findViewById<View>(R.id.size_layout)
            sizeLayout.layoutParams.width = this@PeriodicLargeProductPager.itemWidth3.toInt()

            if (!TextUtils.isEmpty(thumbnail)) {
                val bgColorId = ThumbnailUtils.parseColorOrDefault(0, backgroundColor)
                ImageLoader.loadImageWithTransitionDefaults(
                    productImage,
                    thumbnail!!,
                    bgColorId
                )
            }
            (convertView.findViewById<View>(R.id.title) as TextView).text = title
            (convertView.findViewById<View>(R.id.like) as TextView).text = like
            (convertView.findViewById<View>(R.id.like) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.icon_heart_large_on, 0, 0, 0
            )
            (convertView.findViewById<View>(R.id.comment) as TextView).text = comment
            (convertView.findViewById<View>(R.id.description) as TextView).text = description

            val freeMark = convertView.findViewById<View>(R.id.free_mark) as ImageView
            if (dailyFreeFlag || zeroPass) {
                freeMark.visibility = View.VISIBLE
                // When both flags are set, the zero-pass mark is shown rather than the daily-free
                // one.
                freeMark.setImageResource(if (zeroPass) R.drawable.zero_pass_mark_recommend else R.drawable.free_mark_recommend)
            } else {
                freeMark.visibility = View.GONE
            }

            ViewUtils.setOnClickAction(
                convertView,
                BookClickCallback(this@PeriodicLargeProductAdapter, position, item, 1)
            )
            container.addView(convertView)

            return convertView
        }
    }
}
