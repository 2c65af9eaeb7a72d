package jp.quatenex.linemanga.android.feature_bookshelf.event

import kotlinx.coroutines.flow.MutableSharedFlow

object BookshelfTabChangeEvent {
    /**
     * No replay or buffer, so late collectors miss earlier tab changes.
     */
    val tabChangeFlow = MutableSharedFlow<Unit>()
}
