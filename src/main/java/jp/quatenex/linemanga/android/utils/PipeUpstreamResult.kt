/*
 * Outcome of a pipe's writing side: Success, or Failure carrying the throwable.
 */
package jp.quatenex.linemanga.android.utils

sealed class PipeUpstreamResult {
    data object Success : PipeUpstreamResult()
    data class Failure(val throwable: Throwable) : PipeUpstreamResult()
}
