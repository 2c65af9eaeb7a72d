/*
 * Shows the given message as a snackbar on the ShortenChargeActivity2. Both modes make the same
 * call, with the three optional arguments left null.
 */
package app.ui.callbacks4

import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeActivity2
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBar

class ActivityMessageInvoker(
    val activity: ShortenChargeActivity2,
    val mode: Int
) : (String) -> Unit {
    override operator fun invoke(msg: String) {
        when (mode) {
            0 -> activity.showSnackBar(msg, null, null, null)
            else -> activity.showSnackBar(msg, null, null, null)
        }
    }
}
