package jp.quatenex.linemanga.android.feature_bookshelf

/**
 * Setters only, so callers cannot read header state back.
 */
interface PurchasedByIntegratedIdListHeader {
    /** Series button. */
    fun setEditMode(isEditMode: Boolean)
    /** Home (description) button. */
    fun setSelectAllChecked(isChecked: Boolean)
    /** Add-to-bookshelf link. */
    fun setBookListVisible(visible: Boolean)
    /** Leaves edit mode; also called when the pager moves off an emptied tab. */
    fun setHeaderVisible(visible: Boolean)
    /** Download button, with the count to download. */
    fun setBookCount(count: Int)
    /** List (full episodes) button. */
    fun setPeriodicMode(isPeriodicMode: Boolean)
}
