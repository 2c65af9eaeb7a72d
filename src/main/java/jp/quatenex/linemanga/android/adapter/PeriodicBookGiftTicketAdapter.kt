/*
 * Lists periodic gift tickets, one row per GiftTicketListItem, showing a thumbnail, the product
 * name, the ticket count, the time left until expiry and a charge-type badge. Rows come from the
 * public items list: getItem and getCount are overridden to read it, so ArrayAdapter's own storage
 * plays no part and changes must go through items. getView recycles rows through a Holder kept in
 * the view tag.
 */
package jp.quatenex.linemanga.android.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.response.GiftTicketListItem
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil
import jp.quatenex.linemanga.android.ui.databinder.setBottomMargin
import jp.quatenex.linemanga.android.ui.databinder.setTopMargin
import jp.quatenex.linemanga.android.ui_core.util.ImageLoadTransition
import jp.quatenex.linemanga.android.ui_core.util.ImageLoader

class PeriodicBookGiftTicketAdapter(context: Context) :
    ArrayAdapter<GiftTicketListItem>(context, 0) {
    val inflater: LayoutInflater = LayoutInflater.from(context)
    val items = ArrayList<GiftTicketListItem>()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.periodic_gift_ticket_list_item, parent, false)
        val holder = if (convertView == null) {
            Holder(view)
                .also { view.tag = it }
        } else {
            view.tag as Holder
        }

        val item = getItem(position)

        // The first row gets its own top margin resource, and every row gets the same bottom
        // margin. Both are set on each bind because a recycled view may come from either position.
        if (position == 0) {
            setTopMargin(
                holder.thumbnail,
                view.resources.getDimension(R.dimen.bookshelf_first_item_top_margin)
            )
            setBottomMargin(
                holder.thumbnail,
                view.resources.getDimension(R.dimen.bookshelf_item_vertical_margin)
            )
        } else {
            setTopMargin(
                holder.thumbnail,
                view.resources.getDimension(R.dimen.bookshelf_item_vertical_margin)
            )
            setBottomMargin(
                holder.thumbnail,
                view.resources.getDimension(R.dimen.bookshelf_item_vertical_margin)
            )
        }

        // Looks up the MIDDLE-size thumbnail. When one exists it is loaded with a fade, and the
        // non-null result marks the thumbnail as shown.
        val thumbnailShown = ThumbnailsUtil.getThumbnail(
            item.thumbnails,
            ThumbnailsUtil.ImageSizeType.MIDDLE
        )?.let {
            ImageLoader.load(
                holder.thumbnail,
                ThumbnailsUtil.getThumbnail(
                    item.thumbnails,
                    ThumbnailsUtil.ImageSizeType.MIDDLE
                ),
                0,
                null,
                null,
                ImageLoadTransition.FADE,
                null
            )
            it
        }

        // With no thumbnail the image is cleared, so a recycled row does not keep the previous
        // ticket's picture.
        if (thumbnailShown == null) {
            ImageLoader.clearImage(holder.thumbnail)
        }

        holder.titleView.text = item.productName

        // Tickets not yet received show only the unread marker; the count and expiry appear after
        // receipt.
        if (!item.received) {
            holder.hasUnreadView.visibility = View.VISIBLE
            holder.ticketCountView.visibility = View.GONE
            holder.limitationStatusView.visibility = View.GONE
        } else {
            holder.ticketCountView.text = holder.ticketCountView.context.getString(
                R.string.bookshelf_gift_ticket_list_item_count,
                item.currentCount
            )
            holder.ticketCountView.visibility = View.VISIBLE
            holder.hasUnreadView.visibility = View.GONE
            // Seconds left until expiry. A missing expireAt counts as 0, which gives a negative
            // value, so the expiry line is hidden. Example: an expiry 3600 s ahead shows a
            // countdown formatted from 3600.
            val seconds = (item.expireAt?.epochSecond ?: 0L) -
                    System.currentTimeMillis() / 1000
            if (seconds > 0) {
                holder.limitationStatusView.visibility = View.VISIBLE
                holder.limitationStatusView.text = holder.limitationStatusView.context
                    .getString(
                        R.string.bookshelf_gift_ticket_list_item_expire,
                        DateFormatUtils.formatCountDownTime(holder.limitationStatusView.context, seconds.toInt())
                    )
            } else {
                holder.limitationStatusView.visibility = View.GONE
            }
        }

        holder.chargeTypeBadge.apply {
            // Zero-pass takes priority over daily-free. With neither, the image is cleared with
            // resource 0 and the badge is hidden.
            when {
                item.enableZeroPass -> {
                    setImageResource(R.drawable.icon_thumbnail_badge_zero_pass)
                    visibility = View.VISIBLE
                }
                item.isDailyFree -> {
                    setImageResource(R.drawable.icon_thumbnail_badge_free)
                    visibility = View.VISIBLE
                }
                else -> {
                    setImageResource(0)
                    visibility = View.GONE
                }
            }
        }

        return view
    }

    override fun getItem(position: Int) = items[position]

    override fun getCount(): Int = items.size

    /**
     * Caches the row's child views; getView stores it in the view tag.
     */
    inner class Holder(
        view: View
    ) {
        val thumbnail: ImageView = view.findViewById(R.id.thumbnail)
        val titleView: TextView = view.findViewById(R.id.title)
        val ticketCountView: TextView = view.findViewById(R.id.ticket_count)
        val limitationStatusView: TextView = view.findViewById(R.id.limitation_status)
        val hasUnreadView: TextView = view.findViewById(R.id.has_unread)
        val chargeTypeBadge: ImageView = view.findViewById(R.id.charge_type_badge)
    }

}
