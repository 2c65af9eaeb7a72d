/*
 * Sends each readComplete event to its collector; without a viewModel, returns at once.
 */
package jp.quatenex.linemanga.android.viewer

internal suspend fun BookEndViewHelper.collectViewModel7() {
    viewModel?.readComplete?.collect(BookEndViewHelperCollectViewModel7Collector(this))
}
