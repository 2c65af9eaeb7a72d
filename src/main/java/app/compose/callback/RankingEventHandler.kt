/*
 * Links the ranking screen's page selection to genre tracking: kind 0 handles a page change by
 * position, and other kinds track only on ON_RESUME.
 */
package app.compose.callback

import androidx.lifecycle.Lifecycle
import jp.quatenex.linemanga.android.feature_original.indies.IndiesRankingViewModel2
import jp.quatenex.linemanga.android.tracking.ScreenSource

class RankingEventHandler(private val model: IndiesRankingViewModel2, private val fragment: ScreenSource.Fragment, private val kind: Int) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val position = p1 as Int
                val current = model.mutableUiState
                // Reselecting the page already shown changes nothing and sends no event.
                if (current.value.pageIndex != position) {
                    // The loop rereads and retries until no concurrent update slips in between, so
                    // other fields are never lost.
                    do {
                        val value = current.value
                    } while (!current.compareAndSet(value, value.copy(pageIndex = position)))
                    model.trackGenreSelected(fragment)
                }
            }
            else -> {
                val event = p1 as Lifecycle.Event
                if (event == Lifecycle.Event.ON_RESUME) model.trackGenreSelected(fragment)
            }
        }
        return Unit
    }
}
