/*
 * Casts a LINE SDK result, typed as Any, according to the action code. Code 0 expects a
 * LineProfile and starts ad setup with its user id. Any other code expects a LineApiError, clears
 * advertiseInitialized and logs the error. A value of the wrong type throws ClassCastException.
 */
package app.callbacks2

import androidx.core.util.Consumer
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineProfile
import jp.quatenex.linemanga.android.LineManga
import timber.log.Timber

class LineProfileConsumer(val manga: LineManga, val action: Int) : Consumer<Any> {

    override fun accept(result: Any) {
        val l = manga
        when (action) {
            0 -> {
                val result = result as LineProfile
                l.initLineAdvertise(result.userId)
            }
            else -> {
                val result = result as LineApiError
                l.advertiseInitialized = false
                Timber.e(result.toString())
            }

        }
    }
}
