/*
 * Sends each nextRemindMore value to its collector; without a viewModel, returns at once.
 */
package jp.quatenex.linemanga.android.viewer

internal suspend fun BookEndViewHelper.collectViewModel5() {
    viewModel?.nextRemindMore?.collect(BookEndViewHelperCollectViewModel5Collector(this))
}
