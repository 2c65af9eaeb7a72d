/*
 * Backs a grid of book entries from its own BookDTO list and draws each position in one of two
 * layouts. The list passed to the constructor goes to ArrayAdapter, but getCount, getItem, add,
 * addAll and remove all work on items instead, and add keeps only PRODUCT and INDIES_PRODUCT
 * entries. When listType is PERIODIC_TAG, getView binds a tag-grid binding; otherwise it inflates
 * common_periodic_grid_item, sizes it from itemWidth and draws rank badges. layoutInflater has to
 * be assigned before the first getView, and updateDisplayMode should run before the default layout
 * is drawn, because itemWidth starts at 0 and would give zero-sized thumbnails. No
 * notifyDataSetChanged follows add or remove, so the grid redraws only when the caller or
 * updateDisplayMode notifies.
 */
package jp.quatenex.linemanga.android.adapter

import android.content.Context
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.handlers.ImageLoadStateHandler
import app.adapter.handlers.TrackingInvoker
import dagger.hilt.android.internal.managers.ViewComponentManager
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BookDTO
import jp.quatenex.linemanga.android.data.ItemType
import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.databinding.ItemTagPeriodicGridviewBinding
import jp.quatenex.linemanga.android.fragment.BasePeriodicListFragment
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader
import jp.quatenex.linemanga.android.ui_core.util.ThumbnailUtils
import jp.quatenex.linemanga.android.ui_core.widget.AspectRatioLayout
import jp.quatenex.linemanga.android.utils.Utils
import java.util.Arrays
import java.util.Date

/**
 * The context parameter is nullable but force-unwrapped before it reaches ArrayAdapter, so passing
 * null throws NullPointerException at construction.
 */
