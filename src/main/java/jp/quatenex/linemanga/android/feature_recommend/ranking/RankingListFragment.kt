package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.fragment.app.Fragment
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.ui.dialog.CommonDialog

fun Fragment.showRetryDialog(doRetry: () -> Unit) {
    // A detached fragment shows no dialog, so the retry is never offered.
    val context = context ?: return
    val errorContent = context.getString(R.string.error_api_ranking_genre)
    CommonDialog.DialogBuilder().apply {
        dialog.content = errorContent
        dialog.negativeButtonText = context.getString(R.string.lm_retry)
        // Retry sits on the negative button, the only button set.
        dialog.negativeButtonClickListener = { doRetry() }
        dialog.isCancellable = true
        show(childFragmentManager)
    }
}
