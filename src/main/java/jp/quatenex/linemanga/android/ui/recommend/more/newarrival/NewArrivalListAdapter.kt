/*
 * Feeds new-arrival items to a RecyclerView, optionally preceded by one header row whose kind
 * depends on the view model's current category type. Layout resource IDs serve as view types:
 * getItemViewType picks one per position, and onCreateViewHolder inflates the matching
 * data-binding class and wraps it in ItemViewHolder. Clicks on the gender header go to
 * genderClickListener, and clicks on item rows go to itemClickListener with the item and its
 * adapter position. onBindViewHolder fills item rows with the item and a posted-date label, and
 * gives the all-categories header the view model.
 */
package jp.quatenex.linemanga.android.ui.recommend.more.newarrival

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import java.time.ZoneId
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.data.api.recommend.NewArrivalItem
import jp.quatenex.linemanga.android.data.newarrival.NewArrivalCategoryType
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.databinding.RecommendNewArrivalHeaderAllBinding
import jp.quatenex.linemanga.android.databinding.RecommendNewArrivalHeaderAuthorBinding
import jp.quatenex.linemanga.android.databinding.RecommendNewArrivalItemBinding
import jp.quatenex.linemanga.android.ui.recommend.data.UpdateBadge
import jp.quatenex.linemanga.android.ui.recommend.more.newarrival.viewmodel.NewArrivalListViewModel
import jp.quatenex.linemanga.android.ui_core.extensions.click
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.DiffOffsetRecyclerViewAdapter

class NewArrivalListAdapter(
    val viewModel: NewArrivalListViewModel,
    val itemClickListener: (NewArrivalItem, pos: Int) -> Unit,
    val genderClickListener: (Gender) -> Unit
) : DiffOffsetRecyclerViewAdapter<NewArrivalItem, RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the first all-categories header is created, because that inflation
     * reads it; otherwise the lateinit access throws.
     */
    lateinit var adapterLifecycleOwner: LifecycleOwner

    // One header row precedes the items for the "all" and "favorite author" categories.
    override fun headerCount(): Int = when (viewModel.category.type) {
        NewArrivalCategoryType.ALL,
        NewArrivalCategoryType.FAVORITE_AUTHOR -> 1
        else -> 0
    }

    /**
     * Header positions come first, so with one header, position 0 is the header and positions 1
     * onward are items. The else branch yields the item layout for other category types, for which
     * headerCount gives no header.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < headerCount()) {
            when (viewModel.category.type) {
                NewArrivalCategoryType.ALL ->
                    R.layout.recommend_new_arrival_header_all
                NewArrivalCategoryType.FAVORITE_AUTHOR ->
                    R.layout.recommend_new_arrival_header_author
                else ->
                    R.layout.recommend_new_arrival_item
            }
        } else {
            R.layout.recommend_new_arrival_item
        }

    /**
     * One holder class serves all three layouts; onBindViewHolder tells them apart by the
     * binding's concrete type.
     */
    class ItemViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.recommend_new_arrival_header_all -> {
                val binding = RecommendNewArrivalHeaderAllBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                ).apply {
                    lifecycleOwner = adapterLifecycleOwner
                }

                // Each header text is paired with the gender it reports: the first with UNKNOWN,
                // the second with FEMALE and the third with MALE.
                val genderTextViews = listOf(
                    binding.firstHeaderText to Gender.UNKNOWN,
                    binding.secondHeaderText to Gender.FEMALE,
                    binding.thirdHeaderText to Gender.MALE
                )
                genderTextViews.forEach { (view, gender) ->
                    view.click { genderClickListener(gender) }
                }
                ItemViewHolder(binding)
            }
            R.layout.recommend_new_arrival_header_author -> {
                val binding = RecommendNewArrivalHeaderAuthorBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                ItemViewHolder(binding)
            }
            else -> {
                val binding = RecommendNewArrivalItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )

                // The listener is attached once per holder and reads adapterPosition at click
                // time, so a recycled holder reports the item it currently shows.
                ItemViewHolder(binding).apply {
                    binding.root.click {
                        // NO_POSITION is for a holder no longer tied to an adapter position; such
                        // clicks are dropped rather than indexing with -1.
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            itemClickListener(itemAt<NewArrivalItem>(adapterPosition), adapterPosition)
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder returns ItemViewHolder for every view type; an
        // author-header binding matches neither branch and gets nothing bound.
        when (val binding = (holder as ItemViewHolder).binding) {
            is RecommendNewArrivalItemBinding -> {
                val item = itemAt<NewArrivalItem>(position)
                binding.item = item

                val category = viewModel.category
                binding.bindCategory()

                // With no postedInstant the chain yields null and the label text is set to null.
                // Otherwise the instant is read in the device's zone, so a local monthValue of 3
                // and dayOfMonth of 5 pass 3 and 5 to the chosen format string.
                binding.updateLabel.text = item.postedInstant?.atZone(ZoneId.systemDefault())?.let {
                    val month = it.monthValue
                    val dayOfMonth = it.dayOfMonth
                    UpdateBadge.from(item.updateBadge).let { badge ->
                        when (badge) {
                            UpdateBadge.NEW -> {
                                // Only an explicit true selects the periodic wording; a false or
                                // null isPeriodic falls through to the book wording.
                                if (item.isPeriodic == true) {
                                    binding.root.context.getString(
                                        R.string.new_arrival_date_periodic_new,
                                        month, dayOfMonth
                                    )
                                } else {
                                    binding.root.context.getString(
                                        R.string.new_arrival_date_book_new,
                                        month, dayOfMonth
                                    )
                                }
                            }
                            // Both update badges share one date wording, while any other badge
                            // sets the label to an empty string.
                            UpdateBadge.STORE_UP,
                            UpdateBadge.PERIODIC_UP -> {
                                binding.root.context.getString(
                                    R.string.new_arrival_date_up,
                                    month,
                                    dayOfMonth
                                )
                            }
                            else -> ""
                        }
                    }
                }
            }
            is RecommendNewArrivalHeaderAllBinding -> {
                binding.viewModel = viewModel
            }
        }
    }
}
