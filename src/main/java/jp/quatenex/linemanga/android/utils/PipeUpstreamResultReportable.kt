/*
 * Lets a pipe's reading side wait for the writer's outcome; a null result means no outcome is
 * known.
 */
package jp.quatenex.linemanga.android.utils

interface PipeUpstreamResultReportable {
    @Throws(InterruptedException::class)
    fun awaitResult(): PipeUpstreamResult?
}
