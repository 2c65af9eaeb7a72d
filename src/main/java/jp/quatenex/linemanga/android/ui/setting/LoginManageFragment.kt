/*
 * Hosts the login management screen in Compose. A ComposeView wraps LoginManageScreen in AppTheme
 * and Surface and wires its callbacks: global logout goes to logoutAll, errors go to
 * handleThrowable and back goes to finishTab. The screen is logged to analytics on each resume.
 */
package jp.quatenex.linemanga.android.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.extensions.handleThrowable
import jp.quatenex.linemanga.android.feature_compose.setting.LoginManageScreen
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.ui_core.compose.AppTheme

@AndroidEntryPoint
class LoginManageFragment : Hilt_LoginManageFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition with the fragment's view lifecycle, which can end before
            // the fragment itself does.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    Surface {
                        // remember keyed on the fragment keeps one back-callback reference across
                        // recompositions.
                        LoginManageScreen(
                            onGlobalLogout = { LineManga.getInstance().logoutAll(false, null) },
                            onError = { this@LoginManageFragment.handleThrowable(it) },
                            onBackButtonClick = remember(this@LoginManageFragment) { this@LoginManageFragment::finishTab }
                        )
                    }
                }
            }
        }
    }

    override fun getScreenName(): String = "login_device"

    override fun onResume() {
        super.onResume()
        // Uses the same name that getScreenName returns.
        LineAnalyticsUtil.logScreen("login_device", null)
    }
}
