/*
 * Shows a Compose screen for managing logged-in devices inside a tab fragment and logs a screen
 * view on each resume. Its view is a ComposeView that wraps LoginManageScreen in MangaTheme and a
 * Surface. The screen gets a view model resolved from the composition, an empty callback, and the
 * fragment's own error handler and finish method.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.lifecycle.viewmodel.compose.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class LoginManageFragment : Hilt_LoginManageFragment() {

    override fun getTabTitle(): String = "login_device"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, so it is
        // released with the fragment's view and rebuilt with each new view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MangaTheme(false) {
                Surface {
                    LoginManageScreen(
                        viewModel(),
                        {},
                        this@LoginManageFragment::handleThrowable,
                        this@LoginManageFragment::finish
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Both trackers get the same screen name as the tab title.
        LineAnalyticsUtil.logScreen("login_device", direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView("login_device", source = ScreenSource.Fragment(this))
    }
}
