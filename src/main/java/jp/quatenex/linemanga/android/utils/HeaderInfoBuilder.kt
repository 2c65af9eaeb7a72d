package jp.quatenex.linemanga.android.utils

/**
 * ヘッダー情報の組み立て
 */
class HeaderInfoBuilder internal constructor(enabled: Boolean) {

    /**
     * All four header fields start as null, meaning not set.
     */
    private var title: String? = null
    private var subtitle: String? = null
    private var description: String? = null
    private var iconResId: Int? = null
}
