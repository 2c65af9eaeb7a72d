package com.naver.gfpsdk.internal

/**
 * EventReporter fires a tracker unless it is both skippable and already consumed.
 */
abstract class EventTracker {
    interface Event

    abstract val uri: String

    abstract val path: String

    abstract fun consumed(): Boolean

    abstract fun skippable(): Boolean

    abstract fun fire()
}
