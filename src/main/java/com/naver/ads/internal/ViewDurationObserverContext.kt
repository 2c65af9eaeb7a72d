/*
 * Watches a view's intersection ratio and fires its callback when the view first becomes at least
 * half visible, and again when it stops intersecting. visibleDurationMillis accumulates uptime
 * between consecutive eligible checks and is cleared whenever the ratio drops below the threshold.
 * reset returns all tracking state to its initial values so the entry can fire again.
 */
package com.naver.ads.internal

import android.os.SystemClock
import com.naver.ads.visibility.AbstractViewObserverContext
import com.naver.ads.visibility.DefaultViewObserverEntry
import com.naver.ads.visibility.ViewObserverCallback
import java.util.concurrent.atomic.AtomicBoolean

internal class ViewDurationObserverContext(
    observerContextCallback: ViewObserverCallback<DefaultViewObserverEntry>,
) : AbstractViewObserverContext<DefaultViewObserverEntry>(observerContextCallback) {
    override var oldObserverEntry: DefaultViewObserverEntry = DefaultViewObserverEntry.EMPTY
    var visibleDurationMillis: Long = 0
    var exposed: Boolean = false
    val visibilityThreshold = 0.5
    override val fired: AtomicBoolean = AtomicBoolean()
    override fun isInvalidated(): Boolean = false

    override fun reset(force: Boolean) {
        super.reset(force)
        oldObserverEntry = DefaultViewObserverEntry.EMPTY
        visibleDurationMillis = 0L
        previousTimeMillis = Long.MIN_VALUE
        exposed = false
    }

    override fun internalCheck(newObserverEntry: DefaultViewObserverEntry) {
        val eventTimeMillis = SystemClock.uptimeMillis()

        // Fires once when the entry becomes visible enough, and again when it stops intersecting.
        val eligibleImpression = newObserverEntry.intersectingRatio >= visibilityThreshold

        if (eligibleImpression) {
            if (previousTimeMillis != Long.MIN_VALUE) {
                visibleDurationMillis += (eventTimeMillis - previousTimeMillis)
            }
            // Duration starts at 0 and only grows, so this check passes on every eligible call;
            // for example, a first check with ratio 0.6 fires at once.
            val impressionEndEvaluation = (visibleDurationMillis >= 0L)

            if (!exposed && impressionEndEvaluation) {
                exposed = true
                fire(newObserverEntry)
                fired.set(true)
            }
            previousTimeMillis = eventTimeMillis
        } else {
            // A ratio below 0.5 that still intersects, such as 0.3, clears the duration without
            // firing; only a non-intersecting entry ends the exposure.
            if (exposed) {
                if (!newObserverEntry.isIntersecting) {
                    exposed = false
                    fire(newObserverEntry)
                    fired.set(true)
                }
            }

            visibleDurationMillis = 0L
            previousTimeMillis = Long.MIN_VALUE
        }
    }

}
