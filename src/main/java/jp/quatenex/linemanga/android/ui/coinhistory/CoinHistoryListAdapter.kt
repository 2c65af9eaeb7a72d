/*
 * Feeds a RecyclerView with coin history entries followed by three fixed trailing rows: a list
 * footer, a paging footer and an extra space. getItemCount adds those three rows to the data
 * count. getItemViewType turns each position into an ItemViewType ordinal, onCreateViewHolder
 * builds the matching holder, and onBindViewHolder fills it. History rows get a date, a title, an
 * amount and, for bonus history, expiry text. Both footers get the list view model and lifecycle
 * owner so their layouts update through data binding. The history type is fixed per adapter and
 * copied into every item holder.
 */
package jp.quatenex.linemanga.android.ui.coinhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.CoinHistoryData
import jp.quatenex.linemanga.android.data.CoinHistoryType
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.CoinHistoryListFooterBinding
import jp.quatenex.linemanga.android.databinding.CoinHistoryListItemBinding
import jp.quatenex.linemanga.android.databinding.PagingFooterBinding
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffRecyclerViewAdapter
import jp.quatenex.linemanga.android.utils.Utils

internal class CoinHistoryListAdapter(
    private val historyType: CoinHistoryType,
    private val viewModel: CoinHistoryListViewModel,
    private val lifecycleOwner: LifecycleOwner
) : DiffRecyclerViewAdapter<CoinHistoryData, RecyclerView.ViewHolder>() {

    /**
     * super.getItemCount() is the data count only. With 5 entries, positions 0–4 give max(p-4, 0)
     * = 0 (HISTORY_ITEM), while positions 5, 6 and 7 give 1, 2 and 3 (LIST_FOOTER, PAGING_FOOTER,
     * EXTRA_SPACE). With no entries, positions 0–2 give 1–3, so only the trailing rows appear.
     */
    override fun getItemViewType(position: Int): Int = Math.max(position - super.getItemCount() + 1, 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ItemViewType.HISTORY_ITEM.ordinal -> {
                HistoryItemViewHolder(
                    historyType,
                    CoinHistoryListItemBinding.inflate(inflater, parent, false)
                )
            }
            ItemViewType.LIST_FOOTER.ordinal -> {
                ListFooterViewHolder(CoinHistoryListFooterBinding.inflate(inflater, parent, false))
            }
            ItemViewType.PAGING_FOOTER.ordinal -> PagingFooterViewHolder(PagingFooterBinding.inflate(inflater, parent, false))
            ItemViewType.EXTRA_SPACE.ordinal -> {
                val view = inflater.inflate(
                    R.layout.footer_extra_space,
                    parent, false
                )
                ExtraSpaceViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder).let {
            when (holder) {
                is HistoryItemViewHolder -> {
                    // Only positions inside the data get HISTORY_ITEM, so the position is a valid
                    // data index here.
                    val item = getItem(position) as CoinHistoryData
                    with(holder.binding) {
                        // 日付
                        openDateText.run {
                            // Holders are recycled, so a null pay date must hide the view
                            // explicitly rather than leave an old date showing.
                            item.payDate?.let {
                                text = DateFormatUtils.formatYMD(context, it)
                                visibility = View.VISIBLE
                            } ?: run {
                                visibility = View.GONE
                            }
                        }

                        val coinValue = Utils.formatNumber(item.getCoinValue(holder.historyType))

                        // タイトル,値段
                        val (titles, values) = with(holder.itemView.context) {
                            // Cancelled purchases show the support text with the bare amount.
                            // Cancelled bonus and use entries prefix the title and put a subtract
                            // or add prefix on the amount respectively.
                            if (item.isCancelled(holder.historyType)) {
                                when (holder.historyType) {
                                    CoinHistoryType.PURCHASE -> Pair(getString(R.string.coin_customer_support), coinValue)
                                    CoinHistoryType.BONUS -> Pair(getString(R.string.coin_cancel_prefix, item.title), getString(R.string.bonus_coin_list_item_coin_sub_prefix, coinValue))
                                    CoinHistoryType.USE -> Pair(getString(R.string.coin_cancel_prefix, item.title), getString(R.string.bonus_coin_list_item_coin_add_prefix, coinValue))
                                }
                            } else {
                                Pair(item.title, coinValue)
                            }
                        }

                        titleText.text = titles
                        coinValueText.text = values

                        val coinInfo = item.getBonusExpireInfo()
                        // 期限切れボーナスかどうか
                        closeDateText.run {
                            // Expiry text only applies to bonus history. Expired is checked before
                            // expiring, so an entry that is both shows as expired, and a null
                            // expiry info hides the view.
                            if (holder.historyType == CoinHistoryType.BONUS && coinInfo?.isExpired() == true) {
                                setTextColor(ContextCompat.getColor(context, R.color.manga_text_14))
                                setText(R.string.bonus_coin_list_item_expired)
                                visibility = View.VISIBLE
                                // 失効間近ボーナスかどうか
                            } else if (holder.historyType == CoinHistoryType.BONUS && coinInfo?.isExpiring() == true) {
                                setTextColor(ContextCompat.getColor(context, R.color.manga_text_04))
                                // coinInfo is non-null here because isExpiring() returned true
                                // through the safe call.
                                text = context.getString(R.string.bonus_coin_list_item_limitation, DateFormatUtils.formatYMD(context, coinInfo.getLastAvailableDate()))
                                visibility = View.VISIBLE
                            } else {
                                visibility = View.GONE
                            }
                        }
                    }
                }
                is ListFooterViewHolder -> {
                    // The footer layout reads its state from the list view model through data
                    // binding.
                    holder.binding.viewModel = viewModel
                    holder.binding.lifecycleOwner = lifecycleOwner
                }
                is PagingFooterViewHolder -> {
                    // The paging footer uses the same view model as its state source.
                    holder.binding.state = viewModel
                    holder.binding.lifecycleOwner = lifecycleOwner
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // LIST_FOOTER, PAGING_FOOTER, EXTRA_SPACEの3つ分を追加
        return super.getItemCount() + 3
    }

    internal class HistoryItemViewHolder(
        val historyType: CoinHistoryType,
        val binding: CoinHistoryListItemBinding
    ) :
        BindingViewHolder(binding)

    internal class ListFooterViewHolder(val binding: CoinHistoryListFooterBinding) : BindingViewHolder(binding.root)

    internal class PagingFooterViewHolder(val binding: PagingFooterBinding) : BindingViewHolder(binding.root)
    /**
     * Wraps the plain inflated layout; onBindViewHolder has no branch for it, so nothing is bound.
     */
    internal class ExtraSpaceViewHolder(view: View) : BindingViewHolder(view)

    /**
     * The ordinals are the view type ints, and the order of the last three must match their order
     * at the end of the list.
     */
    internal enum class ItemViewType {
        HISTORY_ITEM,
        LIST_FOOTER,
        PAGING_FOOTER,
        EXTRA_SPACE,
    }
}
