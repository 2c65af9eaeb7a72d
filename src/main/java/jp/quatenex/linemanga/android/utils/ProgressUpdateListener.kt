package jp.quatenex.linemanga.android.utils

/**
 * Interface for listening to progress update events.
 */
interface ProgressUpdateListener
