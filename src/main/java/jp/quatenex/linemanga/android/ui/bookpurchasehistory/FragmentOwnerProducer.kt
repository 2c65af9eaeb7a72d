/*
 * Returns the wrapped fragment as an untyped owner whenever it is invoked.
 */
package jp.quatenex.linemanga.android.ui.bookpurchasehistory

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val fragment: Fragment
) : () -> Any {
    override fun invoke(): Any = fragment
}
