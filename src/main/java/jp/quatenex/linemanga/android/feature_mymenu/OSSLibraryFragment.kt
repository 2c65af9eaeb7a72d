/*
 * Hosts the open-source library screen in a fragment through a Compose view and records a page
 * view each time the fragment resumes. Errors raised by the screen go to handleThrowable, and its
 * back button calls finish.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import java.util.HashMap

class OSSLibraryFragment : Hilt_OSSLibraryFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed, so its
            // lifetime follows the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        OSSLibraryScreen(
                            onError = this@OSSLibraryFragment::handleThrowable,
                            onBackButtonClick = this@OSSLibraryFragment::finish,
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logging here rather than in onCreateView records a view on every return to the
        // foreground. The empty map sends no extra parameters.
        LineAnalyticsUtil.logScreen("license", HashMap(), direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView("license", source = ScreenSource.Fragment(this))
    }

    /**
     * Uses the same "license" key as the analytics calls.
     */
    override fun getTabTitle() = "license"
}
