/*
 * Shows the sticker list as a Compose screen inside a fragment, and logs a screen view to two
 * analytics services each time the fragment resumes. Tapping an item opens SeriesStickerFragment2
 * for that sticker id, errors go to handleThrowable and the back button calls finish.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToMyMenu
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable

@AndroidEntryPoint
class StickerFragment : Hilt_StickerFragment() {

    @Inject
    lateinit var appProvider: DefaultAppProviderToMyMenu

    /**
     * Serves as both the tab title and the analytics screen name, so changing it changes both.
     */
    val screenId: String = "sticker"

    override fun getTabTitle(): String {
        return screenId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
            // outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    Surface {
                        // Keyed on the fragment, so each callback is built once and
                        // StickerListScreen gets the same instance on every recomposition.
                        val actionDispatcher: (String) -> Unit = remember(this@StickerFragment) {
                            { stickerId -> pushFragment(SeriesStickerFragment2.newInstance(stickerId)) }
                        }
                        val handleError = remember(this@StickerFragment) {
                            this@StickerFragment::handleThrowable
                        }
                        val onFinish = remember(this@StickerFragment) {
                            this@StickerFragment::finish
                        }
                        StickerListScreen(
                            onTapItem = actionDispatcher,
                            onError = handleError,
                            onBackButtonClick = onFinish
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so each return to this screen logs again.
        LineAnalyticsUtil.logScreen(screenId, direction = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView(screenId, source = ScreenSource.Fragment(this))
    }
}
