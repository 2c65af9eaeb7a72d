/*
 * Forwards one untyped argument to the wrapped callback after casting it to the type picked by
 * wrapMode. Mode 5 instead wraps a String into ProductIdAndSeriesId.
 */
package app.feature.userreport

import jp.quatenex.linemanga.android.data.Product
import jp.quatenex.linemanga.android.data.ProductIdAndSeriesId
import jp.quatenex.linemanga.android.feature_user_post.userreport.UserReportReason

class CallbackForwarder(
    val callback: (Any?) -> Unit,
    val wrapMode: Int
) : (Any?) -> Unit {
    override operator fun invoke(arg: Any?) {
        when (wrapMode) {
            0 -> callback(arg as UserReportReason)
            // A value of the wrong type throws ClassCastException at the cast.
            1, 2, 3, 4, 7 -> callback(arg as Boolean)
            // The String becomes the first value and the second is left null.
            5 -> callback(ProductIdAndSeriesId(arg as String, null))
            6 -> callback(arg as Product)
            else -> callback(arg as String)
        }
    }
}
