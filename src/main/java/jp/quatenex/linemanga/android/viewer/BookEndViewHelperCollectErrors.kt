package jp.quatenex.linemanga.android.viewer

/**
 * Collects the error flow of the view model into the helper.
 */
internal suspend fun BookEndViewHelper.collectErrors() {
    // With no view model this returns at once without collecting.
    viewModel?.errors?.collect(BookEndViewHelperErrorCollector(this))
}
