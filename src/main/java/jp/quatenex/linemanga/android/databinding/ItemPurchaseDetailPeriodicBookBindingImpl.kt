/*
 * Binds one periodic-book cell in purchase detail from a BookShelfData record and an edited flag.
 * Each setter stores its value, sets a dirty bit and requests a rebind. executeBindings then fills
 * the expiry text, thumbnail and episode title from the record, and shows coverImage while edited
 * is true.
 */
package jp.quatenex.linemanga.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.database.extension.isFixedTermPassed
import jp.quatenex.linemanga.android.database.realmobject.BookShelfData
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.loadThumbnail
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.expireDate
import jp.quatenex.linemanga.android.ui.bookshelf.purchase.setEpisodeTitle
import jp.quatenex.linemanga.android.ui.databinder.setVisible

class ItemPurchaseDetailPeriodicBookBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    bindings: Array<Any?>
) : ItemPurchaseDetailPeriodicBookBinding(component, view, bindings[3] as TextView, bindings[4] as ImageView, bindings[1] as ImageView, bindings[2] as TextView)  {
    /**
     * Seven slots; 5 and 6 come from sViewsWithIds and are only cast in init.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, sViewsWithIds))

    // Dirty bits: 0x1 bookShelfData, 0x2 edited, 0x4 everything
    @JvmField
    var _dirtyFlags = -1L

    init {
        val bottomDividerLine = bindings[6] as View
        val thumbnailBackground = bindings[5] as ConstraintLayout
        titleText.tag = null
        coverImage.tag = null
        (bindings[0] as ConstraintLayout).setTag(null)
        checkImage.tag = null
        priceText.tag = null
        setRootTag(view)
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            _dirtyFlags = 0x4
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (_dirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Ids 23 and 62 route to setEdited and setBookShelfData, with edited cast to a non-null
     * Boolean; any other id returns false.
     */
    override fun setVariable(variableId: Int, variable: Any?) = when (variableId) {
        23 -> {
            setEdited(variable as Boolean)
            true
        }
        62 -> {
            setBookShelfData(variable as BookShelfData?)
            true
        }
        else -> false
    }

    override fun setEdited(edited: Boolean) {
        mEdited = edited
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x2
        }
        notifyPropertyChanged(23)
        super.requestRebind()
    }

    override fun setBookShelfData(bookShelfData: BookShelfData?) {
        mBookShelfData = bookShelfData
        synchronized(this) {
            _dirtyFlags = _dirtyFlags or 0x1
        }
        notifyPropertyChanged(62)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    /**
     * 0x5 means the record or everything changed, and 0x6 means the edited flag or everything
     * changed, so setEdited alone only toggles coverImage. Bits are read and cleared under the
     * lock so setters called during the pass schedule the next one.
     */
    public override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = _dirtyFlags
            _dirtyFlags = 0
        }
        val data = mBookShelfData
        val edited = mEdited
        val editedFlags = dirtyFlags and 0x6L
        // With a null record this block is skipped, and the record-bound views keep what they
        // showed before.
        if (dirtyFlags and 0x5L != 0L && data != null) {
            val item = data
            val expired = item.isFixedTermPassed()
            var expireDateText: String? = null
            // An expired book gets no text. Otherwise expireDate formats fixedTerm, or an empty
            // string when fixedTerm is null.
            if (!expired) {
                expireDateText = expireDate(titleText.context, item.fixedTerm.orEmpty())
            }
            // Null or empty text hides titleText with GONE (8); any other text is set and shown
            // with VISIBLE (0).
            if (expireDateText.isNullOrEmpty()) {
                titleText.setVisibility(8)
            }
            else {
                titleText.setText(expireDateText)
                titleText.setVisibility(0)
            }
            // Both width dimensions are passed along with the ratio, cache flag, path and url;
            // loadThumbnail receives them all and draws into checkImage.
            val thumbnailWidthForVertical = checkImage.getResources().getDimension(R.dimen.purchase_detail_periodic_book_thumbnail_width_for_vertical)
            val thumbnailWidthForHorizontal = checkImage.getResources().getDimension(R.dimen.purchase_detail_periodic_book_thumbnail_width_for_horizontal)
            checkImage.loadThumbnail(item.thumbnailRatio, item.isThumbnailCached(), item.getThumbnailPath(), item.getThumbnailUrl(), thumbnailWidthForVertical, thumbnailWidthForHorizontal)
            priceText.setEpisodeTitle(item)
        }
        if (editedFlags != 0L) {
            coverImage.setVisible(edited)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray().apply {
            // Ids only; mapBindings puts these views in slots 5 and 6.
            put(R.id.thumbnail_background, 5)
            put(R.id.bottom_divider_line, 6)
        }
    }
}
