/*
 * Horizontal pager of books that stacks itemsPerPage rows on each page, for products and indies
 * products. itemsPerPage, the item sizes, flags and smallLayout must be set before updateItems.
 * That call clips itemsPerPage to the list size, decides whether swiping is allowed, sizes the
 * pager from getViewHeight and installs a MultiLineAdapter. The adapter splits the list into pages
 * and inflates one row per book. It fills descriptions, like count, episode title and rank
 * according to the bits of itemViewFlags. Each row reports taps with its index in the whole list.
 */
package jp.quatenex.linemanga.android.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.utils.CollectionUtils
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.utils.Utils

open class MultiLinePager(context: Context) : BaseItemPager<BookDTO>(context) {
    /**
     * Rows per page. updateItems does nothing while this is below 1, and lowers it to the list
     * size when the list is shorter.
     */
    var itemsPerPage: Int = 0

    /**
     * Bit set checked for every row: 1 shows the descriptions, 2 the like count and episode title
     * area, 4 a rank number.
     */
    private var itemViewFlags = 0

    /**
     * Width in pixels given to each row's size_layout.
     */
    var itemWidth2 = 0f

    /**
     * Height of one row. getViewHeight multiplies it by itemsPerPage, and in smallLayout a value
     * under 140 tightens the text padding.
     */
    var itemHeight = 0f

    /**
     * Compact mode: product captions may wrap to two lines, indies genre and author go on separate
     * lines, and the episode title moves into the first description line.
     */
    var smallLayout: Boolean = false

    fun setItemViewFlag(flags: Int) {
        this.itemViewFlags = flags
    }

    fun updateItems(items: ArrayList<BookDTO>?) {
        if (CollectionUtils.isEmpty(items)) return
        if (itemsPerPage < 1) return
        // Clipping keeps the pager from reserving empty rows: 3 books with itemsPerPage 5 gives a
        // height of 3 rows.
        if (items!!.size < itemsPerPage) {
            this.itemsPerPage = items.size
        }
        // スマホは１ページ、タブレットは２ページずつ表示する
        val pageCount = if (Utils.isTabletDevice(context)) 2 else 1

        // With pageCount 1 this reduces to items.size > 0, always true here because empty lists
        // returned earlier. On tablets it needs more than one page of items: itemsPerPage 3 with 4
        // items gives 4 > 3, so swiping is on.
        this.swipeEnabled = items.size > (pageCount - 1) * itemsPerPage
        // viewHeight comes from getViewHeight, so itemsPerPage must already hold its final value
        // here.
        pager.layoutParams.height = viewHeight
        pager.adapter = MultiLineAdapter(context, items, itemsPerPage)
    }

    override fun getViewHeight(): Int {
        val betweenMargin =
            resources.getDimension(R.dimen.multi_line_listview_item_line_margin).toInt()
        // Rows plus the margins between them: itemHeight 100, 3 rows and a margin of 8 give 300 +
        // 16 = 316.
        return (this.itemHeight * itemsPerPage + betweenMargin * (itemsPerPage - 1)).toInt()
    }