class CommonPeriodicGridAdapter(context: Context?, resource: Int, objects: MutableList<Any?>) :
    ArrayAdapter<Any?>(context!!, resource, objects) {
    /**
     * Force-unwrapped in both getView branches, so it must be set before the adapter is attached
     * to a view.
     */
    var layoutInflater: LayoutInflater? = null
    var showRanking: Boolean = false
    /**
     * Added to position + 1 to get the rank shown, so a page whose first entry is the 21st overall
     * sets 20.
     */
    var rankOffset: Int = 0
    /**
     * Ranks up to and including this value get the ranking_before_4 background; with the default 0
     * and a non-negative rankOffset, no rank is highlighted.
     */
    var rankHighlightLimit: Int = 0
    /**
     * Cell width in pixels for the default layout, written straight into layoutParams; the
     * thumbnail height is derived as 63 percent of it.
     */
    var itemWidth = 0f
    /**
     * When true, getView treats positions 0 and 1 as the first row and alternates side padding
     * between even and odd positions, i.e. two items per row.
     */
    var isWideLayout = false
    /**
     * Shows the delete control on every item and wires its click to a TrackingInvoker.
     */
    var clickEnabled: Boolean = false
    /**
     * When true, the match percentage row is shown and both description lines are hidden.
     */
    var showMatchScore = false
    /**
     * Created on the first non-null add, even when that item's type is filtered out, so items can
     * be non-null while getCount returns 0.
     */
    var items: ArrayList<BookDTO>? = null
    /**
     * PERIODIC_TAG selects the tag-grid binding in getView; any other value, including null,
     * selects the default layout.
     */
    var listType: BasePeriodicListFragment.TYPE? = null

    /**
     * Drops null and any entry whose type is neither INDIES_PRODUCT nor PRODUCT; nothing is
     * forwarded to ArrayAdapter's own list.
     */
    fun add(item: BookDTO?) {
        if (item != null) {
            val itemType = item.type
            if (items == null) {
                items = ArrayList<BookDTO>()
            }
            if (ItemType.INDIES_PRODUCT == itemType || ItemType.PRODUCT == itemType) {
                items!!.add(item)
            }
        }
    }

    /**
     * The cast means anything other than a BookDTO or null throws ClassCastException.
     */
    override fun add(item: Any?) {
        add(item as BookDTO?)
    }

    /**
     * Wraps the varargs in a list and goes through addAll(collection), so the same type filter
     * applies to each element.
     */
    override fun addAll(vararg items: Any?) {
        addAll(Arrays.asList(*items))
    }

    /**
     * Returns null only when items was never created; an out-of-range position still throws, which
     * getCount keeps the list widget from requesting.
     */
    override fun getItem(position: Int): BookDTO? {
        if (items == null) {
            return null
        }
        return items!!.get(position)
    }

    /**
     * Chooses the wide layout from Utils.isTablet and a 5- or 3-column cell width from
     * isTabletDevice, then notifies so visible rows are rebuilt with the new sizes.
     */
    fun updateDisplayMode(context: ViewComponentManager.FragmentContextWrapper) {
        isWideLayout = Utils.isTablet()
        val columns = if (Utils.isTabletDevice(context)) 5 else 3
        itemWidth = Utils.getBannerItemWidth(context, columns).toFloat()
        super.notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    /**
     * Both branches reuse convertView through its tag and give every conditional view a definite
     * visibility on each call, because a recycled row still carries whatever the previous item
     * set.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (listType == BasePeriodicListFragment.TYPE.PERIODIC_TAG) {
            val binding: ItemTagPeriodicGridviewBinding?
            var view: View?
            if (convertView == null) {
                binding = ItemTagPeriodicGridviewBinding.inflate(
                    layoutInflater!!, parent, false
                )
                view = binding!!.getRoot()
                // Stored so a recycled view hands the binding back without another inflate.
                view.setTag(binding)
            } else {
                view = convertView
                binding = convertView.getTag() as ItemTagPeriodicGridviewBinding?
            }
            // Items in the first row have no divider above them.
            if (position == 0 || (isWideLayout && position == 1)) {
                binding!!.topDividerLine.setVisibility(View.INVISIBLE)
            } else {
                binding!!.topDividerLine.setVisibility(View.VISIBLE)
            }

            // Force-unwrapped; getItem is null only when items is null, and then getCount is 0, so
            // the list widget does not ask for a view.
            val product: Product = getItem(position)!!.product
            binding.title.setText(product.name)
            if (!TextUtils.isEmpty(product.caption)) {
                binding.description1.visibility = View.VISIBLE
                binding.description1.text = product.caption
            } else {
                binding.description1.visibility = View.GONE
            }

            // Becomes true when the up marker, the tag or the campaign badge is shown; the charge
            // badge does not count. It decides whether the second line is shown and how many lines
            // the caption may use.
            var check = false

            val date: Date? = product.bookPermitStart

            // Marks the item as new when its permit start falls on the current local day.
            if (date != null && DateUtils.isToday(date.getTime())) {
                binding.up.visibility = View.VISIBLE
                check = true
            } else {
                binding.up.visibility = View.GONE
            }

            val tagResId: Int = product.tagStringRes
            val isTagVisible: Boolean = product.isLineMangaOnly
            // A zero resource id means there is no tag text, so the tag stays hidden even when
            // isLineMangaOnly is true.
            if (isTagVisible && tagResId != 0) {
                binding.tag.visibility = View.VISIBLE
                binding.tag.setText(tagResId)
                check = true
            } else {
                binding.tag.visibility = View.GONE
            }

            val isCampaign: Boolean = product.isPeriodicCampaign
            val campaignText: String? = product.campaignBadgeText
            if (isCampaign && !TextUtils.isEmpty(campaignText)) {
                binding.tagCampaign.text = campaignText
                binding.tagCampaign.visibility = View.VISIBLE
                check = true
            } else {
                binding.tagCampaign.visibility = View.GONE
            }

            val isFreeOrZeroPass: Boolean = product.isDailyFree || product.enableZeroPass
            if (isFreeOrZeroPass) {
                binding.chargeTypeBadge.visibility = View.VISIBLE
                // When both flags are set, the zero-pass mark is shown rather than the free mark.
                val resId = if (product.enableZeroPass) R.drawable.zero_pass_mark_periodic_small
                else R.drawable.free_mark_periodic_small
                binding.chargeTypeBadge.setImageResource(resId)
            } else {
                binding.chargeTypeBadge.visibility = View.GONE
            }
            binding.description2Layout.setVisibility(if (check) View.VISIBLE else View.GONE)
            // Without any tag row the caption may use two lines in the wide layout.
            if (isWideLayout && !check) {
                binding.description1.isSingleLine = false
                binding.description1.maxLines = 2
            } else {
                binding.description1.isSingleLine = true
                binding.description1.maxLines = 1
            }
            if (showMatchScore) {
                // A null score gives null and hides the match row; -1 gives "--%", any other value
                // its number, e.g. 87 gives "87%", which is then formatted into match_percent.
                var matchScoreText: String? =
                    product.matchingScore?.let { if (it != -1) "${product.matchingScore}%" else "--%" }
                if (matchScoreText != null) {
                    binding.matchLayout.visibility = View.VISIBLE
                    binding.match.text =
                        context.getString(R.string.match_percent, matchScoreText)
                } else {
                    binding.matchLayout.visibility = View.GONE
                }
                // Applied after the check logic, so match mode hides both description lines even
                // if the second one was turned on above.
                binding.description2Layout.visibility = View.GONE
                binding.description1.visibility = View.GONE
            }

            // The MIDDLE-size thumbnail is preferred, with a fallback to `thumbnail`. When both
            // are empty the default thumbnail is shown.
            var thumbnailUrl = ThumbnailsUtil.getThumbnail(
                product.thumbnails, ThumbnailsUtil.ImageSizeType.MIDDLE
            )
            if (TextUtils.isEmpty(thumbnailUrl)) {
                thumbnailUrl = product.thumbnail
            }
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                // 0 is passed as the default color for parseColorToIntOrDefault alongside the
                // product's backgroundColor.
                val backgroundColor = ThumbnailUtils.parseColorToIntOrDefault(0, product.backgroundColor)
                ImageLoader.loadImageWithTransitionDefaults(
                    binding.thumbnail,
                    thumbnailUrl,
                    backgroundColor,
                    R.drawable.home_store_default_thumbnail
                )
            } else {
                ImageLoader.setNoImage(binding.thumbnail)
            }
            if (clickEnabled) {
                binding.deleteIcon.visibility = View.VISIBLE
                // Each bind installs a new click action holding the current binding, view and
                // position, so a recycled view acts for the item it now shows.
                ViewUtils.setOnClickAction(
                    binding.deleteIcon,
                    { v: View ->
                        TrackingInvoker(
                            this,
                            parent,
                            binding,
                            view,
                            position,
                            ITEM_TYPE_DEFAULT
                        )(v)
                    }
                )
            } else {
                binding.deleteIcon.visibility = View.GONE
            }

            // Same view as convertView when it was reused, since the binding came from its tag.
            return binding.getRoot()
        } else {
            var rowView: View? = null
            val holder: Holder?
            if (convertView != null) {
                holder = convertView.tag as Holder
                rowView = convertView
            } else {
                // A freshly inflated row gets a new Holder stored in its tag, which the reuse path
                // above reads back.
                rowView =
                    layoutInflater!!.inflate(R.layout.common_periodic_grid_item, parent, false)
                holder = Holder(rowView)
                rowView.tag = holder
            }
            val commonSideMargin =
                context.resources.getDimension(R.dimen.common_side_margin).toInt()
            // In the wide layout the side margin goes only on the outer edge of each pair: left
            // for even positions, right for odd, so the two cells of a row do not both carry it in
            // the middle.
            if (isWideLayout) {
                if (position % 2 == 0) {
                    rowView!!.setPadding(commonSideMargin, 0, 0, 0)
                } else {
                    rowView!!.setPadding(0, 0, commonSideMargin, 0)
                }
            } else {
                rowView!!.setPadding(commonSideMargin, 0, commonSideMargin, 0)
            }
            // Example: itemWidth 200 gives a header height of 126, so the size layout becomes 200
            // by 126 and the image 126 high.
            val headerHeight = itemWidth * 0.63f
            holder.sizeLayout.layoutParams.width = itemWidth.toInt()
            holder.sizeLayout.layoutParams.height = headerHeight.toInt()
            holder.image.layoutParams.height = headerHeight.toInt()
            if (position == 0 || (isWideLayout && position == 1)) {
                holder.topDivider.visibility = View.INVISIBLE
            } else {
                holder.topDivider.visibility = View.VISIBLE
            }

            val item = getItem(position)
            // Reached only when items is null; the row is returned already sized and padded but
            // not bound.
            if (item == null) {
                return rowView
            }
            val type = item.type
            val hasDescription2Layout = holder.description2Layout
            val title1 = holder.description1
            val title2 = holder.tagCampaign
            val title3 = holder.upLayout
            val title4 = holder.tag
            val title = holder.title
            // add lets only these two types into items, so the empty else branch is reached only
            // for entries placed in items some other way, and the row then keeps the recycled
            // texts and image.
            when (type) {
                ItemType.PRODUCT -> {
                    val product = item.product
                    title.setText(product.name)
                    if (!TextUtils.isEmpty(product.caption)) {
                        title1.visibility = View.VISIBLE
                        title1.text = product.caption
                    } else {
                        title1.visibility = View.GONE
                    }

                    // Same rule as the tag layout: set by the up marker, tag or campaign badge,
                    // not by the free mark.
                    var check = false

                    if (product.bookPermitStart != null && DateUtils.isToday(product.bookPermitStart.time)) {
                        title3.visibility = View.VISIBLE
                        check = true
                    } else {
                        title3.visibility = View.GONE
                    }

                    val tagResId: Int = product.tagStringRes
                    if (product.isLineMangaOnly && tagResId != 0) {
                        title4.visibility = View.VISIBLE
                        title4.setText(tagResId)
                        check = true
                    } else {
                        title4.visibility = View.GONE
                    }

                    if (product.isPeriodicCampaign && !TextUtils.isEmpty(product.campaignBadgeText)) {
                        title2.setText(product.campaignBadgeText)
                        title2.visibility = View.VISIBLE
                        check = true
                    } else {
                        title2.visibility = View.GONE
                    }

                    val freeMark = holder.freeMark
                    if (product.isDailyFree || product.enableZeroPass) {
                        freeMark.visibility = View.VISIBLE
                        val resId = if (product.enableZeroPass) R.drawable.zero_pass_mark_periodic_small
                        else R.drawable.free_mark_periodic_small
                        freeMark.setImageResource(resId)
                    } else {
                        freeMark.visibility = View.GONE
                    }

                    hasDescription2Layout.visibility = if (check) View.VISIBLE else View.GONE
                    if (isWideLayout && !check) {
                        title1.isSingleLine = false
                        title1.maxLines = 2
                    } else {
                        title1.isSingleLine = true
                        title1.maxLines = 1
                    }
                    if (showMatchScore) {
                        var matchScoreText: String? =
                            product.matchingScore?.let { if (it != -1) "${product.matchingScore}%" else "--%" }
                        val matchLayout = holder.matchLayout
                        val matchTextView = holder.match
                        // match and matchLayout are nullable in Holder, so both are checked; if
                        // only matchLayout exists it is hidden.
                        if (matchScoreText != null && matchTextView != null) {
                            matchLayout!!.visibility = View.VISIBLE
                            matchTextView.text =
                                context.getString(R.string.match_percent, matchScoreText)
                        } else if (matchLayout != null) {
                            matchLayout.visibility = View.GONE
                        }
                        hasDescription2Layout.visibility = View.GONE
                        title1.visibility = View.GONE
                    }

                    // Prefers the landscape periodic thumbnail, then the plain thumbnail, and
                    // falls back to the bundled horizontal default drawable when both are empty.
                    var thumbnailUrl = product.thumbnailPeriodicLandscape1
                    if (TextUtils.isEmpty(thumbnailUrl)) {
                        thumbnailUrl = product.thumbnail
                    }
                    if (!TextUtils.isEmpty(thumbnailUrl)) {
                        ImageLoader.loadImageWithTransition(
                            holder.image,
                            thumbnailUrl,
                            ThumbnailUtils.parseColorToIntOrDefault(0, product.backgroundColor),
                            R.drawable.purchase_detail_horizontal_default_thumbnail,
                            null,
                            ImageLoadTransition.FADE,
                            ImageLoadStateHandler(holder, 1)
                        )
                    } else {
                        ImageLoader.loadResource(holder.image, R.drawable.purchase_detail_horizontal_default_thumbnail)
                    }
                    if (clickEnabled) {
                        holder.deleteButton.visibility = View.VISIBLE
                        ViewUtils.setOnClickAction(
                            holder.deleteButton,
                            { v: View -> TrackingInvoker(this, parent, holder, rowView, position, 1)(v) }
                        )
                    } else {
                        holder.deleteButton.visibility = View.GONE
                    }
                }


                ItemType.INDIES_PRODUCT -> {
                    val product = item.indiesProduct
                    title.text = product.name
                    // Stays null in the narrow layout, which keeps the second line hidden there.
                    var text2: String? = null
                    val text1: String?
                    // Genre and author share one line unless the wide layout is used.
                    if (isWideLayout) {
                        text1 = product.getGenreName()
                        text2 = product.getAuthorName()
                    } else {
                        // Genre, the space_for_spannable string and author are joined into a
                        // single caption for the narrow layout.
                        text1 =
                            product.getGenreName() + context.getString(R.string.space_for_spannable) + product.getAuthorName()
                    }
                    // Hides every product-only marker and the delete button, which this type never
                    // uses, so a recycled product row does not show them here.
                    title4.visibility = View.GONE
                    title3.visibility = View.GONE
                    title2.visibility = View.GONE
                    holder.freeMark.visibility = View.GONE
                    holder.deleteButton.visibility = View.GONE
                    if (TextUtils.isEmpty(text1)) {
                        title1.visibility = View.GONE
                    } else {
                        // Reset to a single line because a recycled product row may have left the
                        // caption at two lines in the wide layout.
                        title1.isSingleLine = true
                        title1.maxLines = 1
                        title1.visibility = View.VISIBLE
                        title1.text = text1
                    }

                    if (TextUtils.isEmpty(text2)) {
                        hasDescription2Layout.visibility = View.GONE
                    } else {
                        hasDescription2Layout.visibility = View.VISIBLE
                        title4.visibility = View.GONE
                        val titleColor = context.getResources().getColor(R.color.greyish)
                        // The greyish color is set on every bind here, and the product branch
                        // never sets description2's color.
                        holder.description2.setTextColor(titleColor)
                        holder.description2.text = text2
                    }

                    if (!TextUtils.isEmpty(product.thumbnail)) {
                        ImageLoader.loadImageWithTransition(
                            holder.image,
                            product.thumbnail,
                            ThumbnailUtils.parseColorToIntOrDefault(0, product.backgroundColor),
                            R.drawable.purchase_detail_horizontal_default_thumbnail,
                            null,
                            ImageLoadTransition.FADE,
                            ImageLoadStateHandler(holder, 0)
                        )

                    } else {
                        ImageLoader.loadResource(holder.image, R.drawable.purchase_detail_horizontal_default_thumbnail)
                    }
                }

                else -> {
                }
            }

            val rank = holder.rank
            // Ranking is drawn only in the default layout; the tag layout returns before reaching
            // this point.
            if (showRanking) {
                rank.visibility = View.VISIBLE
                // Example: rankOffset 20 at position 4 shows rank 25.
                val rankWithIndex = rankOffset + position + 1
                rank.text = rankWithIndex.toString()
                if (rankWithIndex <= rankHighlightLimit) {
                    rank.setBackgroundColor(context.getResources().getColor(R.color.ranking_before_4))
                } else {
                    rank.setBackgroundColor(context.getResources().getColor(R.color.ranking_after_4))
                }
                // Text shrinks as digits grow: up to two digits uses the default size, three
                // digits the small size, four or more the minimum; rank 100 uses the small size.
                if (rankWithIndex <= 99) {
                    rank.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.item_list_ranking_text_size_default)
                    )
                } else if (rankWithIndex <= 999) {
                    rank.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.item_list_ranking_text_size_small)
                    )
                } else {
                    rank.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.item_list_ranking_text_size_min)
                    )
                }
            } else {
                rank.visibility = View.GONE
            }
            return rowView
        }
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row needs no further
     * findViewById calls.
     */
    class Holder(view: View) {
        val sizeLayout: AspectRatioLayout = view.findViewById<View>(R.id.size_layout) as AspectRatioLayout
        val image: ImageView = view.findViewById<View>(R.id.image) as ImageView
        val title: TextView = view.findViewById<View>(R.id.title) as TextView
        val description2Layout: View = view.findViewById(R.id.description_2_layout)
        val description1: TextView = view.findViewById<View>(R.id.description_1) as TextView
        val upLayout: View = view.findViewById(R.id.up)
        val tag: TextView = view.findViewById<View>(R.id.tag) as TextView
        val tagCampaign: TextView = view.findViewById<View>(R.id.tag_campaign) as TextView
        val description2: TextView = view.findViewById<View>(R.id.description_2) as TextView
        val rank: TextView = view.findViewById<View>(R.id.rank) as TextView
        val topDivider: View = view.findViewById(R.id.top_divider)
        val deleteButton: ImageView =
            view.findViewById<View>(R.id.delete_button) as ImageView
        /**
         * The cast to a nullable TextView lets findViewById return null here without throwing; the
         * binding code checks these two fields before use.
         */
        val match: TextView? = view.findViewById<View>(R.id.match) as TextView?
        val matchLayout: LinearLayout? = view.findViewById<View>(R.id.match_layout) as LinearLayout?
        val freeMark: ImageView = view.findViewById<View>(R.id.free_mark) as ImageView
        val border: View = view.findViewById(R.id.border)
    }

    /**
     * Removes from items only and does not notify, so the grid keeps the old row on screen until
     * notifyDataSetChanged is called.
     */
    override fun remove(`object`: Any?) {
        if (items != null) {
            items!!.remove(`object` as BookDTO?)
        }
    }

    /**
     * Sends each element through add, so nulls and other item types are dropped and a non-BookDTO
     * element throws ClassCastException.
     */
    override fun addAll(collection: MutableCollection<out Any?>) {
        for (`object` in collection) {
            add(`object` as BookDTO?)
        }
    }

    companion object {
        /**
         * Last argument given to TrackingInvoker for the delete icon in the tag layout.
         */
        const val ITEM_TYPE_DEFAULT: Int = 0
    }
}
