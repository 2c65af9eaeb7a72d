/*
 * Holds mutable, nullable settings for a single button; each setting stays null until a caller
 * assigns it.
 */
package jp.quatenex.linemanga.android.utils

import androidx.annotation.DrawableRes

internal class SingleButtonBuilder(title: String, @DrawableRes icon: Int) {
    internal var iconResId: Int? = null
    internal var textResId: Int? = null
    internal var text: String? = null
    internal var colorResId: Int? = null
}
