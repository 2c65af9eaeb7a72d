package jp.quatenex.linemanga.android.repository

interface StoreRepository {
    /**
     * Typed Any, so callers must cast; the implementation returns a flow.
     */
    fun topContent(position: Int): Any
}
