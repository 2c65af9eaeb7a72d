package jp.quatenex.linemanga.android.viewer

/**
 * Collects the official account status flow of the view model into the helper.
 */
internal suspend fun BookEndViewHelper.collectOfficialAccountStatus() {
    // With no view model this returns at once without collecting.
    viewModel?.lineOfficialAccountStatus?.collect(BookEndViewHelperOfficialAccountCollector(this))
}
