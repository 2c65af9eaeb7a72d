/*
 * Shows the product-detail notice as a Compose screen in a Hilt-injected fragment and logs
 * analytics around its lifecycle. onCreateView forwards screen errors to handleThrowable and the
 * back action to finish(). onResume logs a page view on every resume, and onPause runs a guarded
 * block at most once.
 */
package jp.quatenex.linemanga.android.feature_product_detail.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import dagger.hilt.android.AndroidEntryPoint
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.tracking.webtoon.WebtoonAnalytics
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import timber.log.Timber

@AndroidEntryPoint
class ProductDetailNoticeFragment : Hilt_ProductDetailNoticeFragment() {
    override fun getTabTitle(): String = TITLE

    /**
     * Set before any statement that can throw, so the onPause block never runs again on this
     * instance even after an exception.
     */
    private var analyticsLogged = false
    /**
     * Built with a 1_000L interval and touched once at construction, so the onPause check is
     * measured from fragment creation.
     */
    private val intervalCheck: CheckIntervalBoolean = CheckIntervalBoolean(1_000L).apply { updateAccessTime() }

    private lateinit var integratedProductId: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to the
            // window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MangaTheme(false) {
                    ProductDetailNoticeScreen(
                        onError = { handleThrowable(it) },
                        onBackButtonClick = { finish() },
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 화면 Analytics 로깅
        LineAnalyticsUtil.logScreenWithDefaults(TITLE, source = ScreenSource.Fragment(this))
        WebtoonAnalytics.logPageView(TITLE, ScreenSource.Fragment(this))
    }

    override fun onPause() {
        super.onPause()

        // The activity null check skips the block once the fragment is no longer attached.
        if (!analyticsLogged && !intervalCheck.isWithinInterval() && activity != null) {
            try {
                val paramBuilder = LineAnalyticsUtil.ParamBuilder()
                analyticsLogged = true

                paramBuilder.putValue("screen", TITLE)
                paramBuilder.putValue("menu", Menu)
                // never assigned in this fragment, so this read throws and is logged below
                integratedProductId
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    companion object {
        /**
         * Used as the tab title and as the screen name in every analytics call here.
         */
        const val TITLE = "description_common_notice"
        const val Menu = "description_common_notice_detail"
    }
}
