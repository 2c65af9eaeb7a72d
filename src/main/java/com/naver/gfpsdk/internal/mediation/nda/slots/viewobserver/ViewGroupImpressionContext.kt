/*
 * Tracks impressions of individual children in a view group. On each check, a child that meets the
 * pixel or ratio threshold adds the elapsed time to its running total. Once that total reaches
 * visibilityTimeMillis, the child is marked as impressed and included in the fired entry. In
 * one-time mode an impressed child is excluded from later checks, and the context becomes
 * invalidated once every child is impressed.
 */
package com.naver.gfpsdk.internal.mediation.nda.slots.viewobserver

import android.os.SystemClock
import androidx.annotation.FloatRange
import androidx.annotation.VisibleForTesting
import com.naver.ads.visibility.ViewObserverCallback

internal class ViewGroupImpressionContext(
    callback: ViewObserverCallback<ViewGroupObserverEntry>,
    private val childViewCount: Int,
    private val visibilityTimeMillis: Long,
    private val visibilityPx: Int = Int.MIN_VALUE,
    @FloatRange(from = 0.0, to = 1.0)
    private val visibilityRatio: Double = 0.0,
    private val oneTime: Boolean = true,
) : ViewGroupContext(callback) {

    @VisibleForTesting
    internal val childVisibilityTimeMillis: MutableMap<Int, Long> = HashMap(childViewCount)

    @VisibleForTesting
    internal val childImpressionMap: MutableMap<Int, Boolean> = HashMap(childViewCount)

    override var oldObserverEntry: ViewGroupObserverEntry = ViewGroupObserverEntry(listOf())

    @VisibleForTesting
    internal fun checkVisibility(entry: ViewObserverEntryWithId): Boolean {
        // Int.MIN_VALUE means no pixel threshold is set, so the ratio threshold is used instead.
        return (if (Int.MIN_VALUE == visibilityPx) {
            entry.entry.intersectingRatio >= visibilityRatio
        } else {
            entry.entry.intersectingPx >= visibilityPx
        }) && (!oneTime || childImpressionMap[entry.id] != true)
    }

    @VisibleForTesting
    internal fun checkVisibleTime(entry: ViewObserverEntryWithId, timeDiff: Long): Boolean {
        // update visible time.
        val visibilityTimeMillis = childVisibilityTimeMillis[entry.id] ?: 0L
        // Time is only added, never reset when a child drops out of view. For example, 700 ms plus
        // a diff of 400 ms reaches a 1000 ms threshold and marks the child as impressed.
        val updatedVisibilityTimeMillis: Long = visibilityTimeMillis + timeDiff
        childVisibilityTimeMillis[entry.id] = updatedVisibilityTimeMillis

        // check visible time.
        return (updatedVisibilityTimeMillis >= this.visibilityTimeMillis).also { check ->
            if (check) childImpressionMap[entry.id] = true
        }
    }

    override fun isInvalidated(): Boolean {
        // Only true values are ever stored, so this holds once as many children have been
        // impressed as childViewCount.
        return oneTime && childImpressionMap.values.size == childViewCount && childImpressionMap.values.all { it }
    }

    override fun reset(inBackground: Boolean) {
        super.reset(inBackground)
        oldObserverEntry = ViewGroupObserverEntry(listOf())
    }

    override fun internalCheck(observerEntry: ViewGroupObserverEntry) {
        val currentTimeMillis: Long = SystemClock.uptimeMillis()
        // On the first check previousTimeMillis is not yet positive, so the diff is 0 and time
        // starts counting from the second check.
        val timeDiff = if (previousTimeMillis > 0) {
            currentTimeMillis - previousTimeMillis
        } else 0L

        observerEntry.filter {
            // Short-circuiting means time accumulates only for children that pass the visibility
            // test. An impressed child in one-time mode therefore stops accumulating.
            checkVisibility(it) && checkVisibleTime(it, timeDiff)
        }.let { entry ->
            previousTimeMillis = currentTimeMillis
            if (entry.isNotEmpty) {
                val hashedEntry = entry.hashWithId()
                // An entry whose id-based hash matches the last fired one is not fired again.
                if (hashedEntry != lastFiredHash) {
                    lastFiredHash = hashedEntry
                    fire(entry)
                }
            }
        }
    }

    private var lastFiredHash: Int = 0

}
