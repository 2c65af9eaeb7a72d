package app.dispatch3

import android.view.PixelCopy
import com.inmobi.media.y9
import kotlin.jvm.internal.Ref

/** Forwards the result of a pixel copy to [y9]. */
class PixelCopyFinishListener(val doneFlag: Ref.BooleanRef, val host: y9) :
    PixelCopy.OnPixelCopyFinishedListener {
    /**
     * copyResult is a PixelCopy status code: SUCCESS or one of its error codes.
     */
    override fun onPixelCopyFinished(copyResult: Int) {
        y9.a(doneFlag, host, copyResult)
    }
}
