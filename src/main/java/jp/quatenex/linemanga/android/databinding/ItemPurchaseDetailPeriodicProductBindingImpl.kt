/*
 * Binds one periodic-product row of a purchase detail list: four setters store the book data,
 * selected flag, purchased flag and item listener, and each sets its own dirty bit and requests a
 * rebind. executeBindings reads and clears those bits under the lock and updates only the views
 * whose inputs changed. The selected flag swaps which areas are visible, the purchased flag picks
 * the top margin, and the book data fills the title, price and cover. Three click listeners call
 * back into onItemClick, which reads the book data and listener when the tap happens and forwards
 * the product id.
 */
package jp.quatenex.linemanga.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.generated.callback.OnClickListener
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailBookHeaderViewHolder
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.PurchaseDetailBookItemListener
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.loadThumbnail
import jp.quatenex.linemanga.android.ui.databinder.setTopMargin
import jp.quatenex.linemanga.android.ui.databinder.setVisible
import jp.quatenex.linemanga.android.ui_core.binding.setClickListener
import jp.quatenex.linemanga.android.utils.Utils

class ItemPurchaseDetailPeriodicProductBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) :
    ItemPurchaseDetailPeriodicProductBinding(
        bindingComponent,
        root,
        bindings[5] as FrameLayout,
        bindings[8] as FrameLayout,
        bindings[4] as TextView,
        bindings[6] as View,
        bindings[7] as FrameLayout,
        bindings[2] as ImageView,
        bindings[1] as ConstraintLayout,
        bindings[3] as TextView
    ), OnClickListener.Listener {

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 9, null, null)
    )

    /**
     * Dirty bits are 1 for book data, 2 for selected, 4 for item listener, 8 for purchased and 16
     * for a full rebind. The field starts with every bit set, and init replaces that with 16.
     * Setters and executeBindings only touch it inside synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = -1

    init {
        // mapBindings found these views by their layout tags, and the tags are cleared once the
        // views are held in fields.
        topArea.tag = null
        bottomArea.tag = null
        titleText.tag = null
        divider.tag = null
        checkArea.tag = null
        (bindings[0] as ConstraintLayout).tag = null
        coverImage.tag = null
        rootLayout.tag = null
        priceText.tag = null
        setRootTag(root)
        // Only the full-rebind bit is left, so the first executeBindings attaches the click
        // listeners and fills every view.
        invalidateAll()
    }

    @JvmField
    val clickListener2: OnClickListener = OnClickListener(this, 2)

    @JvmField
    val clickListener1: OnClickListener = OnClickListener(this, 1)

    @JvmField
    val clickListener3: OnClickListener = OnClickListener(this, 3)


    /**
     * Each setter stores its value, sets its bit, notifies the same variable id that setVariable
     * dispatches on and schedules a rebind. No view changes until executeBindings runs.
     */
    override fun setPurchased(purchased: Boolean) {

        mPurchased = purchased
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(41)
        super.requestRebind()
    }

    override fun setSelected(selected: Boolean) {

        mSelected = selected
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(23)
        super.requestRebind()
    }

    override fun setBookShelfData(bookShelfData: BookShelfData?) {

        mBookShelfData = bookShelfData
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(62)
        super.requestRebind()
    }

    /**
     * The listener is read only when a tap arrives, so no branch in executeBindings tests bit 4.
     */
    override fun setItemListener(itemListener: PurchaseDetailBookItemListener?) {

        mItemListener = itemListener
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4L
        }
        notifyPropertyChanged(63)
        super.requestRebind()
    }

    override fun executeBindings() {

        var bookShelfDataPrice: String? = null
        var bookShelfDataTitle: String? = null
        var margin = 0.0f

        var dirtyFlags: Long
        // The bits are copied and cleared in one locked step, so a setter called during the update
        // leaves a new pending rebind.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0
        }
        val bookShelfData = mBookShelfData

        val selected = mSelected
        // Each mask joins a variable's bit with 16, so a full rebind refreshes everything. For
        // example, after only setSelected the flags are 2: 0x12 matches and 0x11 does not, so
        // visibility changes while the title, price and cover stay as they are.
        val bookShelfDataInvalidate = (dirtyFlags and 0x11L) != 0L
        val selectedInvalidate = (dirtyFlags and 0x12L) != 0L
        val tempSelected = if (selectedInvalidate) !selected else false
        val purchased = mPurchased
        val purchasedInvalidate = (dirtyFlags and 0x18L) != 0L
        if (purchasedInvalidate) {
            if (purchasedInvalidate) {
                if (purchased) {
                    dirtyFlags = dirtyFlags or 0x40L
                } else {
                    dirtyFlags = dirtyFlags or 0x20L
                }
            }
            // A purchased row gets the header_margin_top dimension and any other row gets
            // header_margin. The value is applied to rootLayout at the end.
            if (purchased) {
                margin = rootLayout.resources.getDimension(R.dimen.purchase_detail_periodic_book_product_header_margin_top)
            } else {
                margin = rootLayout.resources.getDimension(R.dimen.purchase_detail_periodic_book_product_header_margin)
            }
        }
        if (bookShelfDataInvalidate) {
            if (bookShelfData != null) {
                bookShelfDataPrice = Utils.formatNumber(bookShelfData.sellingPrice)
                bookShelfDataTitle = bookShelfData.fetchProductName()
            }
        }
        if (selectedInvalidate) {
            // Selected shows topArea and divider and hides bottomArea and checkArea, and
            // unselected does the opposite.
            topArea.setVisible(selected)
            bottomArea.setVisible(tempSelected)
            divider.setVisible(selected)
            checkArea.setVisible(tempSelected)
        }
        // The click listeners depend on no variable, so they are attached only on a full rebind.
        if ((dirtyFlags and 0x10L) != 0L) {

            topArea.setClickListener(clickListener1)
            bottomArea.setClickListener(clickListener3)
            checkArea.setClickListener(clickListener2)
        }
        // With null book data the title and price are set to null and loadThumbnail gets a null
        // URL.
        if (bookShelfDataInvalidate) {
            TextViewBindingAdapter.setText(titleText, bookShelfDataTitle)
            val coverImageWidth = coverImage.resources.getDimension(
                R.dimen.purchase_detail_periodic_product_thumbnail_width_for_vertical
            )
            val coverImageHorizontalWidth = coverImage.resources.getDimension(
                R.dimen.purchase_detail_periodic_product_thumbnail_width_for_horizontal
            )
            coverImage.loadThumbnail(
                1.4222223f,
                false,
                null,
                bookShelfData?.getThumbnailUrl(),
                coverImageWidth,
                coverImageHorizontalWidth
            )
            TextViewBindingAdapter.setText(priceText, bookShelfDataPrice)
        }
        if (purchasedInvalidate) {
            setTopMargin(rootLayout, margin)
        }
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var dispatcherControled = true
        when (variableId) {
            62 -> setBookShelfData(variable as BookShelfData?)
            23 -> setSelected(variable as Boolean)
            63 -> setItemListener(variable as PurchaseDetailBookItemListener?)
            41 -> setPurchased(variable as Boolean)
            else -> dispatcherControled = false
        }
        return dispatcherControled
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 16L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    /**
     * No observable object or LiveData is registered, so field changes never mark this binding
     * dirty.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * A tap is dropped if the book data or listener is null. checkArea calls the share callback,
     * and bottomArea passes both the product id and the book id to the purchase callback.
     */
    override fun onItemClick(sourceId: Int) {
        var bookShelfData: BookShelfData?
        var listener: PurchaseDetailBookHeaderViewHolder.OnButtonClickListener?
        when (sourceId) {
            1 -> {

                bookShelfData = mBookShelfData
                listener = mItemListener
                if (listener != null && bookShelfData != null) {
                    listener.onEpisodeClick(bookShelfData.productId)
                }
            }
            2 -> {

                bookShelfData = mBookShelfData
                listener = mItemListener
                if (listener != null && bookShelfData != null) {
                    listener.onShareClick(bookShelfData.productId)
                }
            }
            3 -> {

                bookShelfData = mBookShelfData
                listener = mItemListener
                if (listener != null && bookShelfData != null) {
                    listener.onPurchaseClick(bookShelfData.productId, bookShelfData.bookId)
                }
            }
        }
    }
}
