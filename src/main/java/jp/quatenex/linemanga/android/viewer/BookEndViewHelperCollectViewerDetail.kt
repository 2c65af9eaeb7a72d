package jp.quatenex.linemanga.android.viewer

/**
 * Collects the viewer detail flow of the view model into the helper.
 */
internal suspend fun BookEndViewHelper.collectViewerDetail() {
    // With no view model this returns at once; otherwise it suspends while the flow emits.
    viewModel?.bookDetail?.collect(BookEndViewHelperDetailCollector(this))
}
