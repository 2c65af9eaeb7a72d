/*
 * Hosts the user report screen in a fragment whose whole view is one ComposeView. The fragment
 * passes its view model and four callbacks to UserReportScreen, which decides when each one runs;
 * the fragment only reacts by showing a snackbar, passing a throwable to handleThrowable, or
 * closing the host activity.
 */
package jp.quatenex.linemanga.android.feature_user_post.userreport

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.feature_user_post.R
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import jp.quatenex.linemanga.android.ui_core.extensions.showSnackBarForFragment
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils

@AndroidEntryPoint
class UserReportFragment2 : Hilt_UserReportFragment2() {

    /**
     * viewModels() scopes this to the fragment, so it survives configuration changes but not the
     * fragment's removal.
     */
    internal val viewModel: UserReportViewModel2 by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal to the view tree's lifecycle, so the composition ends with the
            // fragment's view even while the fragment itself stays on the back stack.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        UserReportScreen(
                            viewModel,
                            {
                                showSnackBarForFragment(getString(R.string.error_comment_too_short))
                            },
                            { handleThrowable(it) },
                            { result ->
                                activity?.let { activity ->
                                    if (result) {
                                        WindowUtils.hideKeyboard(activity)
                                        // setResult has to come before finish for the caller to
                                        // receive RESULT_OK.
                                        activity.setResult(Activity.RESULT_OK)
                                        activity.finish()
                                    }
                                }
                            },
                            {
                                // Closes the activity without setting a result, unlike the
                                // true-result path above.
                                activity?.finish()
                            },
                        )
                    }
                }
            }
        }
    }
}
