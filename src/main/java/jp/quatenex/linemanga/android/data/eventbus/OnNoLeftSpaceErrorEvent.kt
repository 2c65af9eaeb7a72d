package jp.quatenex.linemanga.android.data.eventbus

/**
 * Posted when a write failed because the device has no space left.
 */
class OnNoLeftSpaceErrorEvent(val throwable: Throwable)
