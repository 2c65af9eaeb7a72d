/*
 * Binds recommended books into list rows, reading the current HomeRecommendMoreType through
 * typeProvider on every bind and click instead of caching it. onCreateViewHolder inflates a row
 * and sends row taps and hide-badge taps to the listener. onBindViewHolder hands the item and type
 * to the binding and chooses the campaign label. Items come from the base adapter's getItem, cast
 * to MoreBookItem.
 */
package jp.quatenex.linemanga.android.ui.recommend.more

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.MoreBookItem
import jp.quatenex.linemanga.android.data.recommend.HomeRecommendMoreType
import jp.quatenex.linemanga.android.databinding.HomeRecommendMoreListItemCampaignBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffOffsetRecyclerViewAdapter

/**
 * listener receives row and hide taps; because typeProvider is called each time, a changed type
 * appears on the next bind.
 */
class HomeRecommendMoreAdapter(
    val listener: OnItemClickListener,
    val typeProvider: () -> HomeRecommendMoreType
) : DiffOffsetRecyclerViewAdapter<MoreBookItem, RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: MoreBookItem, position: Int)
        fun onHideClick(item: MoreBookItem, position: Int)
    }

    class ViewHolder(val binding: HomeRecommendMoreListItemCampaignBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ViewHolder
        val item = getItem(position) as MoreBookItem
        vh.binding.apply {
            setBookItem(item)
            setMoreType(typeProvider())
        }

        (vh.binding.campaign).apply {
            val type = typeProvider()
            // The free-book count wins: when the type allows both labels and the item has both a
            // campaign book and a description, only the count text is shown; if neither case
            // applies, the label is GONE.
            if (type.freeBookCampaignVisible && item.hasCampaignBook) {
                visibility = View.VISIBLE
                text = context.getString(R.string.home_recommend_item_n_free_book, item.campaignBookCount)
            } else if (type.campaignDescriptionVisible && item.hasCampaignDescription) {
                visibility = View.VISIBLE
                text = item.campaignDescription
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HomeRecommendMoreListItemCampaignBinding.inflate(inflater, parent, false)
        return ViewHolder(binding).apply {
            ViewUtils.setOnClickListener(binding.root) {
                // -1 means the holder has no adapter position, such as while it is being removed,
                // so the tap is ignored.
                if (adapterPosition != -1) {
                    listener.onItemClick(getItem(adapterPosition) as MoreBookItem, adapterPosition)
                }
            }
            ViewUtils.setOnClickListener(binding.hidableBadgeImage) {
                // Whether hiding is allowed is checked against the type at tap time, not when the
                // holder is created.
                if (typeProvider().hidable && adapterPosition != -1) {
                    listener.onHideClick(getItem(adapterPosition) as MoreBookItem, adapterPosition)
                }
            }
        }
    }
}
