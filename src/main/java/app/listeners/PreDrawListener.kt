/*
 * Handles pre-draw callbacks for one of three owners, chosen by kind, and returns whether the
 * frame may be drawn.
 */
package app.listeners

import android.view.ViewTreeObserver
import com.inmobi.media.c3_2
import com.naver.ads.internal.j0
import com.vungle.ads.internal.ImpressionTracker

class PreDrawListener(val owner: Any?, val kind: Int) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        when (kind) {
            0 -> {
                val observer = owner as j0
                synchronized(observer.b) {
                    // j0.l(true) is called only when h equals 3, under j0's lock.
                    if (observer.h == 3) {
                        observer.l(true)
                    }
                }
            }
            // Kinds 1 and 2 return the owner's own result; a false result cancels the current
            // frame.
            1 -> return ImpressionTracker.a(owner as ImpressionTracker)
            else -> return c3_2.a(owner as c3_2)
        }
        // Kind 0 always lets drawing proceed.
        return true
    }
}
