/*
 * Shows a fixed list of bonus coin entries in a RecyclerView, using one view holder type built
 * from a generated binding. Each row shows the formatted coin amount and either a
 * last-available-date line or a no-limitation line.
 */
package jp.quatenex.linemanga.android.ui.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.CoinInfo
import jp.quatenex.linemanga.android.data.utils.DateFormatUtils
import jp.quatenex.linemanga.android.databinding.BonusCoinListItemBinding
import jp.quatenex.linemanga.android.utils.Utils

class BonusCoinListAdapter(val context: Context, private val coinList: List<CoinInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ItemHolder(val binding: BonusCoinListItemBinding) : RecyclerView.ViewHolder(binding.getRoot())

    private val inflater = LayoutInflater.from(context)

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The cast holds because onCreateViewHolder only ever creates ItemHolder.
         */
        val holder = viewHolder as ItemHolder
        /**
         * An out-of-range position leaves the row unbound instead of throwing.
         */
        val item = coinList.getOrNull(position) ?: return

        holder.binding.apply {

            // A null amount is shown as 0.
            coinCount.text = Utils.formatNumber(item.amt ?: 0)

            // When isExpiring() is true, the date from getLastAvailableDate() is formatted by
            // formatYMD and placed into the limitation string; otherwise the fixed no-limitation
            // text is used.
            limitation.text = if (item.isExpiring())
                context.getString(R.string.bonus_coin_list_item_limitation, DateFormatUtils.formatYMD(context, item.getLastAvailableDate()))
            else
                context.getString(R.string.bonus_coin_list_item_no_limitation)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ItemHolder(BonusCoinListItemBinding.inflate(inflater, parent, false))

    override fun getItemCount(): Int = coinList.size
}
