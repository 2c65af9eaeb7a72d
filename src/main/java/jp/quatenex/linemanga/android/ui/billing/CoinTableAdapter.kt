/*
 * Renders a coin purchase list with one row per billing item, either a free-coin row or a paid
 * coin pack with price, bonus counts and a recommended badge. Each row's binding is kept in its
 * root view's tag and reused, so every branch of getView sets or hides each view it may have
 * changed before. Tapping a row's button is forwarded to the parent AdapterView as an item click,
 * so one item click listener handles both kinds of row.
 */
package jp.quatenex.linemanga.android.ui.billing

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.WrapperListAdapter
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.BillingBonusItem
import jp.quatenex.linemanga.android.data.BillingCoinItem
import jp.quatenex.linemanga.android.data.BillingItem
import jp.quatenex.linemanga.android.databinding.CoinPurchaseItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.onClick
import jp.quatenex.linemanga.android.utils.Utils

/**
 * Layout resource 0 and an empty list are passed because getView inflates its own binding and
 * items are added through ArrayAdapter's methods.
 */
class CoinTableAdapter(
    context: Context
) : ArrayAdapter<BillingItem>(context, 0, ArrayList()) {

    /**
     * Hides all four bonus views, since a reused row may still show them from an earlier coin
     * item.
     */
    fun hideBonusViews(binding: CoinPurchaseItemBinding) {
        binding.bonusCoin.visibility = View.GONE
        binding.bonusCoinNum.visibility = View.GONE
        binding.bonusCoinBeforeNum.visibility = View.GONE
        binding.bonusCoinInclude.visibility = View.GONE
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView == null) {
            CoinPurchaseItemBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                root.tag = this
            }
        } else {
            // A reused view always carries its binding in the tag, set when it was first inflated.
            convertView.tag as CoinPurchaseItemBinding
        }
        val item = getItem(position) ?: return binding.root
        when (item) {
            is BillingBonusItem -> {
                binding.coinName.setText(R.string.get_free_coin)
                binding.coinButton.setText(R.string.free)
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.manga_bg_01_2
                    )
                )
                // Free-coin rows never show bonus counts or the recommended badge.
                hideBonusViews(binding)

                binding.popular.visibility = View.GONE
                binding.coinButton.onClick {
                    (parent as AdapterView<*>).let { adapterView ->
                        var positionToSelect = position

                        // When a ListView has headers or footers, its adapter is a
                        // WrapperListAdapter and its positions include the headers, so the row's
                        // position is shifted; two headers turn position 0 into 2. ArrayAdapter's
                        // getItemId returns the position it is given, so the id is the shifted
                        // value too.
                        if (adapterView is ListView && adapterView.adapter is WrapperListAdapter) {
                            positionToSelect += adapterView.headerViewsCount
                        }

                        adapterView.performItemClick(
                            it,
                            positionToSelect,
                            getItemId(positionToSelect)
                        )
                    }
                }
                // The last row keeps its divider's space but does not draw it.
                binding.divider.visibility = if (position == count - 1) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }

            is BillingCoinItem -> {
                // The title shows the total coins granted, paid plus free; coin 500 with freeCoin
                // 50 passes 550 to formatNumber.
                binding.coinName.text = Utils.formatNumber(item.freeCoin + item.coin)
                binding.coinButton.text = item.displayPrice
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        if (item.isRecommend) {
                            R.color.manga_bg_34
                        } else {
                            R.color.manga_bg_01_2
                        }
                    )
                )

                // A raised bonus, with an earlier value above zero and a larger current one, shows
                // a bonus label, the new count and the old count struck through; before 10 and now
                // 30 shows 30 beside a struck 10. Any other positive bonus, with no earlier value
                // or one that is not lower, shows a single formatted line instead.
                if (item.freeCoin > 0) {
                    if (item.freeCoinBefore > 0 && item.freeCoin > item.freeCoinBefore) {
                        val freeCoin = Utils.formatNumber(item.freeCoin)

                        binding.bonusCoin.apply {
                            text = context.getString(R.string.coin_bonus)
                            visibility = View.VISIBLE
                        }

                        binding.bonusCoinNum.apply {
                            text = freeCoin
                            visibility = View.VISIBLE
                        }

                        binding.bonusCoinBeforeNum.apply {
                            paint.apply {
                                // The strike-through flag is added to the existing paint flags and
                                // is never removed, but this view is only visible in this branch.
                                flags = flags or Paint.STRIKE_THRU_TEXT_FLAG
                                isAntiAlias = true
                            }
                            text = Utils.formatNumber(item.freeCoinBefore)
                            visibility = View.VISIBLE
                        }

                        binding.bonusCoinInclude.visibility = View.VISIBLE
                    } else {
                        // These three views are hidden one by one, not through hideBonusViews,
                        // because bonusCoin stays visible here with the formatted text.
                        binding.bonusCoinNum.visibility = View.GONE
                        binding.bonusCoinBeforeNum.visibility = View.GONE
                        binding.bonusCoinInclude.visibility = View.GONE
                        binding.bonusCoin.apply {
                            text = HtmlCompat.fromHtml(
                                context.getString(R.string.coin_bonus_deals, Utils.formatNumber(item.freeCoin)),
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                            visibility = View.VISIBLE
                        }
                    }
                } else {
                    hideBonusViews(binding)
                }

                // The badge follows the same flag as the highlighted background.
                binding.popular.visibility = if (item.isRecommend) View.VISIBLE else View.GONE
                binding.coinButton.onClick {
                    (parent as AdapterView<*>).let { adapterView ->
                        var positionToSelect = position

                        if (adapterView is ListView && adapterView.adapter is WrapperListAdapter) {
                            positionToSelect += adapterView.headerViewsCount
                        }

                        adapterView.performItemClick(
                            it,
                            positionToSelect,
                            getItemId(positionToSelect)
                        )
                    }
                }
                binding.divider.visibility = if (position == count - 1) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            }
        }
        return binding.root
    }
}
