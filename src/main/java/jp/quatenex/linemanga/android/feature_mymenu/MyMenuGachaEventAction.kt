/*
 * Wraps the view model's gacha dialog trigger as a no-argument action.
 */
package jp.quatenex.linemanga.android.feature_mymenu

private fun gachaEventAction(viewModel: MyMenuViewModel): () -> Unit {
    return viewModel::showGachaEventDialog
}
