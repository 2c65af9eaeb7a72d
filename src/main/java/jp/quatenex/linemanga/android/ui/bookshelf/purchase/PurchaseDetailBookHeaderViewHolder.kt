/*
 * Binds the header row of the purchased-book list: on construction it wires five header buttons to
 * one listener, and updateButtons pushes four display flags into the data binding and applies them
 * at once. The edit button's activated state is set from the title flag, and its click handler
 * passes that state back, so the listener learns which mode the header was in.
 */
package jp.quatenex.linemanga.android.ui.bookshelf.purchase

import jp.quatenex.linemanga.android.databinding.ItemPurchaseDetailBookHeaderBinding
import jp.quatenex.linemanga.android.ui_core.extensions.ViewUtils
import jp.quatenex.linemanga.android.ui_core.widget.recyclerview.BindingViewHolder

/**
 * Purchased book headerのViewHolder
 */
class PurchaseDetailBookHeaderViewHolder(private val binding: ItemPurchaseDetailBookHeaderBinding, private val listener: OnButtonClickListener) : BindingViewHolder(binding) {

    init {
        listener.apply {
            ViewUtils.setOnClick(binding.homeButton) { onHomeButtonClick() }
            ViewUtils.setOnClick(binding.listButton) { onListButtonClick() }
            ViewUtils.setOnClick(binding.seriesButton) { onSeriesButtonClick() }
            ViewUtils.setOnClick(binding.addButton) { onAddButtonClick() }
            // A null clicked view is reported as false, since `null == true` is false.
            ViewUtils.setOnClick(binding.editButton) { onEditButtonClick(it?.isActivated == true) }
        }
    }

    /**
     * bind data
     */
    fun updateButtons(showTitile: Boolean, showPrice: Boolean, showDiscount: Boolean, showBadge: Boolean) {
        binding.run {
            setShowTitle(showTitile)
            setShowPrice(showPrice)
            // The edit button becomes activated exactly when titles are shown, which is the value
            // later reported through onEditButtonClick.
            editButton.isActivated = showTitile
            setShowDiscount(showDiscount)
            setShowBadge(showBadge)
            // Flushes the four binding changes now rather than on the next frame, so the header is
            // correct before it is drawn.
            executePendingBindings()
        }

    }

    /**
     * Only the five button callbacks are invoked by this holder; onPurchaseClick, onEpisodeClick
     * and onShareClick are not called here.
     */
    interface OnButtonClickListener {
        fun onPurchaseClick(eId: String, iId: String)

        /**
         * エピソードクリック
         */
        fun onEpisodeClick(eId: String)

        /**
         * 作品追加
         */
        fun onAddButtonClick()

        fun onEditButtonClick(activated: Boolean)

        fun onListButtonClick()

        fun onSeriesButtonClick()

        /**
         * ホーム
         */
        fun onHomeButtonClick()

        /**
         * 共有
         */
        fun onShareClick(shareText: String)
    }
}
