package jp.quatenex.linemanga.android.viewer

/**
 * Collects the bulk purchase campaign flow of the view model into the helper.
 */
internal suspend fun BookEndViewHelper.collectGarriFen() {
    // With no view model this returns at once without collecting.
    viewModel?.isGarriFenApplied?.collect(BookEndViewHelperGarriFenCollector(this))
}
