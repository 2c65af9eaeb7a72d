/*
 * Makes a lambda that always returns the receiver fragment itself.
 */
package jp.quatenex.linemanga.android.ui.product.detail

import androidx.fragment.app.Fragment

internal fun Fragment.ownerProducer() =
    { this }
