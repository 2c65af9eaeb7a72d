/*
 * Pushes each like update from bookLikeInfoFlow to both the viewer menu's like button and the
 * end-guide page holder; collectBookLikeInfo runs this collection until the flow ends or is
 * cancelled.
 */
package jp.quatenex.linemanga.android.viewer

import jp.quatenex.linemanga.android.ui.dradedex.component.LikeInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles BookLikeInfo results: updates the viewer menu like button and the end guide holder.
 */
internal class BookLikeInfoCollector(
    private val activity: LineMangaProgressiveBookViewerActivity
) : FlowCollector<BookLikeInfo> {
    override suspend fun emit(likeInfo: BookLikeInfo) {
        // With no binding or no menu, only the page holder update below runs.
        activity.binding?.viewerMenu?.let { menu ->
            menu.setLikeCount(likeInfo.likeCount, likeInfo.isLiked)
            menu.setLikeBtnEnable(true)
        }

        // The middle argument is always true here.
        val dradeDexData = LikeInfo(likeInfo.likeCount, true, likeInfo.isLiked)
        activity.dradeDexPageHolder.update(dradeDexData)
    }
}

internal suspend fun LineMangaProgressiveBookViewerActivity.collectBookLikeInfo() {
    viewerViewModel.bookLikeInfoFlow.collect(BookLikeInfoCollector(this))
}
