/*
 * Forwards app background and foreground changes either to a j0 instance, under that instance's
 * lock, or to QoeEventTracker.b, depending on kind.
 */
package app.listeners

import com.naver.ads.internal.j0
import com.naver.ads.visibility.BackgroundDetector
import com.naver.gfpsdk.internal.mediation.nda.QoeEventTracker

/**
 * owner is cast by kind: j0 for 0, QoeEventTracker for anything else.
 */
class BackgroundStateListener(val owner: Any?, val kind: Int) : BackgroundDetector.BackgroundStateChangeCallback {
    override fun onBackgroundStateChanged(inBackground: Boolean) {
        when (kind) {
            0 -> {
                val observer = owner as j0
                synchronized(observer.b) {
                    // Only a real change in state acts, so a repeated callback with the same value
                    // does nothing.
                    if (observer.i != inBackground) {
                        observer.i = inBackground
                        if (inBackground) {
                            observer.l(false)
                        } else if (observer.h == 2) {
                            observer.h(false)
                        }
                    }
                }
            }

            else -> QoeEventTracker.b(
                owner as QoeEventTracker,
                inBackground
            )
        }
    }
}
