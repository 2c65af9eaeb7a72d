package jp.quatenex.linemanga.android.feature_bookshelf.event

import kotlinx.coroutines.flow.MutableSharedFlow

object BookshelfOnScrollTopEvent {
    /**
     * No replay or buffer: emits with no collector are lost.
     */
    val scrollTopFlow = MutableSharedFlow<Unit>()
}
