/*
 * Sends each dradeDexSections value to its collector; without a viewModel, returns at once.
 */
package jp.quatenex.linemanga.android.viewer

internal suspend fun BookEndViewHelper.collectViewModel6() {
    viewModel?.dradeDexSections?.collect(BookEndViewHelperCollectViewModel6Collector(this))
}
