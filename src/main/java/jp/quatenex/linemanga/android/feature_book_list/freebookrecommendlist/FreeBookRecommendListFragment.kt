/*
 * Hosts the free-book recommendation list as a Compose screen inside a fragment, passing the
 * screen a view model, two handlers, a navigator, the close-tab and error callbacks, and several
 * no-op callbacks. The fragment registers with the default EventBus in onCreate and unregisters in
 * onDestroy, so a HiddenRecommendStoreChanged event resets the view model's paging state and
 * reloads the list whenever the fragment exists. Each resume logs a screen view under the tab
 * title, and newInstance records a scheme referrer before building the fragment.
 */
package jp.quatenex.linemanga.android.feature_book_list.freebookrecommendlist

import androidx.lifecycle.viewmodel.compose.viewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.booklist.recommend.FreeBookRecommendListHandler
import app.booklist.recommend.FreeBookRecommendListNavigator
import dagger.hilt.android.AndroidEntryPoint
import de.greenrobot.event.EventBus
import javax.inject.Inject
import jp.quatenex.linemanga.android.di.provider.DefaultAppProviderToBookList
import jp.quatenex.linemanga.android.feature_book_list.di.AppProviderToBookList
import jp.quatenex.linemanga.android.tracking.AnalyticsAdditionalInfoUtil
import jp.quatenex.linemanga.android.tracking.LineAnalyticsUtil
import jp.quatenex.linemanga.android.tracking.ScreenSource
import jp.quatenex.linemanga.android.ui_core.compose.MangaTheme
import jp.quatenex.linemanga.android.ui_core.eventbus.HiddenRecommendStoreChanged
import jp.quatenex.linemanga.android.ui_core.extensions.handleThrowable
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class FreeBookRecommendListFragment : Hilt_FreeBookRecommendListFragment() {

    @Inject
    lateinit var appProvider: DefaultAppProviderToBookList

    internal val viewModel: FreeBookRecommendListViewModel by viewModels()

    internal val logSender = FreeBookRecommendListLogSender()

    /**
     * The same string is the referrer recorded in newInstance, and onResume logs the screen under
     * it via tabTitle.
     */
    override fun getTabTitle(): String = "recommend_book_campaign"

    @Suppress("unused")
    fun getAppProvider(): AppProviderToBookList = appProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // EventBus throws if an object registers twice, so the check keeps a repeated onCreate
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposing with the view lifecycle ties the composition to the fragment's view, which can
        // be destroyed and recreated while the fragment itself lives on.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            MangaTheme(false) {
                FreeBookRecommendListScreen(
                    viewModel(),
                    this@FreeBookRecommendListFragment::closeCurrentTab,
                    FreeBookRecommendListHandler(this@FreeBookRecommendListFragment, 0),
                    FreeBookRecommendListHandler(this@FreeBookRecommendListFragment, 1),
                    FreeBookRecommendListNavigator(this@FreeBookRecommendListFragment, 0),
                    this@FreeBookRecommendListFragment::handleThrowable,
                    { },
                    { },
                    { _ -> },
                    { _, _ -> },
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here rather than with the view means events still reset the list while the
        // view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 非表示のおすすめストアが変更されたらリストを最初から読み込み直す
     */
    fun onEvent(event: HiddenRecommendStoreChanged) {
        // Paging fields go back to first-page values with an empty list before loadBookList, so
        // the reload begins at page 1 instead of continuing the old list.
        viewModel.mutableUiState.update {
            it.copy(listItems = emptyList(), nextPage = 1, afterPage = null, hasNext = true)
        }
        viewModel.loadBookList()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to this screen logs another view, with an empty
        // map of extra fields.
        LineAnalyticsUtil.logScreen(
            tabTitle, HashMap<String, String>(), ScreenSource.Fragment(this)
        )
    }

    companion object {
        @JvmStatic
        fun newInstance(): FreeBookRecommendListFragment {
            // The referrer is recorded each time newInstance is called, before the fragment is
            // attached.
            AnalyticsAdditionalInfoUtil.trackSchemeReferrer(
                "recommend_book_campaign"
            )
            return FreeBookRecommendListFragment()
        }
    }
}