    inner class MultiLineAdapter(
        context: Context,
        items: ArrayList<BookDTO>,
        private val itemsPerPage: Int
    ) : BaseItemPagerAdapter<BookDTO>(context, items) {

        /** The pager this adapter belongs to. */
        val outerPager: MultiLinePager get() = this@MultiLinePager

        override fun getCount(): Int {
            if (CollectionUtils.isEmpty(items)) return super.getCount()
            // Ceiling division: 7 items at 3 per page gives 2 + 1 = 3 pages, the last holding one
            // item.
            val count = (if (items.size % itemsPerPage == 0) 0 else 1)
            return items.size / itemsPerPage + count
        }

        override fun getPageWidth(position: Int): Float {
            if (Utils.isTabletDevice(context)) {
                val p = 2.0f
                // On tablets each page takes half of the width left after one item width and the
                // banner margin, as a fraction of contentWidth.
                return (contentWidth - itemWidth - bannerPagerMargin) / p / contentWidth
            } else {
                return super.getPageWidth(position)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layout = inflater.inflate(
                R.layout.multi_line_gridview_item_base,
                container,
                false
            ) as LinearLayout

            for (i in 0 until itemsPerPage) {
                // Index into the whole list. On the last page it can run past the end; such slots
                // get neither a book nor a view, so that page simply has fewer rows.
                val realPosition = i + position * itemsPerPage
                val bookDTO = if (realPosition > items.size - 1) null else items[realPosition]
                val item: View? = if (realPosition > items.size - 1) null else inflater.inflate(
                    R.layout.multi_line_gridview_single_item,
                    layout,
                    false
                )

                // return@run leaves only this block. A row whose type is neither PRODUCT nor
                // INDIES_PRODUCT is still added below, unfilled and without a click action.
                run {
                    if (item == null || bookDTO == null) return@run
                    var productImage: String? = null
                    var title: String? = null
                    var afterDescription: String? = null
                    var secondDescription: String? = null
                    var chapterTitle: String? = null
                    var backgroundColor: String? = null
                    var goodCnt = 0
                    // 説明文を２行まで表示するか
                    var twoLineDescription = false
                    if (bookDTO.type === ItemType.PRODUCT) {
                        val product = bookDTO.product
                        productImage = product.thumbnail
                        backgroundColor = product.backgroundColor
                        title = product.name
                        afterDescription = product.caption
                        twoLineDescription = smallLayout
                        // The episode number shown is last_volume + 1, followed by a space and the
                        // book name.
                        chapterTitle = context.getString(
                            R.string.episode_no,
                            (product.last_volume + 1).toString()
                        ) + " " + product.bookName
                        goodCnt = product.iineCount
                    } else if (bookDTO.type === ItemType.INDIES_PRODUCT) {
                        val indies = bookDTO.indiesProduct
                        productImage = indies.thumbnail
                        backgroundColor = indies.backgroundColor
                        title = indies.name
                        if (smallLayout) {
                            afterDescription = indies.genreName
                            secondDescription = indies.authorName
                        } else {
                            // In the normal layout genre and author share one line, joined by the
                            // space_for_spannable string.
                            afterDescription = indies.genreName +
                                    context.getString(R.string.space_for_spannable) + indies.authorName
                        }
                        goodCnt = indies.iineCount
                    } else {
                        return@run
                    }
                    (item.findViewById<View>(R.id.title) as TextView).text = title
                    val sizeLayout = item.findViewById<View>(R.id.size_layout)
                    sizeLayout.layoutParams.width = itemWidth2.toInt()
                    if (!TextUtils.isEmpty(productImage)) {
                        val imageView = item.findViewById<View>(R.id.image) as ImageView
                        val bgColorId = ThumbnailUtils.parseColorOrDefault(0, backgroundColor)
                        ImageLoader.loadImageWithTransitionDefaults(
                            imageView,
                            productImage!!,
                            bgColorId
                        )
                    }

                    val description1 = item.findViewById<View>(R.id.description_1) as TextView
                    val description2 = item.findViewById<View>(R.id.description_2) as TextView
                    // Both descriptions and the new badge start hidden; the flag checks below make
                    // visible only what they fill.
                    description1.visibility = View.GONE
                    description2.visibility = View.GONE

                    val newBadgeView = item.findViewById<View>(R.id.new_badge)
                    newBadgeView.visibility = View.GONE

                    // 説明文を表示
                    if (itemViewFlags and 1 != 0) {
                        if (!TextUtils.isEmpty(afterDescription)) {
                            description1.text = afterDescription
                            description1.visibility = View.VISIBLE
                            if (twoLineDescription) {
                                description1.isSingleLine = false
                                description1.maxLines = 2
                            }
                        }
                        if (!TextUtils.isEmpty(secondDescription)) {
                            description2.text = secondDescription
                            description2.visibility = View.VISIBLE
                        }
                    }

                    val chapterArea = item.findViewById<View>(R.id.chapter_area)

                    // いいね数と話タイトルを表示
                    if (itemViewFlags and 2 != 0) {
                        val goodView = chapterArea.findViewById<View>(R.id.like) as TextView
                        goodView.text = Utils.formatNumber(goodCnt)
                        if (!TextUtils.isEmpty(chapterTitle)) {
                            val chapterView = chapterArea.findViewById<View>(R.id.chapter_title)
                            // In small layout the episode title overwrites the first description
                            // line, replacing any caption set under flag 1.
                            if (smallLayout) {
                                description1.text = chapterTitle
                                description1.visibility = View.VISIBLE
                                chapterView.visibility = View.GONE
                            } else {
                                (chapterView as TextView).text = chapterTitle
                                chapterView.setVisibility(View.VISIBLE)
                            }
                        }
                        chapterArea.visibility = View.VISIBLE
                    } else {
                        chapterArea.visibility = View.GONE
                    }

                    val rankView = item.findViewById<View>(R.id.rank) as TextView
                    if (itemViewFlags and 4 != 0) {
                        // ランキングで表示
                        // 1から始まるので
                        val position = realPosition + 1
                        // 1.2.3位は色を変える
                        if (position <= 3) {
                            // Ranks count across pages, so only the books at list indexes 0 to 2
                            // get the ranking_before_4 color.
                            rankView.setBackgroundColor(resources.getColor(R.color.ranking_before_4))
                        } else {
                            rankView.setBackgroundColor(resources.getColor(R.color.ranking_after_4))
                        }

                        rankView.text = position.toString()
                        rankView.visibility = View.VISIBLE
                    } else {
                        rankView.visibility = View.GONE
                    }

                    // Extra top padding and 1.1 line spacing apply only to compact rows shorter
                    // than 140.
                    if (smallLayout && itemHeight < 140f) {
                        val topPadding =
                            context.resources.getDimension(R.dimen.multi_line_listview_item_text_margin_small).toInt()
                        // レイアウトに変更を加える
                        description1.setPadding(0, topPadding, 0, 0)
                        description1.setLineSpacing(0.0f, 1.1f)
                        description2.setPadding(0, topPadding, 0, 0)
                        description2.setLineSpacing(0.0f, 1.1f)
                        //chapter
                        chapterArea.setPadding(0, topPadding, 0, 0)
                    }

                    // The callback receives the index in the whole list, not the slot on this
                    // page. The last argument is 0 here, while PeriodicLargeProductPager passes 1.
                    ViewUtils.setOnClickAction(
                        item,
                        BookClickCallback(this@MultiLineAdapter, realPosition, bookDTO, 0)
                    )
                }

                if (item != null) {
                    // The first row on each page has its padding removed; later rows keep whatever
                    // padding the row layout gives them.
                    if (i == 0) {
                        item.setPadding(0, 0, 0, 0)
                    }
                    layout.addView(item)
                }
            }
            // The page is added to the container and also returned as the page's key object.
            container.addView(layout)
            return layout
        }
    }
}
