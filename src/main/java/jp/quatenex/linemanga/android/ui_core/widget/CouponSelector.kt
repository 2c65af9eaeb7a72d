/*
 * Provides a custom ConstraintLayout that lets the user pick one coupon, or no coupon, from a
 * dropdown list. Clicking the view builds a RecyclerView around a single shared ListAdapter and
 * shows it in a PopupWindow. Clicking a row rebuilds `items` with only that row selected, which
 * resubmits the list, refreshes the header, dismisses the popup and notifies onSelectChange. The
 * selection is held only in the `selected` flag of each immutable item, so callers write `items`
 * and read the choice back through getSelectedCouponItem.
 */
package jp.quatenex.linemanga.android.ui_core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import jp.quatenex.linemanga.android.data.api.CouponInfo
import jp.quatenex.linemanga.android.tracking.NeloUtil
import jp.quatenex.linemanga.android.ui_core.databinding.CouponSelectorBinding
import jp.quatenex.linemanga.android.ui_core.databinding.CouponSelectorNoUseItemBinding
import jp.quatenex.linemanga.android.ui_core.databinding.CouponSelectorPercentItemBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector.CouponSelectorItem.CouponPercentItem
import jp.quatenex.linemanga.android.ui_core.widget.CouponSelector.CouponSelectorItem.NoUseCouponItem
import timber.log.Timber

class CouponSelector constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {
    /**
     * Holds the popup shown most recently and is replaced on every click of the view. It stays
     * null until the first click, so the dismiss call in the adapter callback does nothing before
     * then.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding =
        CouponSelectorBinding.inflate(LayoutInflater.from(context), this@CouponSelector, true)

    // Marks the clicked item as the only selected one and closes the popup
    private val adapter: CouponSelectorAdapter =
        CouponSelectorAdapter { clickedItem ->
            items = items.map { it.withSelected(it == clickedItem) }
            popupWindow?.dismiss()
            // Passes the item as it was before the click, not the reselected copy, so its
            // `selected` flag still holds the old value. For example, clicking an unselected
            // coupon passes an item whose selected is false.
            onSelectChange(clickedItem)
        }
    var items: List<CouponSelectorItem> = listOf()
        set(value) {
            field = value
            // The adapter diffs the new list against the old one through the DiffUtil callback
            // below, so only changed rows rebind.
            adapter.submitList(value)

            // Only the first selected item drives the header. If no item is selected, the header
            // keeps whatever it last showed.
            value.firstOrNull { it.selected }?.let { selectedItem ->
                if (selectedItem is CouponPercentItem) {
                    binding.setSelected(false)
                    // A null discount text is shown as an empty description.
                    binding.setDescription(selectedItem.couponInfo.discountInfo.discountInfoText ?: "")
                    // Names longer than 12 characters are cut to their first 11 plus "...". A
                    // 15-character name becomes 11 characters plus "...", while a name of exactly
                    // 12 characters stays whole.
                    binding.setLabel(if (selectedItem.couponInfo.name.length > 12) selectedItem.couponInfo.name.substring(0, 11) + "..." else selectedItem.couponInfo.name)
                } else if (selectedItem is NoUseCouponItem) {
                    binding.setSelected(true)
                    binding.setDescription("")
                    binding.setLabel("")
                }
            }
        }

    /**
     * Defaults to a no-op. It is called after the popup is dismissed and after `items` has already
     * been updated.
     */
    var onSelectChange: (CouponSelectorItem) -> Unit = {}

