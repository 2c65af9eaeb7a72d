/*
 * Holds an optional title, subtitle, description and icon resource for a header, all null until
 * set.
 */
package jp.quatenex.linemanga.android.utils

/**
 * ヘッダー情報の組み立て
 */
class HeaderInfoBuilder internal constructor(enabled: Boolean) {

    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var iconResId: Int? = null
}
