/*
 * Binds sticker history entries to rows on top of AutoPagingRecyclerAdapter, which receives the
 * loading state LiveData and lifecycle owner for its loading indicator. Each row's button forwards
 * the tapped entry to the click listener, throttled by a CheckIntervalBoolean held per view
 * holder.
 */
package jp.quatenex.linemanga.android.ui.stickerhistory

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import jp.quatenex.linemanga.android.data.StickerHistoryData
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.databinding.StamphistoryItemBinding
import jp.quatenex.linemanga.android.ui.paging.AutoPagingLoadingStateNotifiable
import jp.quatenex.linemanga.android.ui.paging.AutoPagingRecyclerAdapter
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder

class StickerHistoryRecyclerAdapter(
    loadingStateObservable: LiveData<AutoPagingLoadingStateNotifiable.LoadingState>,
    owner: LifecycleOwner,
    private val itemClickListener: StickerHistoryListItemClickListener,
) : AutoPagingRecyclerAdapter<StickerHistoryData>(loadingStateObservable, owner, 12) {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BindingViewHolder {
        return StickerHistoryItemViewHolder(
            itemClickListener,
            StamphistoryItemBinding.inflate(inflater, parent, false)
        )
    }

    override fun onBindItemViewHolder(holder: BindingViewHolder, position: Int) {
        // Adapter positions are one ahead of item indices, so position 1 binds items[0]. A
        // position with no matching entry is left unbound.
        val data = items.getOrNull(position - 1) ?: return

        val itemHolder = holder as? StickerHistoryItemViewHolder ?: return
        itemHolder.binding.setStickerHistory(data)
        // Holders are recycled, so the enabled state, position tag and click handler are reset on
        // every bind; the new handler captures this position's data, not an earlier one.
        itemHolder.binding.downButton.isEnabled = true
        itemHolder.binding.downButton.tag = itemHolder.layoutPosition
        itemHolder.binding.downButton.onClick {
            // A tap is dropped while this holder's clickInterval
            // reports it is within its interval.
            if (!itemHolder.clickInterval.isWithinInterval()) {
                itemHolder.itemClickListener.onStickerItemClick(data)
            }
        }
    }

    class StickerHistoryItemViewHolder(
        val itemClickListener: StickerHistoryListItemClickListener,
        val binding: StamphistoryItemBinding,
    ) : BindingViewHolder(binding) {

        /**
         * Lives as long as the holder, so throttling is per row view and carries across rebinds of
         * a recycled holder.
         */
        val clickInterval = CheckIntervalBoolean()
    }
}