    init {
        // Shows the coupon list in a popup below this view
        ViewUtils.setOnClickAction(this@CouponSelector) {
            // A new RecyclerView is built on each click, but it reuses the same adapter, so the
            // list and selection carry over between popups.
            val recyclerView = RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@CouponSelector.adapter
            }
            // The popup takes this view's current width and is created focusable, and it is
            // anchored directly below this view.
            popupWindow = PopupWindow(recyclerView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                showAsDropDown(this@CouponSelector)
            }
        }
    }

    /**
     * Returns null when the list is empty or no item is selected.
     */
    fun getSelectedCouponItem() = items.firstOrNull { it.selected }

    /**
     * couponInfo is null only for NoUseCouponItem, and viewType is fixed by each subclass.
     */
    sealed class CouponSelectorItem(
        val viewType: ViewType,
        open val couponInfo: CouponInfo?,
        open val selected: Boolean,
    ) {
        data class CouponPercentItem(
            override val couponInfo: CouponInfo,
            override val selected: Boolean,
        ) : CouponSelectorItem(
            viewType = ViewType.COUPON_PERCENT_ITEM,
            couponInfo = couponInfo,
            selected = selected
        )

        data class NoUseCouponItem(override val selected: Boolean) : CouponSelectorItem(
            viewType = ViewType.COUPON_NOT_USE_ITEM,
            null,
            selected = selected
        )

        /**
         * Builds a copy rather than mutating, so each new list holds new instances that the
         * adapter's diff can compare by value.
         */
        fun withSelected(selected: Boolean) = when (this) {
            is CouponPercentItem -> CouponPercentItem(this.couponInfo, selected)
            is NoUseCouponItem -> NoUseCouponItem(selected)
        }

        /**
         * The ordinal of each constant serves as the RecyclerView view type and is mapped back in
         * onCreateViewHolder.
         */
        enum class ViewType { COUPON_PERCENT_ITEM, COUPON_NOT_USE_ITEM }
    }

    class CouponSelectorAdapter(private val onItemClick: (CouponSelectorItem) -> Unit) :
        ListAdapter<CouponSelectorItem, RecyclerView.ViewHolder>(object :
            DiffUtil.ItemCallback<CouponSelectorItem>() {
            /**
             * Uses full data-class equality, so a change in `selected` alone counts as changed
             * content and causes a rebind.
             */
            override fun areContentsTheSame(
                oldItem: CouponSelectorItem,
                newItem: CouponSelectorItem
            ): Boolean = oldItem == newItem

            /**
             * Two coupon items are treated as the same row when their couponInfo ids match, and
             * every NoUseCouponItem is one row. So unselecting coupon id X changes contents but
             * keeps the row identity.
             */
            override fun areItemsTheSame(
                oldItem: CouponSelectorItem,
                newItem: CouponSelectorItem
            ): Boolean = oldItem::class.java == newItem::class.java && when (oldItem) {
                is CouponPercentItem ->
                    (newItem as? CouponPercentItem)?.couponInfo?.id == oldItem.couponInfo.id
                is NoUseCouponItem -> true
            }

        }) {

        override fun getItemViewType(position: Int): Int = getItem(position).viewType.ordinal

        // Reverses the ordinal mapping from getItemViewType, so each view type always gets the
        // matching holder class.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CouponSelectorItem.ViewType.values()[viewType].let { type ->
                when (type) {
                    CouponSelectorItem.ViewType.COUPON_PERCENT_ITEM -> CouponPercentItemViewHolder(
                        binding = CouponSelectorPercentItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        onItemClick = onItemClick
                    )
                    CouponSelectorItem.ViewType.COUPON_NOT_USE_ITEM -> NoUseCouponItemViewHolder(
                        binding = CouponSelectorNoUseItemBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        ),
                        onItemClick = onItemClick
                    )
                }
            }

        // Holder classes follow from the item's view type, so the mismatch branches below only log
        // through Timber and NeloUtil and blank the row.
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is CouponPercentItemViewHolder -> {
                    when (val item = getItem(position)) {
                        is CouponPercentItem -> {
                            holder.binding.setItem(item)
                            // The click action is reset on every bind so it captures the item now
                            // at this position, not one from an earlier bind.
                            ViewUtils.setOnClickAction(holder.binding.root) { view ->
                                holder.onItemClick(item)
                            }
                        }
                        else -> {
                            Timber.e(
                                "Abnormal condition ${CouponPercentItemViewHolder::class.simpleName} : $item"
                            )
                            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR,
                                Exception(),
                                "Abnormal condition ${CouponPercentItemViewHolder::class.simpleName} : $item"
                            )
                            holder.clear()
                        }
                    }
                }
                is NoUseCouponItemViewHolder -> {
                    when (val item = getItem(position)) {
                        is NoUseCouponItem -> {
                            // The no-coupon row shows its selection only through the check icon.
                            holder.binding.checkIcon.isVisible = item.selected
                            ViewUtils.setOnClickAction(holder.binding.root) { view ->
                                holder.onItemClick(item)
                            }
                        }
                        else -> {
                            Timber.e(
                                "Abnormal condition ${NoUseCouponItemViewHolder::class.simpleName} : $item"
                            )
                            NeloUtil.logThrowable(NeloUtil.NeloDebugLevel.ERROR,
                                Exception(),
                                "Abnormal condition ${NoUseCouponItemViewHolder::class.simpleName} : $item"
                            )
                            holder.binding.checkIcon.isVisible = false
                            // Replaces the click action with a no-op so a mismatched row cannot
                            // report a click.
                            ViewUtils.setOnClickAction(holder.binding.root) { view -> }
                        }
                    }
                }
            }
        }

        // Resets the row so a recycled holder shows no stale data and cannot fire a click for its
        // old item.
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            when (holder) {
                is CouponPercentItemViewHolder -> {
                    holder.clear()
                }
                is NoUseCouponItemViewHolder -> {
                    holder.binding.checkIcon.isVisible = false
                    ViewUtils.setOnClickAction(holder.binding.root) { view -> }
                }
            }
        }

        class CouponPercentItemViewHolder(
            val binding: CouponSelectorPercentItemBinding,
            val onItemClick: (CouponSelectorItem) -> Unit,
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Blanks every text field, hides the image and installs a no-op click action. It is
             * used both on recycle and on a type mismatch.
             */
            fun clear() {
                binding.thirdTextView.text = ""
                binding.textView.text = ""
                binding.secondTextView.text = ""
                binding.fifthTextView.text = ""
                binding.fourthTextView.text = ""
                binding.imageView.isVisible = false
                ViewUtils.setOnClickAction(binding.root) { view -> }
            }
        }

        // Keeps only its binding and click callback; the adapter touches nothing in it but the
        // root and checkIcon.
        class NoUseCouponItemViewHolder(
            val binding: CouponSelectorNoUseItemBinding,
            val onItemClick: (CouponSelectorItem) -> Unit,
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
