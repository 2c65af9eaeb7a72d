package com.naver.gfpsdk.internal

/**
 * EventReporter fires a tracker unless it is both skippable and already consumed.
 */
abstract class EventTracker {
    /** A kind of event: whether its trackers fire once, and whether they track progress. */
    interface Event {
        val oneTime: Boolean
        val progress: Boolean
    }

    abstract val uri: String

    abstract val path: String

    abstract val isConsumed: Boolean

    abstract val isSkippable: Boolean

    abstract fun fire()
}
