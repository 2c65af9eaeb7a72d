package jp.quatenex.linemanga.android.feature_bookshelf

class PurchasedByIntegratedIdScreenHeaderStub : PurchasedByIntegratedIdListHeader {
    override fun setEditMode(value: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setSelectAllChecked(value: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setBookListVisible(value: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setHeaderVisible(value: Boolean) {
        TODO("Not yet implemented")
    }

    override fun setBookCount(value: Int) {
        TODO("Not yet implemented")
    }

    /**
     * This is the last override; like the other five, it never reads its Boolean argument before
     * throwing.
     */
    override fun setPeriodicMode(value: Boolean) {
        TODO("Not yet implemented")
    }
}
