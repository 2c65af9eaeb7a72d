/*
 * Events of a sample download: the starting book, state updates, or a failure.
 */
package jp.quatenex.linemanga.android.data

sealed class SampleDownloadEvent {
    data class Init(val book: Book) : SampleDownloadEvent()
    data class State(val state: SampleDownloadState) : SampleDownloadEvent()
    data class Exception(val throwable: Throwable) : SampleDownloadEvent()
}
