package jp.quatenex.linemanga.android.feature_bookshelf

/**
 * Setters only, so callers cannot read header state back.
 */
interface PurchasedByIntegratedIdListHeader {
    fun setEditMode(isEditMode: Boolean)
    fun setSortModeTextVisibility(show: Boolean)
    fun setSelectAllChecked(isChecked: Boolean)
    fun setPeriodicMode(isPeriodicMode: Boolean)
    fun setPeriodicRegisterCampaignEnabled(isEnabled: Boolean)
    fun setBookCount(count: Int)
}
