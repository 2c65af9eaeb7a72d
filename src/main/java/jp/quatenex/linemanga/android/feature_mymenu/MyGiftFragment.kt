/*
 * Shows the gift ticket screen in a ComposeView under MangaTheme and a Surface, and maps its
 * callbacks onto fragment navigation: push settings, a product page, back and error handling. The
 * page view is logged from onResume rather than when the view is built.
 */
package jp.quatenex.linemanga.android.feature_mymenu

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

/**
 * Hosts the gift ticket list ("mygift"), opened from my menu and from the home quick menu.
 */
@AndroidEntryPoint
class MyGiftFragment : Hilt_MyGiftFragment() {

    override fun getTabTitle(): String = "mygift"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // A gift with a null productId opens nothing, and openProduct's other two
                        // arguments are ignored; the push settings screen is pushed as a new
                        // PushSettingFragment on each tap.
                        MyGiftScreen(
                            onError = this@MyGiftFragment::handleThrowable,
                            openPushNotification = { pushFragment(PushSettingFragment()) },
                            openProduct = { item, _, _ -> item.productId?.let { openProductById(it) } },
                            onBackButtonClick = this@MyGiftFragment::finish
                        )
                    }
                }
            }
        }
    }

    /**
     * Logging here sends the page view every time the fragment resumes, not only when its view is
     * first created.
     */
    override fun onResume() {
        super.onResume()
        LineAnalyticsUtil.logScreen(getTabTitle(), direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView(getTabTitle(), source = ScreenSource.Fragment(this))
    }
}
